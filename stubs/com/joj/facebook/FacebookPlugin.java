// Stand-in for the maker's Facebook sign-in plugin: sign-in is not rebuilt here; each call is only logged.
package com.joj.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookPlugin {
	private static final String TAG = "FacebookPlugin";

	public void onCreate(Bundle savedInstanceState, Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void OnDestory() {
		Log.d(TAG, "OnDestory");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode);
	}
}

// Stand-in for the maker's Google Play billing plugin: billing is not rebuilt here, nothing is ever
// bought (it answers unpaid), and each call is only logged.
package com.joj.googlepay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GooglePayPlugin {
	private static final String TAG = "GooglePayPlugin";

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}

	public boolean onAcitivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onAcitivityResult " + requestCode + ": unpaid");
		return false;
	}

	public void dispose() {
		Log.d(TAG, "dispose");
	}
}

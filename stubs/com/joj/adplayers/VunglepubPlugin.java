// Stand-in for the maker's Vungle ads plugin: ads are not rebuilt here; each call is only logged.
package com.joj.adplayers;

import android.util.Log;

public class VunglepubPlugin {
	private static final String TAG = "VunglepubPlugin";

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}

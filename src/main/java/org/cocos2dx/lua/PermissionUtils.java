/*
 * Maps small integer codes from Lua to single Android runtime permissions and reports a grant
 * through the caller's PermissionGrant callback. requestPermission does one of three things: it
 * grants at once, it starts the system request, or it rejects the code. The system's answer must
 * later be passed to requestPermissionsResult with the same code and callback.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/** Runtime permissions that Lua asks for by code: the code is an index into requestPermissions. */
public class PermissionUtils {
	private static final String TAG = "PermissionUtils";

	public static final int CODE_READ_PHONE_STATE = 0;
	public static final int CODE_CAMERA = 1;
	public static final int CODE_READ_EXTERNAL_STORAGE = 2;
	public static final int CODE_WRITE_EXTERNAL_STORAGE = 3;

	/**
	 * The order must match the CODE_ constants, since a code is used directly as the index; code
	 * 1, for example, picks CAMERA.
	 */
	private static final String[] requestPermissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/** What requestPermission tells Lua. */
	public static final int RESULT_REQUESTED = 0;
	public static final int RESULT_GRANTED = 1;
	public static final int RESULT_UNKNOWN_CODE = -1;

	public interface PermissionGrant {
		void onPermissionGranted(int requestCode);
	}

	public static int requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
		if (requestCode < 0 || requestCode >= requestPermissions.length) {
			Log.w(TAG, "requestPermission unknown requestCode:" + requestCode);
			return RESULT_UNKNOWN_CODE;
		}
		String permission = requestPermissions[requestCode];
		if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			grant.onPermissionGranted(requestCode);
			return RESULT_GRANTED;
		}
		// The permission's index is passed as the request code, so the answer that comes back
		// carries the code Lua asked with.
		ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
		return RESULT_REQUESTED;
	}

	public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults, PermissionGrant grant) {
		// Only the first result is checked, since requestPermission asks for one permission at a
		// time. An empty array counts as a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			grant.onPermissionGranted(requestCode);
		} else {
			Log.d(TAG, "permission denied, requestCode:" + requestCode);
		}
	}
}

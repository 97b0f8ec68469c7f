/*
 * Receives the result of an image pick, copies the picked content into one fixed file in the app's
 * files folder, and passes that file's absolute path to Lua through LuaCallManager only after the
 * whole copy succeeds. Results for any other request code, or without RESULT_OK, are ignored.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies an image picked for REQUEST_CODE into the files folder and hands its path to Lua. */
public class ObtainImagePlugin {
	private static final String TAG = "ObtainImagePlugin";
	public static final int REQUEST_CODE = 0x1001;
	public static final String IMAGE_FILE = "obtain_image";

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data.getData() == null) {
			return;
		}
		EnGinRummyActivity activity = EnGinRummyActivity.getContext();
		// Each accepted pick overwrites this same file, so only the latest image is kept.
		File file = new File(activity.getFilesDir(), IMAGE_FILE);
		try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			return;
		}
		LuaCallManager.callObtainImageResult(file.getAbsolutePath());
	}
}

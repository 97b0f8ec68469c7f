// Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt here, so this is a plain
// Activity, and the UI thread stands in for the engine's GL thread, where the engine runs Lua.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}

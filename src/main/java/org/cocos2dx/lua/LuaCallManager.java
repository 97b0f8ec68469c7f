package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands Java events to the game's Lua code. Each call names one global Lua function and is queued
 * on the engine's GL thread, where Lua runs, since callers come from the UI, sensor and SDK threads.
 */
public class LuaCallManager {
	private static void callLua(final String luaFunctionName, final String value) {
		EnGinRummyActivity.getContext().runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
			}
		});
	}

	/** Either value may be null; Lua gets "status|mediaSource" with a missing one empty. */
	public static void setAppFlyerData(String status, String mediaSource) {
		callLua("onAppFlyerData", (status == null ? "" : status) + "|" + (mediaSource == null ? "" : mediaSource));
	}

	public static void callPermissionResult(int requestCode) {
		callLua("onPermissionResult", String.valueOf(requestCode));
	}

	public static void callBatteryResult(int batteryLevel) {
		callLua("onBatteryResult", String.valueOf(batteryLevel));
	}

	public static void callshakeResult(String result) {
		callLua("onShakeResult", result);
	}

	public static void callObtainImageResult(String path) {
		callLua("onObtainImageResult", path);
	}
}

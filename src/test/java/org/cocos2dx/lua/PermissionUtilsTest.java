/*
 * Checks how the activity's onRequirePermiss answers Lua through PermissionUtils. A held
 * permission reaches Lua at once, and a missing one is requested and reaches Lua only when the
 * answer grants it. An unknown code asks for nothing.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.EnGinRummyActivityTest.launcher;
import static org.cocos2dx.lua.EnGinRummyActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
	@Test
	public void askedPermissionReachesLuaOnlyOnceGranted() {
		EnGinRummyActivity activity = launcher().setup().get();
		int code = PermissionUtils.CODE_CAMERA;
		// Camera is not held in a fresh test, so the call starts a system request for that one
		// permission under code 1.
		assertEquals(PermissionUtils.RESULT_REQUESTED, activity.onRequirePermiss(code));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(code, request.requestCode);
		assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));

		// A denial is only logged, so Lua hears nothing until a later answer grants the
		// permission.
		activity.onRequestPermissionsResult(code, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
		activity.onRequestPermissionsResult(code, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(List.of("onPermissionResult(1)"), logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void grantedPermissionReachesLuaAtOnceAndUnknownCodeAsksNothing() {
		EnGinRummyActivity activity = launcher().setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals(PermissionUtils.RESULT_GRANTED, activity.onRequirePermiss(PermissionUtils.CODE_READ_PHONE_STATE));
		assertEquals(List.of("onPermissionResult(0)"), logs("Cocos2dxLuaJavaBridge"));

		// 4 equals the number of known permissions, one past the last valid code.
		assertEquals(PermissionUtils.RESULT_UNKNOWN_CODE, activity.onRequirePermiss(4));
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}
}

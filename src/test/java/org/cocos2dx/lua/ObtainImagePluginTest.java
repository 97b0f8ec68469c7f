/*
 * Checks that the activity hands a picked image to ObtainImagePlugin, which copies it byte for
 * byte and passes the copy's path to Lua. It also checks that results which must be rejected leave
 * no file and no Lua call.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.EnGinRummyActivityTest.launcher;
import static org.cocos2dx.lua.EnGinRummyActivityTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObtainImagePluginTest {
	@Test
	public void pickedImageIsCopiedAndItsPathReachesLua() throws Exception {
		EnGinRummyActivity activity = launcher().setup().get();
		File picked = new File(activity.getCacheDir(), "picked.png");
		// Any small byte array works here; the test only checks that the copy is exact.
		byte[] image = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		Files.write(picked.toPath(), image);
		Intent data = new Intent().setData(Uri.fromFile(picked));
		File copy = new File(activity.getFilesDir(), ObtainImagePlugin.IMAGE_FILE);

		// These three calls are rejected in turn: a cancelled result, another request code, and a
		// missing intent.
		activity.onActivityResult(ObtainImagePlugin.REQUEST_CODE, Activity.RESULT_CANCELED, data);
		activity.onActivityResult(ObtainImagePlugin.REQUEST_CODE + 1, Activity.RESULT_OK, data);
		activity.onActivityResult(ObtainImagePlugin.REQUEST_CODE, Activity.RESULT_OK, null);
		assertFalse(copy.exists());
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());

		// Only this call has the right code and result and carries data, so it is the one that
		// writes the copy.
		activity.onActivityResult(ObtainImagePlugin.REQUEST_CODE, Activity.RESULT_OK, data);
		assertArrayEquals(image, Files.readAllBytes(copy.toPath()));
		assertEquals(List.of("onObtainImageResult(" + copy.getAbsolutePath() + ")"), logs("Cocos2dxLuaJavaBridge"));
		// every result with data reaches every plugin; the null one reaches none
		assertEquals(3, logs("FacebookPlugin").stream().filter(m -> m.startsWith("onActivityResult")).count());
	}
}

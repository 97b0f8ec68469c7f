/*
 * Robolectric tests that drive EnGinRummyActivity through its lifecycle and check what it does on
 * the way. They cover the plugin calls and their order, the launcher shortcut sent once, and the
 * work held until resume and then run on its HandlerThread. They also cover immersive mode where a
 * navigation bar exists, the wake lock held while resumed, and the static getters. The plugins and
 * the Lua bridge write to the log, so most checks read it by tag through logs.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.joj.enGinRummy.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class EnGinRummyActivityTest {
	/**
	 * Returns the messages logged under one tag, oldest first; Robolectric clears this log for
	 * each test, so only this test's calls appear.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** Builds the activity from the launcher's intent, as Android starts it. */
	static ActivityController<EnGinRummyActivity> launcher() {
		Application app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(EnGinRummyActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void launchRunsTheLifecycleThroughThePlugins() throws InterruptedException {
		ActivityController<EnGinRummyActivity> controller = launcher().setup();
		EnGinRummyActivity activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		HandlerThread thread = activity.handlerThread;
		assertTrue(thread.isAlive());
		assertEquals("EnGinRummy", activity.getString(R.string.app_name));
		assertNotNull(activity.getDrawable(R.drawable.icon));

		// The expected lists show each plugin's calls in order: FacebookPlugin sees no stop,
		// VunglepubPlugin gets no create, and GooglePayPlugin gets only onCreate and dispose.
		controller.pause().stop().saveInstanceState(new Bundle()).destroy();
		assertEquals(List.of("onCreate", "onResume", "onPause", "onSaveInstanceState", "OnDestory"), logs("FacebookPlugin"));
		assertEquals(List.of("onResume", "onPause", "onDestroy"), logs("VunglepubPlugin"));
		assertEquals(List.of("onCreate", "dispose"), logs("GooglePayPlugin"));
		// Destroying the activity must end the background thread; join waits up to a second for it
		// before the check.
		thread.join(1000);
		assertFalse(thread.isAlive());
	}

	/** A launcher's favourites holding one shortcut, found by its title. */
	public static class Favourites extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Returns one row only for the exact query title=? with the app's name, so hasShortcut
		 * sees a match; any other query gets an empty cursor.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "title" });
			if ("title=?".equals(selection) && "EnGinRummy".equals(args[0])) cursor.addRow(new Object[] { args[0] });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void shortcutIsRebuiltOncePerVersion() {
		Application app = RuntimeEnvironment.getApplication();
		EnGinRummyActivity activity = launcher().setup().get();
		// The first launch sends two broadcasts in this order: uninstall, then install.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", sent.get(0).getAction());
		Intent install = sent.get(1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("EnGinRummy", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.joj.enGinRummy:drawable/icon", icon.resourceName);
		Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(EnGinRummyActivity.class.getName(), open.getComponent().getClassName());

		shadowOf(app).clearBroadcastIntents();
		// A second launch of the same installed version sends no broadcast at all, which is what
		// makes the rebuild happen once per version.
		launcher().setup();
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		// With no launcher provider registered, the lookup finds nothing and returns false;
		// registering Favourites under the launcher2 authority lets the same call find the row.
		assertFalse(activity.hasShortcut(R.string.app_name));
		Robolectric.setupContentProvider(Favourites.class, "com.android.launcher2.settings");
		assertTrue(activity.hasShortcut(R.string.app_name));
	}

	@Test
	public void runOnResumedQueuesUntilResumeThenRunsOnTheBackgroundThread() {
		ActivityController<EnGinRummyActivity> controller = launcher().create();
		EnGinRummyActivity activity = controller.get();
		List<String> ran = new ArrayList<>();
		activity.runOnResumed(() -> ran.add("first " + Thread.currentThread().getName()));
		activity.runOnResumed(() -> ran.add("second " + Thread.currentThread().getName()));
		assertTrue(ran.isEmpty());

		controller.start().resume();
		// The queued work runs on the HandlerThread's looper, which is idled here so both tasks
		// run in the order they were queued.
		shadowOf(activity.handlerThread.getLooper()).idleFor(Duration.ofMillis(50));
		String bg = activity.handlerThread.getName();
		assertEquals(List.of("first " + bg, "second " + bg), ran);

		// Once the activity is resumed, runOnResumed runs the task at once on the calling thread,
		// here the main thread, instead of queueing it.
		activity.runOnResumed(() -> ran.add("now " + Thread.currentThread().getName()));
		assertEquals("now " + Looper.getMainLooper().getThread().getName(), ran.get(2));
	}

	@Test
	public void navigationIsHiddenOnlyWhereTheDeviceHasABar() {
		// A value of 0 makes the device report a navigation bar, so the activity hides it with the
		// sticky immersive flags.
		ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
		View decor = launcher().setup().get().getWindow().getDecorView();
		int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
		decor.setSystemUiVisibility(0); // the bar shows
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(immersive, decor.getSystemUiVisibility() & immersive);

		// With 1 the device has hardware keys and no bar, so the flags stay 0 even after a change
		// is dispatched.
		ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
		decor = launcher().setup().get().getWindow().getDecorView();
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(0, decor.getSystemUiVisibility());
	}

	@Test
	public void screenStaysBrightOnlyWhileResumed() {
		ActivityController<EnGinRummyActivity> controller = launcher().setup();
		// The wake lock is taken during resume with the activity's name as its tag; pausing must
		// release it.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		assertEquals("EnGinRummyActivity", shadowOf(lock).getTag());
		controller.pause();
		assertFalse(lock.isHeld());
	}

	@Test
	public void staticGettersReturnTheLiveObjects() {
		EnGinRummyActivity activity = launcher().setup().get();
		assertSame(activity, EnGinRummyActivity.getContext());
		assertNotNull(EnGinRummyActivity.getUmengPlugin());
		assertNotNull(EnGinRummyActivity.getFacebook());
		// Writes through the static getter and reads through the activity with Cocos2dxPrefsFile
		// and mode 0, which shows that both reach the same preferences file.
		EnGinRummyActivity.getSharedPreferences().edit().putString("coins", "120").commit();
		assertEquals("120", activity.getSharedPreferences("Cocos2dxPrefsFile", 0).getString("coins", null));
	}
}

package org.cocos2dx.lua;

import static org.cocos2dx.lua.EnGinRummyActivityTest.launcher;
import static org.cocos2dx.lua.EnGinRummyActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UmengPluginTest {
	/** Events that Umeng stored under this action, in its own database, once its executor has written them. */
	static List<String> storedEvents(File db, String action) throws InterruptedException {
		List<String> events = new ArrayList<>();
		for (int wait = 0; wait < 50 && events.isEmpty(); wait++) {
			Thread.sleep(100);
			if (!db.exists()) continue;
			try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
					Cursor c = read.rawQuery("SELECT __s FROM __et WHERE __e LIKE ?", new String[] { action + "%" })) {
				while (c.moveToNext()) events.add(c.getString(0));
			}
		}
		return events;
	}

	@Test
	public void sessionStartsOnResumeAndOnlyNumericCountsAreRecorded() throws InterruptedException {
		MobclickAgent.setDebugMode(true);
		ActivityController<EnGinRummyActivity> controller = launcher().setup();
		EnGinRummyActivity activity = controller.get();
		// Umeng keeps its database in a fixed folder that outlives runs: this run's action is its own.
		String action = "win" + System.nanoTime();
		activity.reportUmeng(action + "NaN", "three", "42");
		activity.reportUmeng(action, "3", "42");
		controller.pause(); // Umeng writes its events down when the session pauses

		List<String> events = storedEvents(new File("/data/data/" + activity.getPackageName() + "/databases/ua.db"), action);
		assertEquals(1, events.size());
		assertTrue(events.get(0), events.get(0).contains("\"__ct__\":3") && events.get(0).contains("\"idd\":\"42\""));
		assertTrue(logs("MobclickAgent").stream().anyMatch(m -> m.startsWith("Start new session")));
	}
}

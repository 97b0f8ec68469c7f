/*
 * Robolectric tests for the events the activity passes to Lua: the battery band, a shake from the
 * accelerometer and the install attribution from AppsFlyer. Each event ends in a Lua call, which
 * the bridge logs as name(value), so the tests read that log. They also check that battery and
 * shake stop reaching Lua once the activity pauses.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.EnGinRummyActivityTest.launcher;
import static org.cocos2dx.lua.EnGinRummyActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class LuaHandOffTest {
	/**
	 * Builds a battery change with the given level and, unless scale is null, a scale, so the
	 * receiver can also be tested without the scale extra.
	 */
	static Intent battery(int level, Integer scale) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level);
		return scale == null ? intent : intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
	}

	@Test
	public void batteryLevelReachesLuaOnResume() {
		Context app = RuntimeEnvironment.getApplication();
		// Sent sticky so that the receiver registered during launch gets it at once; 25 of 100
		// falls in band 2.
		app.sendStickyBroadcast(battery(25, 100));
		ActivityController<EnGinRummyActivity> controller = launcher().setup();
		assertEquals(2, EnGinRummyActivity.bLevel);
		assertEquals(List.of("onBatteryResult(2)"), logs("Cocos2dxLuaJavaBridge"));

		controller.pause();
		// After pause the receiver no longer gets broadcasts, so 95 leaves the band at 2.
		app.sendBroadcast(battery(95, 100));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, EnGinRummyActivity.bLevel);
	}

	@Test
	public void batteryBandsSplitAtTheirEdges() {
		EnGinRummyActivity activity = launcher().setup().get();
		// Each pair is a level and its expected band, taken on both sides of the edges the test
		// checks, such as 9 giving 1 and 10 giving 2.
		int[][] levelToBand = { { 9, 1 }, { 10, 2 }, { 30, 3 }, { 60, 4 }, { 89, 4 }, { 90, 5 } };
		for (int[] pair : levelToBand) {
			activity.batteryReceiver.onReceive(activity, battery(pair[0], 100));
			assertEquals("level " + pair[0], pair[1], EnGinRummyActivity.bLevel);
		}
		activity.batteryReceiver.onReceive(activity, battery(50, null)); // a missing scale counts as 100
		assertEquals(3, EnGinRummyActivity.bLevel);
	}

	@Test
	public void shakeReachesLuaOnlyWhileResumed() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(accelerometer);
		ActivityController<EnGinRummyActivity> controller = launcher().setup();

		// A device at rest, with only gravity on the z axis, does not count as a shake.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).setTimestamp(1).build());
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());

		// A strong push on the y axis counts as a shake and reaches Lua as success.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, -19.5f, 9.8f }).setTimestamp(2).build());
		assertEquals(List.of("onShakeResult(success)"), logs("Cocos2dxLuaJavaBridge"));

		controller.pause();
		assertTrue(shadow.getListeners().isEmpty());
	}

	@Test
	public void installAttributionReachesLua() throws Throwable {
		launcher().setup();
		// The SDK keeps the registered listener in this one static field; listing its fields fails
		// on an optional class that is absent, so only this field is looked up.
		AppsFlyerConversionListener listener = (AppsFlyerConversionListener) MethodHandles
				.privateLookupIn(AppsFlyerLib.class, MethodHandles.lookup())
				.findStaticGetter(AppsFlyerLib.class, "\u02cf\u0971", AppsFlyerConversionListener.class).invoke();

		// Status and media source reach Lua joined by a bar; with no media source, the part after
		// the bar is empty.
		listener.onInstallConversionDataLoaded(Map.of("af_status", "Non-organic", "media_source", "facebook"));
		listener.onInstallConversionDataLoaded(Map.of("af_status", "Organic"));
		assertEquals(List.of("onAppFlyerData(Non-organic|facebook)", "onAppFlyerData(Organic|)"), logs("Cocos2dxLuaJavaBridge"));
	}
}

/*
 * Hosts the Cocos2d-x game activity: onCreate builds the background handler thread, the plugin
 * objects and AppsFlyer tracking, and stores them in static fields that the static getters hand to
 * other code. Lifecycle callbacks forward to the plugins in step with the activity. Between
 * onResume and onPause the activity holds a screen wake lock, a battery receiver and an
 * accelerometer listener, which report to Lua through LuaCallManager. Runnables given to
 * runOnResumed while not resumed are queued and then drained in onResume onto the background
 * thread. The static getters return null until onCreate has run.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.joj.adplayers.ApplovinPlugin;
import com.joj.adplayers.VunglepubPlugin;
import com.joj.apk.OperatingApkPlugin;
import com.joj.enGinRummy.R;
import com.joj.facebook.FacebookPlugin;
import com.joj.gcm.GcmPlugin;
import com.joj.googlepay.GooglePayPlugin;
import com.joj.webview.WebViewPlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class EnGinRummyActivity extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
	private final String TAG = "EnGinRummyActivity";
	/**
	 * Last battery bucket from 1 to 5 written by BatteryReceiver; it stays 1 until the first
	 * battery broadcast arrives.
	 */
	public static int bLevel = 1;
	/**
	 * Volatile because runOnResumed may read it on threads other than the main thread, which
	 * writes it in onResume, onStop and onDestroy.
	 */
	private volatile boolean isResumed = false;
	/**
	 * FIFO queue whose own monitor guards every read and write; only onResume drains it.
	 */
	protected List<Runnable>callOnResumedQueue = new ArrayList<Runnable>();
	BatteryReceiver batteryReceiver = new BatteryReceiver();
	private static GooglePayPlugin googlePayPlugin;
	private static FacebookPlugin facebookPlugin;
	private static UmengPlugin umengPlugin;
	private static GcmPlugin gcmPlugin;
	private static ObtainImagePlugin obtainImagePlugin;
	private static VunglepubPlugin vunglepubPlugin;
	private static ApplovinPlugin applovinPluginObj;
	private static WebViewPlugin webViewPlugin;
	private static OperatingApkPlugin operatingApkPlugin;
	/**
	 * Set to this in onCreate, so it always refers to the most recently created instance;
	 * getContext casts it back.
	 */
	public static Context activity;
	private static SharedPreferences sharedPreferences;
	private PowerManager pManager = null;
	private PowerManager.WakeLock mWakeLock = null;

	protected Handler uiThreadHandler;
	protected Handler bgThreadHandler;
	protected HandlerThread handlerThread;
	private SensorManager sensorManager;
	/**
	 * The cast holds because only onCreate assigns activity; before that the method returns null.
	 */
	public static EnGinRummyActivity getContext(){
		return (EnGinRummyActivity)activity;
	}
	public static FacebookPlugin getFacebook(){
		return facebookPlugin;
	}
	public static GooglePayPlugin getGooglePay(){
		return googlePayPlugin;
	}
	public static UmengPlugin getUmengPlugin(){
		return umengPlugin;
	}
	public static GcmPlugin getGcmPlugin(){
		return gcmPlugin;
	}
	public static WebViewPlugin getWebViewPlugin(){
		return webViewPlugin;
	}
	public static VunglepubPlugin getVunglepubPlugin(){
		return vunglepubPlugin;
	}
	public static ApplovinPlugin getApplovinPluginObj(){
		return applovinPluginObj;
	}
	public static OperatingApkPlugin getOperatingApkPlugin(){
		return operatingApkPlugin;
	}
	public static SharedPreferences getSharedPreferences(){
		return sharedPreferences;
	}
	/**
	 * Queued runnables do not run on the caller's thread: onResume later posts them to the
	 * background handler.
	 */
	public void runOnResumed(Runnable runnable) {
		// isResumed becomes true at the start of onResume and false only in onStop or onDestroy.
		// Between onPause and onStop, runnables still run immediately. The check and the add share
		// the queue's lock, so a runnable is either seen by onResume's drain or run here.
		synchronized (callOnResumedQueue) {
			if (!isResumed) {
				callOnResumedQueue.add(runnable);
				return;
			}
		}
		runnable.run();
	}
	public Handler getUIThreadHanlder(){
        return uiThreadHandler;
    }
	/**
	 * The handler is bound to handlerThread's looper, which onDestroy quits.
	 */
	public Handler getBackgroundThreadHanlder() {
		return bgThreadHandler;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		activity = this;
		sharedPreferences = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE); // the engine's UserDefault file

	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		// Thread.setDefaultUncaughtExceptionHandler is process-wide, so this wrapper logs uncaught
		// errors from any thread, then hands them to the previous default so crash behaviour is
		// kept.
		handlerThread = new HandlerThread(getClass().getName() + ".handlerThread") {
			public void run() {
				final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

				Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					public void uncaughtException(Thread thread, Throwable ex) {
						Log.e(TAG, "thread("+ thread.getId() + ")["+ thread.getName() + "] uncaught error:"+ ex.getMessage(), ex);
						if(handler != null) {
							handler.uncaughtException(thread, ex);
						}
					}
				});
				// HandlerThread.run prepares the looper and loops until quit, so the handler must
				// be installed before this call.
				super.run();
			}
		};
		handlerThread.start();
		// getLooper blocks until the started thread has created its looper, so building the
		// Handler right after start is valid.
		bgThreadHandler = new Handler(handlerThread.getLooper());
		bgThreadHandler.post(new Runnable() {
			public void run() {
				Log.d(TAG, "bgThreadHandler" + Thread.currentThread().getId());
			}
		});
		uiThreadHandler = new Handler(getMainLooper());

		addShortcutIfNeeded(R.string.app_name, R.drawable.icon);
		// Plugins are created before any other lifecycle callback; onResume, onPause,
		// onSaveInstanceState and onDestroy call facebookPlugin, umengPlugin, vunglepubPlugin and
		// googlePayPlugin without null checks.
		googlePayPlugin = new GooglePayPlugin();
		googlePayPlugin.onCreate(this, savedInstanceState);
		facebookPlugin = new FacebookPlugin();
		facebookPlugin.onCreate(savedInstanceState, this);
		obtainImagePlugin = new ObtainImagePlugin();
		umengPlugin = new UmengPlugin();
		umengPlugin.initUmeng(this);
		gcmPlugin = new GcmPlugin();
		webViewPlugin = new WebViewPlugin();
		vunglepubPlugin = new VunglepubPlugin();
		applovinPluginObj = new ApplovinPlugin();
		operatingApkPlugin = new OperatingApkPlugin();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		//注册AppsFlyer
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
			@Override
			@WorkerThread
			public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
				// Runs on a worker thread, so only logging and the LuaCallManager call happen
				// here, with no UI work.
				for (String attrName : conversionData.keySet()) {
					Log.d(TAG, "onInstallConversionDataLoaded, attrName:" + attrName
							+ " = " + conversionData.get(attrName));
				}
				// Map.get returns null for an absent key, so status or media_source may reach
				// LuaCallManager as null.
				String status = conversionData.get("af_status");
				String media_source = conversionData.get("media_source");

				LuaCallManager.setAppFlyerData(status,media_source);

			}
			@Override
			public void onInstallConversionFailure(String errorMessage) {
				Log.d(TAG, "onInstallConversionFailure, errorMessage:" + errorMessage);
			}

			@Override
			@WorkerThread
			public void onAppOpenAttribution(Map<String, String> conversionData) {
				for (String attrName : conversionData.keySet()) {
					Log.d(TAG, "onAppOpenAttribution, attrName:" + attrName
							+ " = " + conversionData.get(attrName));
				}
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.d(TAG, "onAttributionFailure, errorMessage:" + errorMessage);
			}
		};
		// init must come before startTracking; both use the Application object rather than the
		// activity.
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplication());
		AppsFlyerLib.getInstance().startTracking(this.getApplication());
	}
	/**
	 * Returns whatever PermissionUtils reports; a grant that comes later from the system reaches
	 * Lua through mPermissionGrant.
	 */
	public int onRequirePermiss(int code){
		Log.d(TAG, "onRequirePermiss"+code);
		return PermissionUtils.requestPermission(this, code, mPermissionGrant);
	}
	/**
	 * One callback is shared by the request path and the result path, so every grant forwards its
	 * request code to Lua.
	 */
	private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
	    public void onPermissionGranted(int requestCode) {
			LuaCallManager.callPermissionResult(requestCode);
			switch (requestCode) {
			}
		}
    };
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionUtils.requestPermissionsResult(this,requestCode,permissions,grantResults,mPermissionGrant);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.d(TAG, "onRestoreInstanceState");
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onStart() {
		Log.d(TAG, "onStart");
		try {
			// setSystemUiVisibility needs API 11, so the navigation-bar work runs only on a device
			// with a navigation bar and a new enough API.
			if(checkDeviceHasNavigationBar() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)){
				if (!this.checkDeviceHasNavigationBar()) {
					return;
				}
				// The nav bar is hidden once, and the listener reapplies the full flag set
				// whenever the system changes visibility, for example when a swipe reveals the
				// bars.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				this.getWindow().getDecorView()
						.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
							public void onSystemUiVisibilityChange(int visibility) {
								int uiOptions = 0;
								// API 19 and above get IMMERSIVE_STICKY, so bars shown by a swipe
								// hide again; older versions fall back to LOW_PROFILE.
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

								}
								else {
									uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
								}
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									EnGinRummyActivity.this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
								}
							}
						});
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		super.onStart();
	}
    /**
     * Starts from the framework bool config_showNavigationBar (false when the resource is absent).
     * The system property qemu.hw.mainkeys then overrides it: "1" gives false and "0" gives true.
     * Any other value, or a reflection failure, keeps the resource result.
     */
    public boolean checkDeviceHasNavigationBar() {
		Resources res = this.getResources(); // 獲取資源
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android"); // 獲取資源ID
		boolean hasNavigationBar = false; // 最終結果
		if (resourceId > 0) { // 資源存在
			hasNavigationBar = res.getBoolean(resourceId); // 獲取資源值
		}

		// 下面就是特殊方法了
		Class<?> systemPropertiesClass; // SystemProperties類別Class物件
		try {
			systemPropertiesClass = Class.forName("android.os.SystemProperties"); // 獲取類別
			Method m = systemPropertiesClass.getMethod("get", String.class); // 獲取函數
			// SystemProperties.get is static, so the receiver passed to invoke is ignored.
			String mainKeys = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys"); // 執行函數獲取結果(靜態函數-->第一個參數為類別)
			if ("1".equals(mainKeys)) {
				hasNavigationBar = false;
			} else if ("0".equals(mainKeys)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			;
		}

		return hasNavigationBar;
	}
	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart");
		super.onRestart();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Runs after super so the Facebook plugin adds its state to the same Bundle the framework
		// has filled.
		facebookPlugin.onSaveInstanceState(outState);
	}
	/**
	 * Maps level/scale to a bucket. For example, level 25 of scale 100 gives 0.25, below 0.3, so
	 * bucket 2; level 9 gives 1; level 90 gives 5, since only values below 0.9 stop at 4. Missing
	 * extras default to 0/100, giving bucket 1. A scale of 0 yields NaN or Infinity, which fails
	 * every comparison and gives bucket 5.
	 */
	class BatteryReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int maxValue = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				int curValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				float r = (float)curValue / (float)maxValue;
				if (r < 0.1f) {
					sendBatteryLevel(1);
				}
				else if (r < 0.3f) {
					sendBatteryLevel(2);
				}
				else if (r < 0.6f) {
					sendBatteryLevel(3);
				}
				else if (r < 0.9f) {
					sendBatteryLevel(4);
				}
				else {
					sendBatteryLevel(5);
				}
			}
		}
		/**
		 * Stores and reports on every broadcast, even when the bucket has not changed.
		 */
		private void sendBatteryLevel(int batteryLevel) {
			bLevel = batteryLevel;
			LuaCallManager.callBatteryResult(batteryLevel);
		}
	}
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		// Set before the drain, so runnables submitted from other threads from here on run
		// directly instead of waiting in the queue.
		isResumed = true;
		super.onResume();
		facebookPlugin.onResume();
		umengPlugin.onResume(this);
		vunglepubPlugin.onResume();
		// Takes one runnable at a time under the lock and posts it outside the lock. Each runnable
		// is delayed 50 ms on the background thread in FIFO order, and runs inline only if no
		// background handler exists.
		while (true) {
			Runnable r = null;
			synchronized (callOnResumedQueue) {
				if (!callOnResumedQueue.isEmpty()) {
					r = callOnResumedQueue.remove(0);
				}else {
					break;
				}
			}
			if (r != null) {
				if (bgThreadHandler != null) {
					bgThreadHandler.postDelayed(r, 50);
				}else {
					r.run();
				}
			}
		}
		// A new SCREEN_BRIGHT lock is made on each resume, which keeps the screen on while the
		// game is in front; onPause releases it.
		try {  
	        pManager = (PowerManager) getSystemService( POWER_SERVICE );
	        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, TAG);  
	        mWakeLock.acquire();  
	    } catch (Exception e) {
	        Log.e(TAG, e.getMessage(), e);
	    }
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and
		// Lua receives a level on every resume.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// getDefaultSensor can return null on devices without an accelerometer.
		if(sensorManager != null)
		sensorManager.registerListener(sensorEventListener,
						                               sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		facebookPlugin.onPause();
		umengPlugin.onPause(this);
		vunglepubPlugin.onPause();
		try {  
	        if (mWakeLock != null) {
	            mWakeLock.release();
	        }
	    } catch (Exception e) {  
	    	Log.e(TAG, e.getMessage(), e);
	    }
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		// this is caught so onPause always goes on to remove the sensor listener.
		try {
			if(batteryReceiver != null)
			unregisterReceiver(batteryReceiver);
		} catch (IllegalArgumentException e) {
		//	unregisterReceiver(receiver)导致IllegalArgumentException Receiver not registered的原因解决方法
			Log.d(TAG, "batteryReceiver Broadcast Receiver error! ");
		}
		if(sensorManager != null)
		sensorManager.unregisterListener(sensorEventListener);
	}
	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
		// Only after onStop do new runOnResumed calls start queuing again.
		isResumed = false;
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		isResumed = false;
		googlePayPlugin.dispose();
		facebookPlugin.OnDestory();
		vunglepubPlugin.onDestroy();
		// Quitting the looper discards messages still pending, including drained runnables whose
		// 50 ms delay has not yet passed.
		handlerThread.quit();
		handlerThread = null;
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
		super.onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode );
		// Results without an Intent stop here and reach neither the plugins nor super.
		if (data == null) return;
			googlePayPlugin.onAcitivityResult(requestCode, resultCode, data);
			facebookPlugin.onActivityResult(requestCode, resultCode, data);
			obtainImagePlugin.onActivityResult(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
	}

	/******************************
	umeng 上报
	********************************/
	protected void reportUmeng(String actionValue, String actionCountValue, String idd) {
		UmengPlugin.reportComputeHandler(actionValue, actionCountValue, idd);
	}

	/*** Add a shortcut if necessary**/
	protected void addShortcutIfNeeded(int appNameId, int appIconId) {
		try {
			SharedPreferences prefs = this.getSharedPreferences("INSTALL_SHORTCUT_VERSION_STORE", MODE_PRIVATE);
			String lastInstallShortcutVersion = prefs.getString("LAST_INSTALL_SHORTCUT_VERSION", null);
			String curVersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

			if (lastInstallShortcutVersion == null || !lastInstallShortcutVersion.equals(curVersionName)) {
				removeShortcut(appNameId);
				addShortcut(appNameId, appIconId);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("LAST_INSTALL_SHORTCUT_VERSION", curVersionName);
				editor.commit();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	/**
	 * Asks the launcher by broadcast to add a shortcut that starts this package's launch intent,
	 * with duplicate set to false.
	 */
	void addShortcut(int appNameId, int appIconId){
		try {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的名稱
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(appNameId));
			shortcut.putExtra("duplicate", false); // 不允許重複創建
			// 快捷方式的圖標
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), appIconId);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			Intent openGameIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, openGameIntent);
			EnGinRummyActivity.this.sendBroadcast(shortcut);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	/***Remove the shortcut*/
	void removeShortcut(int appNameId)  {
		try {
			Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
			// 名字
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(appNameId));
			// 設置快捷鍵關聯組件
			Intent openGameIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, openGameIntent);
			EnGinRummyActivity.this.sendBroadcast(shortcut);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	/***Check to see if a shortcut has already been made**/
	boolean hasShortcut(int appNameId)     {
		boolean isInstallShortcut = false;
		Cursor c = null;
		try {
			String AUTHORITY = "";
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
				AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
			} else {
				AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
			}
			ContentResolver cr = this.getContentResolver();
			Uri CONTENT_URI = Uri.parse(AUTHORITY);
			c = cr.query(CONTENT_URI, null, "title=?", new String[] { this.getString(appNameId) }, null);
			if (c != null && c.getCount() > 0) {
				isInstallShortcut = true;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return isInstallShortcut;
	}
	/**
	 * Reports a shake when any axis exceeds 19 in magnitude. Accelerometer values are in m/s², so
	 * a device at rest, which reads about 9.8 on one axis, stays below it, while x = 20 triggers.
	 * Every event over the threshold calls Lua, so one shake can report several times.
	 */
	private SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];

			int maxVal = 19;
			if (Math.abs(x) > maxVal || Math.abs(y) > maxVal || Math.abs(z) > maxVal) {
				// 摇晃后需要的操作
				LuaCallManager.callshakeResult("success");
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
}

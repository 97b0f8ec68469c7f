package org.cocos2dx.lua;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Umeng analytics; its app key and channel are the manifest's UMENG_APPKEY and UMENG_CHANNEL. */
public class UmengPlugin {
	private static final String TAG = "UmengPlugin";
	private static Context context;

	public void initUmeng(Context ctx) {
		context = ctx.getApplicationContext();
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
	}

	public void onResume(Context ctx) {
		MobclickAgent.onResume(ctx);
	}

	public void onPause(Context ctx) {
		MobclickAgent.onPause(ctx);
	}

	/** A counted event: the action is the event, the id an attribute and the count its value. */
	public static void reportComputeHandler(String actionValue, String actionCountValue, String idd) {
		int count;
		try {
			count = Integer.parseInt(actionCountValue);
		} catch (NumberFormatException e) {
			Log.e(TAG, "reportComputeHandler count is not a number: " + actionCountValue);
			return;
		}
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("idd", idd); // Umeng keeps "id" for the event itself
		MobclickAgent.onEventValue(context, actionValue, attributes, count);
	}
}

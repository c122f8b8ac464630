package com.bravavik.mobile.client.activity.helper;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 营销活动的购买事件记录（团购 bulkBuy、秒杀 spike）：类别、动作与商品、价格、会员等参数写入日志
 */
public class ActivityApi {
	private static final String TAG = "ActivityApi";

	private final Context context;

	public ActivityApi(Context context) {
		this.context = context;
	}

	/** 记录一次事件 */
	public void logEvent(String category, String action, Map<String, Object> params) {
		// Only writes to logcat, tagged with the calling context's class name.
		Log.i(TAG, context.getClass().getSimpleName() + " " + category + "." + action + " " + params);
	}

	/** 同 logEvent */
	public void request(String category, String action, Map<String, Object> params) {
		logEvent(category, action, params);
	}
}

package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器时间接口：倒计时以服务器时间为准，不用手机时间
 */
public class DateService implements APIService {

	/**
	 * 获取服务器当前时间，如 "2013-12-25 14:30:00"；无网络或请求失败时返回null
	 */
	public String getCurrentSysteTime(List<Parameter> params, Context mContext,
			NetExceptionCallBack callBack) {
		String time = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, callBack);
		} else {
			try {
				// A null list is replaced, so callers may pass none.
				if (params == null) {
					params = new ArrayList<Parameter>();
				}
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				params.add(new Parameter("method", SHOP_GETSYSTEMTIME));
				String json = new HttpRequester().syncRequest(url, "POST", params, false);
				// The server's text is returned as is. No date parsing happens here, so a format
				// change reaches callers unchecked.
				time = JsonToBeanUtils.processJsonToValue(json, "returnVal", mContext);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception in the request or the parsing shows the timeout prompt and returns
				// null.
				whenNetTimeout(mContext, callBack);
			}
		}
		return time;
	}

	/** 网络未连接时处理网络的回调 */
	private void whenNetUnuse(final Context mContext, final NetExceptionCallBack callBack) {
		new Thread(new Runnable() {
			public void run() {
				// New threads start without a Looper. prepare and loop let the dialog be built and
				// kept alive on this thread.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, callBack);
					Looper.loop();
				} else
					NetExceptionUtils.createNetUnused(mContext, callBack);
			}
		}).start();
	}

	/** 网络超时处理 */
	private void whenNetTimeout(final Context mContext, final NetExceptionCallBack callBack) {
		new Thread(new Runnable() {
			public void run() {
				// Same pattern as whenNetUnuse, with the timeout dialog instead.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext, callBack);
					Looper.loop();
				} else
					NetExceptionUtils.createNetOuttimeDialog(mContext, callBack);
			}
		}).start();
	}
}

/*
 * Fetches past group-buy listings. getOldBulkInfo checks connectivity and builds a fresh parameter
 * list naming the remote method tuan.getOldBulkInfo. It posts that list to the hiCDMACommonAPI
 * base URL with a versionCode of 2 and parses the JSON reply into TuanGoods beans. On no network
 * or any caught exception it returns null and raises an unavailable-network or timeout dialog on a
 * background thread.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.TuanGoods;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购端相关接口
 */
public class TuanGoodService implements APIService{
	/**
	 * 获取往期团购信息
	 */
	public List<TuanGoods> getOldBulkInfo(String startIndex, String maxNum, String orderDirec, Context mContext, final APIService.NetExceptionCallBack callBack) {
		List<TuanGoods> list = null;
		String versionCode="2";
		if (!NetworkUtil.isNetworkConnected(mContext))
			whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				// The list is created here, unlike in StaffService, so callers pass only values
				// and none of their own lists are modified.
				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				params.add(new Parameter("orderDirec", orderDirec));
				// Sorting is always by startTime; only the direction comes from the caller.
				params.add(new Parameter("orderName", "startTime"));
				params.add(new Parameter("startIndex", startIndex));
				params.add(new Parameter("maxNum", maxNum));
				params.add(new Parameter("method", "tuan.getOldBulkInfo"));
				params.add(new Parameter("plat", "ANDROID"));
				// The URL is the base property alone, so the remote operation is chosen by the
				// method parameter rather than a path suffix.
				String json = rq.syncRequest(url,"POST", params,versionCode,false);
				list = JsonToBeanUtils.processJsonToList(json,TuanGoods.class, mContext);
			} catch (Exception e) {
				// Any failure, including a parse error, is reported as a timeout and leaves the
				// result null.
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	
	/** 网络未连接时处理网络的回调 */
	private void whenNetUnuse(final Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		// Same pattern as StaffService: a Looper is prepared so the dialog can be created off the
		// main thread, and loop() returns once ContextRunner.show has quit it.
		new Thread(new Runnable() {
			public void run() {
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
	private void whenNetTimeout(final Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		// Each timeout starts a new thread, and loop() holds it until its Looper is quit.
		new Thread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils
							.createNetOuttimeDialog(mContext, callBack);
					Looper.loop();
				} else
					NetExceptionUtils.createNetOuttimeDialog(mContext, callBack);
			}
		}).start();
	}

	
}

package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.AdInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

/**
 * 广告数据请求
 */
public class Adservice implements APIService {

	/**
	 * 获取广告位 positionId 上最多 maxRow 条广告；无网络或请求失败返回 null，
	 * 并经 mCallBack 提示。
	 */
	public List<AdInfo> getAdInfo(String positionId, String maxRow,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<AdInfo> adList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// The prompt runs on its own thread. This method returns null without waiting for it.
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// Parameters are added only when online, so the caller's list is unchanged when
				// there is no network.
				parameters.add(new Parameter("method", AD_GETADINFO));
				parameters.add(new Parameter("positionId", positionId));
				parameters.add(new Parameter("maxRow", maxRow));
				// Blocks until the reply arrives, so call this from a background thread.
				String json = httpRequester.syncRequest(url, "POST", parameters, false);
				adList = JsonToBeanUtils.processJsonToList(json, AdInfo.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				// Every exception, parse errors included, shows the timeout prompt and leaves the
				// result null.
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return adList;
	}

	private void whenNetUnuse(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			public void run() {
				// A new thread has no Looper, so prepare is needed before the dialog. loop keeps
				// the thread running to host it.
				Looper.prepare();
				NetExceptionUtils.createNetUnused(mContext, mCallBack);
				Looper.loop();
			}
		}).start();
	}

	private void whenNetTimeout(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
				Looper.loop();
			}
		}).start();
	}
}

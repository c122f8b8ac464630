/*
 * Fetches a page of spike goods sorted by start time and returns them as SpikeGoods beans. It
 * returns null when offline or when the request or the parsing fails. getOldSpikeInfo builds its
 * own parameter list, so nothing is appended to a list owned by the caller. The two private
 * helpers show the no-network prompt and the timeout prompt on new threads that each prepare their
 * own Looper.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.SpikeGoods;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品秒需数据接口
 */
public class SpikeGoodsService implements APIService {
	
	/**
	 * 获取商品信息
	 */
	public List<SpikeGoods> getOldSpikeInfo(String startIndex, String maxNum, String orderDirec,
															 Context mContext,NetExceptionCallBack mCallBack) {
		// Stays null on every failure path; it is set only after parsing succeeds.
		List<SpikeGoods> reList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {

			whenNetUnuse(mContext, mCallBack);

		} else {

			try {

				HttpRequester hr = new HttpRequester();
				List<Parameter> pList = new ArrayList<Parameter>();

				// v is handed to the syncRequest overload that takes it as an extra argument.
				String v = "2";
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				// The sort field is fixed to startTime; only the start index, the page size and
				// the direction come from the caller, all as unchecked strings.
				pList.add(new Parameter("orderName", "startTime"));
				pList.add(new Parameter("startIndex", startIndex));
				pList.add(new Parameter("maxNum", maxNum));
				pList.add(new Parameter("orderDirec", orderDirec));
				pList.add(new Parameter("method",
						"spike.getOldSpikeInfo"));
				pList.add(new Parameter("plat", "ANDROID"));
				String result = hr.syncRequest(baseurl,"POST",pList, v,false);
				reList = JsonToBeanUtils.processJsonToList(result,
						SpikeGoods.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}
		return reList;
	}


	private void whenNetUnuse(final Context mContext,
							  final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Prepares a Looper on this new thread so that NetExceptionUtils can show the
				// prompt from it.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}
			}
		}).start();
	}

	/**
	 * 在新线程中显示网络超时提示
	 */
	private void whenNetTimeout(final Context mContext,
								final NetExceptionCallBack mCallBack) {
		// Same pattern as whenNetUnuse, but for the timeout dialog.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
				}
			}
		}).start();
	}


}

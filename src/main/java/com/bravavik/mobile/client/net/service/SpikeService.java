/*
 * Looks up spike activities over the shared endpoint: a single activity by id, the forecast list,
 * a sorted and paged list, and the goods quantity for an activity. Each method checks
 * connectivity, appends its method name and arguments to the caller's pList, posts it, and parses
 * the JSON into SpikeInfo or SpikeQuantityInfo objects. The three SpikeInfo calls also send
 * plat=ANDROID and pass v to syncRequest, while getSpikeGoodsNum does neither. A null return means
 * there was no network or the request or parse failed; the matching prompt is raised on a separate
 * thread.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.SpikeQuantityInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

public class SpikeService implements APIService{
	
	//根据秒需活动编号获得秒需活动详情
	public SpikeInfo getSpikeInfoBySpikeId(final String spikeId,
			List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack){
		SpikeInfo spikeInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String v = "2";
			// The base URL lookup and the HttpRequester construction sit outside the try, so an
			// exception from them reaches the caller instead of showing the timeout prompt.
			String baseurl = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester hr = new HttpRequester();
			try {

				// Appended to the caller's list, so a reused list would carry parameters from
				// earlier calls.
				pList.add(new Parameter("method", "spike.getInfo"));
				pList.add(new Parameter("plat", "ANDROID"));
				pList.add(new Parameter("spikeId", spikeId));
				String result = hr.syncRequest(baseurl, "POST",
						pList, v, false);
				// Reads the reply as a single SpikeInfo through processJsonToBean, not as a list.
				spikeInfo = JsonToBeanUtils.processJsonToBean(result,
						SpikeInfo.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return spikeInfo;
	}

	//获得秒需预告商品列表
	public List<SpikeInfo> getSpikeForecastList(List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<SpikeInfo>  spikeInfoList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String v = "2";
			String baseurl = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester hr = new HttpRequester();
			try {

				// Sends no paging or sort arguments of its own; anything else must already be in
				// pList.
				pList.add(new Parameter("method", "spike.getForecastList"));
				pList.add(new Parameter("plat", "ANDROID"));
				
				String result = hr.syncRequest(baseurl, "POST",
						pList, v, false);
				spikeInfoList = JsonToBeanUtils.processJsonToList(result,
						SpikeInfo.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return spikeInfoList;
	}

	//查询秒需商品信息列表及信息
	public List<SpikeInfo> getSpikeSortInfoList(List<Parameter> pList,
			String startIndex, String maxNum, String orderName,
			String orderDirec, Context mContext, NetExceptionCallBack mCallBack) {
		List<SpikeInfo>  spikeInfoList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String v = "2";
			String baseurl = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester hr = new HttpRequester();
			try {

				// The paging and sort values are sent as given, as unchecked strings that may be
				// null.
				pList.add(new Parameter("method", "spike.getSortInfo"));
				pList.add(new Parameter("plat", "ANDROID"));
				pList.add(new Parameter("startIndex", startIndex));
				pList.add(new Parameter("maxNum", maxNum));
				pList.add(new Parameter("orderName", orderName));
				pList.add(new Parameter("orderDirec", orderDirec));
				
				String result = hr.syncRequest(baseurl, "POST",
						pList, v, false);
				spikeInfoList = JsonToBeanUtils.processJsonToList(result,
						SpikeInfo.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return spikeInfoList;
	}
	
	//根据秒需编号获取对应商品的商品数量
	public SpikeQuantityInfo getSpikeGoodsNum(String spikeId,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		SpikeQuantityInfo spikeQuantityInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String baseurl = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester hr = new HttpRequester();
			try {

				pList.add(new Parameter("method", "spike.getSpikeGoodsNum"));
				pList.add(new Parameter("spikeId", spikeId));
				// Uses the syncRequest overload without v and sends no plat, unlike the three
				// SpikeInfo calls.
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				spikeQuantityInfo = JsonToBeanUtils.processJsonToBean(result,
						SpikeQuantityInfo.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return spikeQuantityInfo;
	}
	/**
	 * Raises the no-network prompt on a new thread with its own Looper, so the caller can return
	 * null immediately.
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {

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

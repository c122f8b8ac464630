package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.SerachGoods;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

/**
 * 关键字搜索商品。在调用线程上同步请求；没有结果、应答出错、无网络或请求失败时返回 null。
 */
public class SerachGoodsService implements APIService {

	/**
	 * @param sortId 0/1 按价格升/降序，2/3 按评分，4/5 按上架时间
	 * @param priceInterval 价格区间id，"0"或空为不限
	 */
	public List<SerachGoods> serachGoods(String keywords, String startIndex,
			String maxNum, int sortId, String shopWithinBrandId,
			String priceInterval, List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Stays null when there is no network, on a failure, and on an error reply, so null alone
		// does not say which happened.
		List<SerachGoods> resultList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// With no network, no request is made.
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				String baseurl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// The parameters are appended to pList in place, so the caller's list grows with
				// every call.
				pList.add(new Parameter("method", GOODS_SERACHGOODS));
				pList.add(new Parameter("keywords", keywords));
				pList.add(new Parameter("startIndex", startIndex));
				pList.add(new Parameter("maxNum", maxNum));
				pList.add(new Parameter("sortId", String.valueOf(sortId)));
				// A null brand id or price interval is sent as an empty string, not left out.
				pList.add(new Parameter("shopWithinBrandId", shopWithinBrandId == null ? "" : shopWithinBrandId));
				pList.add(new Parameter("priceInterval", priceInterval == null ? "" : priceInterval));
				String result = new HttpRequester().syncRequest(baseurl, "POST", pList, false);
				resultList = JsonToBeanUtils.processJsonToList(result, SerachGoods.class, mContext);
				// A first element that carries a code marks an error reply, and the whole list is
				// dropped.
				if (resultList != null && resultList.size() > 0 && resultList.get(0).getCode() != null) {
					resultList = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultList;
	}

	/**
	 * The notice is built on a new thread. Looper.prepare gives that thread a message queue for
	 * the dialog, and Looper.loop then blocks the thread so the queue keeps serving it.
	 */
	private void whenNetUnuse(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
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

	private void whenNetTimeout(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
				}
			}
		}).start();
	}
}

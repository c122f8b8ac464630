package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.Coupon;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券接口
 */
public class CouponService implements APIService {

	/**
	 * 会员的优惠券（coupon.getCoupon）；无网络或请求失败时返回 null 并弹出提示框。
	 */
	public List<Coupon> getCoupons(String flag, String memberId, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<Coupon> coupons = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// Returns null at once. The prompt appears later from another thread.
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// A fresh list is built per call, so no entries carry over between calls.
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("method", COUPON_GETCOUPON));
				params.add(new Parameter("flag", flag));
				params.add(new Parameter("memberId", memberId));
				// Synchronous, so call off the UI thread. Any exception here ends in the timeout
				// prompt.
				String json = httpRequester.syncRequest(url, "POST", params, false);
				coupons = JsonToBeanUtils.processJsonToList(json, Coupon.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return coupons;
	}

	/**
	 * 网络未连接
	 */
	private void whenNetUnuse(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A freshly started thread has no Looper, so this first branch is the one taken.
				// loop keeps the thread alive to host the dialog.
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
	 * 网络连接超时
	 */
	private void whenNetTimeout(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Same threading as whenNetUnuse, but with the timeout dialog.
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

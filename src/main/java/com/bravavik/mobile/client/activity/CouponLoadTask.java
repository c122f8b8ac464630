package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bravavik.mobile.client.domain.ClientHiList;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择hi券页面：读取会员可用的hi券（coupon.getClientHiList）
 */
class CouponLoadTask extends AsyncTask<Void, Void, List<ClientHiList>> {
	private final MyCoupon activity;

	CouponLoadTask(MyCoupon activity) {
		this.activity = activity;
	}

	/** 会员的hi券；网络或解析失败时为 null，出错时唯一一项带 code/msg */
	static List<ClientHiList> load(String userId, String couponUseCount, android.content.Context context) {
		try {
			List<Parameter> params = new ArrayList<Parameter>();
			params.add(new Parameter("method", "coupon.getClientHiList"));
			params.add(new Parameter("userId", userId));
			// couponUseCount is sent only when the intent carries it.
			if (couponUseCount != null) {
				params.add(new Parameter("couponUseCount", couponUseCount));
			}
			String json = new HttpRequester().syncRequest(
					ConfigUtil.getInstance().getProperty("hiCDMACommonAPI"), "POST", params, false);
			// An error reply parses to a list whose first item has code and msg.
			return JsonToBeanUtils.processJsonToList(json, ClientHiList.class, context);
		} catch (Exception e) {
			// Any exception, from the network or parsing, yields null, and the page then shows the
			// default empty text.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected List<ClientHiList> doInBackground(Void... params) {
		return load(activity.userId, activity.getIntent().getStringExtra("couponUseCount"), activity);
	}

	@Override
	protected void onPostExecute(List<ClientHiList> result) {
		activity.progressBar.dismiss();
		// The adapter gets its own copy of the parsed list.
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.coupons = new ArrayList<ClientHiList>(result);
			activity.couponAdapter = new CouponAdapter(activity, activity.coupons);
			activity.couponListView.setAdapter(activity.couponAdapter);
			activity.emptyText.setVisibility(View.GONE);
		} else {
			// Show the server msg if there is one. A null or empty result, or an error without
			// msg, shows the default text.
			activity.emptyText.setText(result != null && result.size() > 0 && result.get(0).getMsg() != null
					? result.get(0).getMsg() : "您暂时没有可用的hi券");
			activity.emptyText.setVisibility(View.VISIBLE);
		}
	}
}

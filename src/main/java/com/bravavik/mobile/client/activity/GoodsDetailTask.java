package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载购机页的手机信息（名称、价格、赠品信息、图片）
 */
class GoodsDetailTask extends AsyncTask<String, Void, List<Goods>> {
	private final ShopPhoneGiftActivity activity;

	GoodsDetailTask(ShopPhoneGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.show();
	}

	@Override
	protected List<Goods> doInBackground(String... params) {
		// execute must be given at least one string. params[0] goes to fetchGoodsInfo with no
		// extra parameters.
		return activity.goodsGroupRequester.fetchGoodsInfo(params[0], new ArrayList<Parameter>(), activity,
				new APIService.NetExceptionCallBack() {
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(List<Goods> result) {
		// The bar is dismissed whatever the result.
		activity.progressBar.dismiss();
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.goodsList = result;
			// Every entry is kept in goodsList, but only the first is shown.
			activity.showGoods(result.get(0));
		}
	}
}

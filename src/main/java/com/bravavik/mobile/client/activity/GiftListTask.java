package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.GiftInfoForJuneAct;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

/**
 * 加载可选的赠品（activity.getGiftInfoForJuneAct），最多显示六个
 */
class GiftListTask extends AsyncTask<Void, Void, List<GiftInfoForJuneAct>> {
	private final ShopPhoneGiftActivity activity;

	GiftListTask(ShopPhoneGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<GiftInfoForJuneAct> doInBackground(Void... params) {
		// Network errors are ignored. A null result shows nothing.
		return activity.giftRequester.getGiftInfoForJuneAct(activity, new APIService.NetExceptionCallBack() {
			public void netExceptionCallback(int flag) {
			}
		});
	}

	@Override
	protected void onPostExecute(List<GiftInfoForJuneAct> result) {
		// A non-null code on the first entry is an error. On an error or an empty result, giftList
		// and the screen stay unchanged.
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.giftList = result;
			activity.showGifts(result);
		}
	}
}

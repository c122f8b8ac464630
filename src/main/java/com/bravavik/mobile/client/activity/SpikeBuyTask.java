package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;

/**
 * 参加秒杀活动：取该秒杀的信息，记下购买事件并打开填写订单页
 */
class SpikeBuyTask extends AsyncTask<String, Void, SpikeInfo> {
	private final MarketingModuleActivity activity;

	SpikeBuyTask(MarketingModuleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		MarketingModuleActivity.showProgress(activity);
	}

	@Override
	protected SpikeInfo doInBackground(String... params) {
		// params[0] is the spike id. The error callback does nothing, so a failure shows up as the
		// toast below.
		return activity.orderService.getSpikeInfoBySpikeId(params[0], new ArrayList<Parameter>(), activity,
				new APIService.NetExceptionCallBack() {
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(SpikeInfo spikeInfo) {
		activity.progressView.dismiss();
		// Success means a result with no code, and any code is treated as failure.
		if (spikeInfo != null && spikeInfo.getCode() == null) {
			// The purchase is tracked only on success, before the order page opens.
			MarketingModuleActivity.trackPurchase(activity, activity.spikeActivity);
			Intent intent = new Intent(activity, FillOrderActivity.class);
			intent.putExtra("balance_good_page", spikeInfo);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "暂时无法参加该秒杀，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}

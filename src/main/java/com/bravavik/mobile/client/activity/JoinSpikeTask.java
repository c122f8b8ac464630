package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;

/**
 * 活动详情页参加秒杀：取该秒杀的信息，记下事件并打开填写订单页
 */
class JoinSpikeTask extends AsyncTask<String, Void, SpikeInfo> {
	private final MarketingModuleIndexShowActivity activity;

	JoinSpikeTask(MarketingModuleIndexShowActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		MarketingModuleIndexShowActivity.showProgressView(activity);
	}

	@Override
	protected SpikeInfo doInBackground(String... params) {
		// params[0] is the spike ID. Network error flags are ignored, so no retry is offered.
		return activity.messageManager.getSpikeInfoBySpikeId(params[0], new ArrayList<Parameter>(), activity,
				new APIService.NetExceptionCallBack() {
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(SpikeInfo spikeInfo) {
		activity.progressView.dismiss();
		// A non-null code marks an error reply. Only a clean reply records the join and opens the
		// order page.
		if (spikeInfo != null && spikeInfo.getCode() == null) {
			// joinActivity runs before the order page opens, whether or not an order is placed
			// later.
			MarketingModuleIndexShowActivity.joinActivity(activity, activity.activityInfo);
			Intent intent = new Intent(activity, FillOrderActivity.class);
			intent.putExtra("balance_good_page", spikeInfo);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "暂时无法参加该秒杀，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}

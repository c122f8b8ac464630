package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.utils.GeneratedYiOrderUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

// 确认充值订单：向翼支付平台生成订单并保存应答，成功时打开支付客户端
class SaveYiOrderTask extends AsyncTask<SaveYiOrder, Void, YiOrderResponse> {
	private final RechargeCompleteOrderActivity activity;

	SaveYiOrderTask(RechargeCompleteOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar = new HiCDMAProgressBarView(activity);
		activity.progressBar.show();
	}

	@Override
	protected YiOrderResponse doInBackground(SaveYiOrder... orders) {
		// The response is saved in the background only when generation succeeded.
		YiOrderResponse response = GeneratedYiOrderUtil.generatedYiOrder(orders[0], activity);
		if (response != null) {
			GeneratedYiOrderUtil.saveYiOrderResponse(response, activity);
		}
		return response;
	}

	@Override
	protected void onPostExecute(YiOrderResponse response) {
		activity.progressBar.dismiss();
		// Stored even when null, so a failed attempt clears any earlier response.
		activity.yiOrderResponse = response;
		if (response == null) {
			Toast.makeText(activity, "翼支付订单生成失败", Toast.LENGTH_SHORT).show();
			// Re-enables paying so the user can try again.
			activity.payButton.setClickable(true);
			return;
		}
		RechargeCompleteOrderActivity.startBestPay(activity, response);
	}
}

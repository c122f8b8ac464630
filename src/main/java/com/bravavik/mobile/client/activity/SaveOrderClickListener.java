package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

/**
 * 兑换码奖品收货信息：校验通过后填入兑奖信息并提交（activity.saveAnimeReservationLotteryLog），成功后关闭页面
 */
class SaveOrderClickListener implements View.OnClickListener {
	private final ZhiJianZhengBaSaveOrderActivity activity;

	SaveOrderClickListener(ZhiJianZhengBaSaveOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ZhiJianZhengBaSaveOrderActivity.checkInput(activity)) {
			return;
		}
		// The order bean is filled before the task starts, because doInBackground reads it.
		ZhiJianZhengBaSaveOrderActivity.fillOrderBean(activity);
		// Disabled to block double submission until onPostExecute re-enables it.
		v.setEnabled(false);
		new ExchangeTask(v).execute();
	}

	private class ExchangeTask extends AsyncTask<Void, Void, String> {
		private final View button;

		ExchangeTask(View button) {
			this.button = button;
		}

		@Override
		protected void onPreExecute() {
			// Created once and reused for later attempts.
			if (activity.fullScreenProgressBar == null) {
				activity.fullScreenProgressBar = new HiCDMAProgressBarforFullScreen(activity);
			}
			activity.fullScreenProgressBar.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Network errors get no retry; only the returned string decides the outcome.
			return new ActivityService().exchangeHi(activity.orderBean.getMemberId(),
					activity.orderBean.getGoodId(), activity.orderBean.getLoveAnimeId(), activity.orderBean,
					activity, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}
					});
		}

		@Override
		protected void onPostExecute(String result) {
			activity.fullScreenProgressBar.dismiss();
			button.setEnabled(true);
			// Only the exact string "true" counts as success; null or any other text shows the
			// failure toast.
			if ("true".equals(result)) {
				Toast.makeText(activity, "兑换成功，奖品将寄往您填写的地址", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "兑换失败，请确认兑换码后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

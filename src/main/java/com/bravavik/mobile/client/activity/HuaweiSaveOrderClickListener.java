package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

/**
 * 抽奖奖品收货信息：校验通过后提交（activity.saveReservationLotteryLog），成功后关闭页面
 */
class HuaweiSaveOrderClickListener implements View.OnClickListener {
	private final HuaWeiLotterySaveOrderActivity activity;

	HuaweiSaveOrderClickListener(HuaWeiLotterySaveOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.validateInput()) {
			return;
		}
		activity.buildSaveRequest();
		// The button stays disabled until onPostExecute, so a second tap cannot send the same
		// request while one is running.
		v.setEnabled(false);
		new SaveTask(v).execute();
	}

	private class SaveTask extends AsyncTask<Void, Void, String> {
		private final View button;

		SaveTask(View button) {
			this.button = button;
		}

		@Override
		protected void onPreExecute() {
			// The progress bar is created on the first submit and reused on later ones.
			if (activity.progressBar == null) {
				activity.progressBar = new HiCDMAProgressBarforFullScreen(activity);
			}
			activity.progressBar.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			return activity.orderService.saveReservationLotteryLog(activity.saveRequest, activity,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}
					});
		}

		@Override
		protected void onPostExecute(String result) {
			activity.progressBar.dismiss();
			button.setEnabled(true);
			// Only the exact string "true" counts as success. Null or any other value keeps the
			// page open for another try.
			if ("true".equals(result)) {
				Toast.makeText(activity, "提交成功，奖品将寄往您填写的地址", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

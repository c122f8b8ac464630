package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

/**
 * 大转盘初始化：显示进度条，然后查询奖项
 */
class InitTask extends AsyncTask<Void, Void, Void> {
	private final LotteryActivity activity;

	InitTask(LotteryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// No background work is done. The task only defers queryAwards until after onPreExecute
		// has shown the progress.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.queryAwards();
	}
}

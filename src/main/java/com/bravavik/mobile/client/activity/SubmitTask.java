package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

/**
 * 订单确认页面：提交订单。上一次提交尚未返回时先询问是否继续
 */
class SubmitTask extends AsyncTask<Void, Void, Void> {
	private final CompleteOrderOneActivity2 activity;

	SubmitTask(CompleteOrderOneActivity2 activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Cancelling here means onPostExecute does not run, so only the repeat dialog shows and
		// checkAndSubmit is skipped.
		if (activity.submitting) {
			cancel(false);
			CompleteOrderOneActivity2.showRepeatSubmitDialog(activity);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		CompleteOrderOneActivity2.checkAndSubmit(activity);
	}
}

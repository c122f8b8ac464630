package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;

/**
 * 提交评论（shop.saveComment）：商品id、主题、内容、评分、用户id；结果交给页面的 CommentHandler
 */
class SubmitCommentTask extends AsyncTask<String, Void, String> {
	private final AddCommentActivity activity;

	SubmitCommentTask(AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is passed as the last argument, and params[1] to [4] as the first four, so
		// callers must keep this order.
		return activity.commentSubmitter.setCommentInfo(params[1], params[2], params[3], params[4], params[0],
				new ArrayList<Parameter>(), activity, new APIService.NetExceptionCallBack() {
					public void netExceptionCallback(int flag) {
					}
				});
	}

	@Override
	protected void onPostExecute(String result) {
		// The result, which may be null, is sent as obj of message 0, and the handler decides what
		// it means.
		activity.handler.sendMessage(Message.obtain(activity.handler, 0, result));
	}
}

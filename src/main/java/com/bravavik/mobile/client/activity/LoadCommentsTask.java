package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.bravavik.mobile.client.domain.AssessmentInformation;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按商品id与评分类别请求评论（shop.getCommentInfo），结果交给页面的 CommentHandler
 */
class LoadCommentsTask extends AsyncTask<String, Void, List<AssessmentInformation>> {
	private final CommentActivity activity;
	/**
	 * Kept so the handler knows which rating category the list belongs to.
	 */
	private String filter;

	LoadCommentsTask(CommentActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressBar == null) {
			activity.progressBar = new HiCDMAProgressBarView(activity);
		}
		activity.progressBar.show();
	}

	@Override
	protected List<AssessmentInformation> doInBackground(final String... params) {
		filter = params[1];
		return activity.assessmentService.getCommentInfo(params[0], params[1],
				new ArrayList<Parameter>(), activity, new APIService.NetExceptionCallBack() {
					public void netExceptionCallback(int flag) {
						if (flag == APIService.RETRY) {
							// RETRY starts a new task with the same params through the handler.
							// This task still posts its own result.
							activity.refreshHandler.post(new Runnable() {
								public void run() {
									new LoadCommentsTask(activity, (byte) 0).execute(params);
								}
							});
						}
					}
				});
	}

	@Override
	protected void onPostExecute(List<AssessmentInformation> result) {
		activity.progressBar.dismiss();
		// No network or a failed request gives null; a reply without comments gives an empty list.
		List<AssessmentInformation> list = result;
		// An error reply becomes an empty list, so the handler gets no comments instead of the
		// error item.
		if (result != null && result.size() > 0 && result.get(0).getCode() != null) {
			list = new ArrayList<AssessmentInformation>();
		}
		// obj is Object[] { filter, list }. list may still be null here.
		activity.refreshHandler.sendMessage(Message.obtain(activity.refreshHandler, 0, new Object[] { filter, list }));
	}
}

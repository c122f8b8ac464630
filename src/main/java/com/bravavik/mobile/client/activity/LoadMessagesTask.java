package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserMessage;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.List;

// 加载我的消息：用户编号、页码、每页条数
class LoadMessagesTask extends AsyncTask<String, Void, List<UserMessage>> {
	final MessageItemsActivity activity;

	LoadMessagesTask(MessageItemsActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected List<UserMessage> doInBackground(final String... params) {
		return activity.messageManager.getMessagesList(params[0], params[1], params[2], activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						// Only flag 1 restarts the task, with the same user, page and size.
						if (flag == 1) {
							new LoadMessagesTask(activity, (byte) 0).execute(params);
						}
					}
				});
	}

	@Override
	protected void onPostExecute(List<UserMessage> result) {
		if (result == null) {
			return;
		}
		// The first item's code decides: without a code the list is shown, otherwise its msg is
		// toasted.
		if (result.get(0).getCode() == null) {
			MessageItemsActivity.showMessages(activity, result);
		} else {
			Toast.makeText(activity, result.get(0).getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Displays one message passed in through intent extras. When the readFlag extra is not 1, it marks
 * the message read through UserService in the background. It deletes the message after a
 * confirmation dialog and then closes. It extends MenuActivity, so super.onCreate first builds the
 * bottom bar and setContentView then swaps in the detail layout. MenuActivity.onStart rebinds the
 * bar views in that layout before this onStart highlights the account tab and fills in the text.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;

public class MessageDetailActivity extends MenuActivity {

	private TextView mAccount;
	private TextView mMessageBody;
	private TextView mTitle;
	private Button mDelMessageBtn;
	/**
	 * Set from the msgId extra in acceptData and used by both background tasks.
	 */
	private String msgId;
	private UserService mUserService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_detail);
		mUserService = new UserService();
		initComponent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		selectfun(4);
		// Runs on every start, so the texts are refilled and, while readFlag is not 1, the status
		// update is sent again each time the activity returns.
		acceptData();
	}

	private void initComponent() {
		mAccount = (TextView) findViewById(R.id.user_name);
		mMessageBody = (TextView) findViewById(R.id.message_body);
		mTitle = (TextView) findViewById(R.id.message_title);
		mDelMessageBtn = (Button) findViewById(R.id.message_del);
		mDelMessageBtn.setOnClickListener(new LocalClickListener());
	}

	private void acceptData() {
		Intent it = getIntent();
		String account = it.getStringExtra("account");
		String messageBody = it.getStringExtra("messageBody");
		String messageTitle = it.getStringExtra("title");
		msgId = it.getStringExtra("msgId");// 获取消息ID
		// Each extra is applied only when present, so a missing one leaves the layout's default
		// text.
		if (account != null) {
			mAccount.setText("尊敬的" + account + ":");
		}
		if (messageBody != null) {
			// The body is rendered as HTML markup rather than shown as plain text.
			mMessageBody.setText(Html.fromHtml(messageBody));
		}
		if (messageTitle != null) {
			mTitle.setText(messageTitle);
		}

		String readFlag = it.getStringExtra("readFlag");
		// Any readFlag other than the string 1, including a missing one, triggers the status
		// update.
		if (!"1".equals(readFlag)) {
			UpdateMsgStatusAsyn asyn = new UpdateMsgStatusAsyn();
			asyn.execute(msgId);
		}
	}

	/**
	 * 删除当前消息
	 * 
	 * @param msgId
	 *            消息ID
	 */
	private void deleteAction(final String msgId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("警告");
		builder.setMessage("确定删除当前消息？");
		// Cancel only closes the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				DeleteMessageAsyn asny = new DeleteMessageAsyn();
				asny.execute(msgId);
			}
		});
		android.app.AlertDialog dl = builder.create();
		dl.show();
	}

	private class UpdateMsgStatusAsyn extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			String msg = params[0];
			mUserService.updateMessageStatus(msg, MessageDetailActivity.this);
			// The task returns null and has no onPostExecute, so nothing is shown to the user
			// after the update.
			return null;
		}

	}

	private class DeleteMessageAsyn extends AsyncTask<String, Void, Boolean> {

		ProgressDialog mDialog;

		@Override
		protected Boolean doInBackground(String... params) {
			final String msgId = params[0];
			boolean result = mUserService.deleteMessage(msgId, MessageDetailActivity.this, new APIService.NetExceptionCallBack() {

				@Override
				public void netExceptionCallback(int flag) {
					// When the service reports flag 1, a new task retries the delete with the same
					// message id.
					if (flag == 1) {
						DeleteMessageAsyn asyn = new DeleteMessageAsyn();
						asyn.execute(msgId);
					}
				}
			});
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before doInBackground starts; back can cancel it.
			mDialog = ProgressDialog.show(MessageDetailActivity.this, null, "删除中...");
			mDialog.setCancelable(true);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mDialog.cancel();
			if (result) {
				Toast.makeText(MessageDetailActivity.this, "删除成功", 1000).show();
			} else {
				Toast.makeText(MessageDetailActivity.this, "删除失败", 1000).show();
			}
			// Whatever the outcome, the activity finishes after the toast.
			MessageDetailActivity.this.finish();
		}

	}

	private class LocalClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the delete button is handled; other ids fall to default and do nothing.
			switch (v.getId()) {
			case R.id.message_del:
				deleteAction(msgId);
				break;
			default:
				break;
			}
		}

	}

}

/*
 * Lets the signed-in user change their password: the submit button checks the three fields on the
 * device, then a ModifiyPassword task sends the old and new password through UserService off the
 * UI thread and shows a toast with the outcome. ModifiyPassword opens the shared mProgressDialog
 * before its work and dismisses it afterwards; CheckOldPassWord also dismisses that field.
 * CheckOldPassWord tests the old password through a login call and, when the password is accepted,
 * starts a ModifiyPassword. In every network callback here, flag 1 starts a fresh task with the
 * current field text.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改密码
 */
public class ChangePwdActivity extends MenuActivity {
	private static final String Tag = "ChangePwdActivity";
	private EditText mOldPassWord;
	private EditText mNewPassWord;
	private EditText mConfirmPassWord;
	private Button mSubmitChange;
	private ProgressDialog mProgressDialog;
	/**
	 * Holds the latest update task; every submit, retry or chained start creates a new instance,
	 * because an AsyncTask can only be executed once.
	 */
	private ModifiyPassword modifiyPassword;
	private UserService mUserService;
	private CheckOldPassWord mCheckOldPassWord;
	private ClientContext clientContext;
	/**
	 * The current user's record, read from the client context cache under "currentUser"; its user
	 * name is used when the old-password check is retried.
	 */
	private UserLoginResponseBody mLoginResponseBody;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		mUserService = new UserService();
		clientContext = ClientController.getController(this).getContext();
		mOldPassWord = (EditText) findViewById(R.id.old_pwd);
		mNewPassWord = (EditText) findViewById(R.id.new_pwd);
		mConfirmPassWord = (EditText) findViewById(R.id.renew_pwd);
		mSubmitChange = (Button) findViewById(R.id.confirmchange);
		mLoginResponseBody = (UserLoginResponseBody) clientContext
				.getOverallcache("currentUser");
		mSubmitChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raw field text is sent, so leading or trailing spaces reach the server even
				// though checkInput compares trimmed values.
				if (checkInput()) {
					modifiyPassword = new ModifiyPassword();
					modifiyPassword.execute(mOldPassWord.getText().toString(),
							mNewPassWord.getText().toString());
				}
			}
		});
		// Any key on the new-password field clears a stale error on the confirm field; returning
		// false lets the key event still reach the EditText.
		mNewPassWord.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (mConfirmPassWord.getError() != null) {
					mConfirmPassWord.setError(null);
				}
				return false;
			}
		});

	}
	
	/**
	 * Checks the rules in order and stops at the first failure, so at most one field shows an
	 * error: old, new and confirm must be non-blank, the new password must be 6 to 20 characters,
	 * and the trimmed new and confirm values must match. The length check uses the untrimmed
	 * length, so " 12345" passes it, while "12345" fails and returns false.
	 */
	private boolean checkInput() {

		int tag = 0;
		String oldpassword = mOldPassWord.getText().toString().trim();
		String newpassword = mNewPassWord.getText().toString().trim();
		String confirmpassword = mConfirmPassWord.getText().toString().trim();

		if (mOldPassWord.getText().toString().trim().equals("")) {
			mOldPassWord.setError("请输入原始密码!");
			tag++;
		} else if (mNewPassWord.getText().toString().trim().equals("")) {
			mNewPassWord.setError("请输入新密码!");
			tag++;
		} else if (mConfirmPassWord.getText().toString().trim().equals("")) {
			mConfirmPassWord.setError("请输入确认密码!");
			tag++;
		} else if (!(mNewPassWord.length() >= 6 && mNewPassWord.length() <= 20)) {
			mNewPassWord.setError("密码长度6-20位之间");
			tag++;
		} else {
			if (!mNewPassWord.getText().toString().trim()
					.equals(mConfirmPassWord.getText().toString().trim())) {
				mConfirmPassWord.setError("密码不一致!");
				tag++;
			}
		}

		return tag <= 0;

	}

	/**
	 * Returns a new empty list on each call, so each request starts with no extra parameters.
	 */
	private List<Parameter> getParameters() {
		return new ArrayList<Parameter>();
	}

	private class CheckOldPassWord extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// The login result decides the outcome: true means the old password was rejected,
			// because the returned user id is null. A null result returns false, and onPostExecute
			// treats false as a pass and goes on to the update.
			UserLoginResponseBody userInfo = mUserService.userOtherLogin(
					params[0], params[1], params[2], getParameters(),
					ChangePwdActivity.this, new APIService.NetExceptionCallBack() {

						@Override
						public void netExceptionCallback(int flag) {
							if (flag == 1) {
								mCheckOldPassWord = new CheckOldPassWord();
								mCheckOldPassWord.execute(
										mLoginResponseBody.getUserName(),
										mOldPassWord.getText().toString());
							}
						}
					});
			if (userInfo == null) {
				return false;
			} else {
				if (userInfo.getUserId() == null) {
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				if (result == true) {
					mProgressDialog.dismiss();
					mOldPassWord.setError("原始密码输入错误.");
				} else {
					modifiyPassword = new ModifiyPassword();
					modifiyPassword.execute(mOldPassWord.getText().toString(),
							mNewPassWord.getText().toString());
				}
			}

		}

	}

	private class ModifiyPassword extends AsyncTask<String, Void, Boolean> {

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(ChangePwdActivity.this, null,
					"数据提交中...");
			mProgressDialog.show();
		};

		@Override
		protected Boolean doInBackground(String... params) {
			String result = mUserService.modifiyPassWord(params[0], params[1],
					getParameters(), ChangePwdActivity.this,
					new APIService.NetExceptionCallBack() {

						public void netExceptionCallback(int flag) {
							if (mProgressDialog != null
									&& mProgressDialog.isShowing()) {
								mProgressDialog.dismiss();
							}
							if (flag == 1) {
								modifiyPassword = new ModifiyPassword();
								modifiyPassword.execute(mOldPassWord.getText()
										.toString(), mNewPassWord.getText()
										.toString());
							}

						}
					});
			// Only the exact string "true" counts as success; a null reply or any other text gives
			// false and the failure toast.
			return "true".equals(result);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			if (result != null) {
				if (result == true) {
					Toast.makeText(ChangePwdActivity.this, "修改成功", 1500).show();
				} else {
					// This message is shown for every false result, including a failed request.
					Toast.makeText(ChangePwdActivity.this, "原始密码错误,修改失败",
							1500).show();
				}
			}

		}
	}
}

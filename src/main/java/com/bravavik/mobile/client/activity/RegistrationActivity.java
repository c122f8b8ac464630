/*
 * Registers a new account from an email, a mobile number and a password, then logs the new user
 * in. doRegister reads the four fields and runs Checking, which sets an error on the first field
 * that fails. Only when no field has an error does it show a progress dialog and call UserService
 * on a worker thread. The response code chooses a Toast. On success a login record built from the
 * response is put in ClientContext as "currentUser", and after 2 seconds HomeActivity is started
 * and this activity finishes. Checking the protocol box enables the register button, and
 * unchecking it disables the button.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserRegisterResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationActivity extends MenuActivity {

	/**
	 * 注册 按钮
	 */
	private Button registartionBut;
	private EditText registartionInputemail;// 输入邮箱

	private EditText registartionUserinfo;// 用户信息

	private EditText registrationPassword;// 密码

	private EditText registrationRepassword;// 确认密码

	private String email;// 邮箱

	private String userName;// 用户名

	private String passWord;// 密码

	private String rePassWord;// 确认密码

	private CheckBox mAgreeProtocol; // 同意用户协议
	private TextView mProtocolDetail; // 用户协议具体内容

	private UserService userService;
	private ClientContext clientContext;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registration);
		// The shared client context holds the cached current user and the help data that other
		// screens read.
		clientContext = ClientController.getController(this).getContext();

		// 注册页面的控件的获取
		registartionInputemail = (EditText) findViewById(R.id.registartion_inputemail);

		registartionUserinfo = (EditText) findViewById(R.id.registartion_userinfo);

		registrationPassword = (EditText) findViewById(R.id.registration_password);

		registrationRepassword = (EditText) findViewById(R.id.registration_repassword);

		mAgreeProtocol = (CheckBox) findViewById(R.id.regist_protocol_checkbox);
		mProtocolDetail = (TextView) findViewById(R.id.regist_protocol_detail);

		mProtocolDetail.setText(Html.fromHtml("<u>注册协议</u>"));

		registartionBut = (Button) findViewById(R.id.registartion_button);
		userService = new UserService();

		registartionBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doRegister();

			}
		});
		registrationPassword.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any key press in the password field clears the mismatch error on the confirm
				// field, because editing the password can fix the mismatch. Returning false lets
				// the key still be handled normally.
				registrationRepassword.setError(null);
				return false;

			}
		});

		// 跳往用户协议界面
		mProtocolDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts 100 under "HELPNUM" in the shared more-data map before the help screen is
				// started.
				clientContext.getMoredata().put("HELPNUM", 100);
				Intent it = new Intent(RegistrationActivity.this,
						More_Help_finish.class);
				startActivity(it);
			}
		});
		mAgreeProtocol
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// From here on the register button's enabled state follows the checkbox.
						if (isChecked) {
							registartionBut.setEnabled(true);
						} else {
							registartionBut.setEnabled(false);
						}
					}
				});

	}

	/**
	 * 用户注册方法 类似注册 登陆
	 */

	private void doRegister() {

		email = registartionInputemail.getText().toString();

		userName = registartionUserinfo.getText().toString();

		passWord = registrationPassword.getText().toString();

		rePassWord = registrationRepassword.getText().toString();
		Checking checking = new Checking();
		// Checking stops at the first failed rule, so at most one field gets a new error on each
		// call.
		checking.newCheck(email, userName, passWord, rePassWord);
		// Registration goes ahead only when all four fields have no error.
		if (registartionInputemail.getError() == null
				&& registartionUserinfo.getError() == null
				&& registrationPassword.getError() == null
				&& registrationRepassword.getError() == null) {

			final List<Parameter> parameters = new ArrayList<Parameter>();

			progressDialog = ProgressDialog.show(this, null, "数据加载中...");
			// Being cancelable lets the user close the dialog with Back while the request is still
			// running.
			progressDialog.setCancelable(true);
			progressDialog.show();

			new Thread(new Runnable() {

				@Override
				public void run() {
					// The worker thread needs its own Looper so the Toasts created here can be
					// posted; it is quit just before Looper.loop() at the end, which then handles
					// what is queued and returns, so the thread exits.
					Looper.prepare();

					UserRegisterResponseBody userRegInfo = userService
							.userRegister(userName, passWord, email,
									parameters, RegistrationActivity.this,
									new APIService.NetExceptionCallBack() {

										@Override
										public void netExceptionCallback(int flag) {

											// Flag 1 makes the whole flow run again: it re-reads
											// the fields, re-checks them, and starts a new dialog
											// and thread.
											if (flag == 1) {
												doRegister();
											}

										}
									});
					// The dialog is closed before the result is looked at, so it closes for every
					// outcome.
					progressDialog.dismiss();
					if (userRegInfo == null) {
						Toast.makeText(RegistrationActivity.this, "注册失败",
								1000).show();
					} else {
						// The known error codes are checked before returnVal, so a matching code
						// always shows its own message. Codes 56103 and 56105 show the same text.
						if ("56103".equals(userRegInfo.getCode())) {
							Toast.makeText(RegistrationActivity.this,
									"登陆账号已存在,注册失败", 1000).show();
						} else if ("56106".equals(userRegInfo.getCode())) {
							Toast.makeText(RegistrationActivity.this,
									"邮箱已经存在,注册失败", 1000).show();
						} else if ("56105".equals(userRegInfo.getCode())) {
							Toast.makeText(RegistrationActivity.this,
									"登陆账号已存在,注册失败", 1000).show();
						}
						// 注册成功 执行登陆
						else if ("true".equals(userRegInfo.getReturnVal())) {
							Toast.makeText(RegistrationActivity.this, "注册成功！",
									1000).show();

							// Six fields are copied from the registration result into a login
							// body, so "currentUser" has the same type it would have after a
							// normal login.
							UserLoginResponseBody login = new UserLoginResponseBody();
							login.setIsFirstRegister(userRegInfo
									.getIsFirstRegister());
							login.setReturnVal(userRegInfo.getReturnVal());
							login.setSessionKey(userRegInfo.getSessionKey());
							login.setUserId(userRegInfo.getUserId());
							login.setUserMobile(userRegInfo.getUserMobile());
							login.setUserName(userRegInfo.getUserName());
							// 将登陆信息放入全局变量
							clientContext.putOverallcache("currentUser", login);

							// 让天翼账号查询的结果一定要在退出或者登陆之后，被清空；
							clientContext.removeOverallcache("mytianyi");

							new MoreActivity().dismissLogout();
							new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										// The 2000 ms wait runs on a separate thread, so it does
										// not hold up the success Toast. After the wait,
										// HomeActivity is started and this activity finishes.
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									startActivity(new Intent(
											RegistrationActivity.this,
											HomeActivity.class));
									RegistrationActivity.this.finish();

								}
							}).start();

						} else {
							Toast.makeText(RegistrationActivity.this, "注册失败",
									1000).show();
						}
					}

					Looper.myLooper().quitSafely();
					Looper.loop();

				}
			}).start();
		}
	}

	// 检验输入邮箱,用户名,两次密码是否正确
	class Checking {
		/**
		 * The rules run in this order: email format, then mobile number for the user field, then a
		 * password of at least 6 characters, then password equal to its repeat. For example, "a@b"
		 * fails the email rule because the domain must end in a dot and a label, while
		 * "user.name@mail-host.com" passes.
		 */
		public void newCheck(String ema, String user, String pass,
				String rePass) {
			// 判断邮箱
			String reg = "^\\w+((-\\w+)|(\\.\\w+))*\\@[0-9a-zA-Z]+((-|\\.)[0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+$";

			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(ema);
			if (!m.matches()) {
				registartionInputemail.setFocusable(true);
				registartionInputemail.setError("非法邮箱地址");
			}

			else if (!ValidateUtil.validateMobileNumber(user)) {
				registartionUserinfo.setError("请输入您的手机号        ");
			}

			else if (pass.length() < 6) {
				registrationPassword.setFocusable(true);
				registrationPassword.setError("密码不能小于6位            ");
			} else if (!pass.equals(rePass)) {
				registrationRepassword.setFocusable(true);
				registrationRepassword.setError("您输入的密码不一致          ");
			}

		}

	}

}

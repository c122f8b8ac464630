/*
 * Login screen for normal users and clerks. onCreate reads the "clerk" extra, prefills the last
 * normal-identity account (and its password when "remember password" is stored), restores both
 * checkboxes, and wires the listeners. The login button checks both fields, shows a progress
 * dialog, and calls UserOperateUtils for clerk or normal login with handler. Results come back
 * through that handler. The class also holds the preference keys and platform codes used across
 * the login code, and initListeners publishes the current activity in the static instance field.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.service.AppCacheStore;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.user.api.UserServiceImpl;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.UserLoginHistoryUtils;
import com.bravavik.mobile.client.utils.UserOperateUtils;
import com.bravavik.mobile.client.utils.ValidateUtil;

/**
 * 用户登录页面
 */

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * The private "setting_info" preference file, opened in onCreate.
	 */
	SharedPreferences preferences;

	CheckBox savePasswordBox;

	CheckBox autoLoginBox;

	EditText accountEdit;

	Button clearBtn;

	EditText passwordEdit;

	private Button loginButton;

	private Button registerButton;

	private RelativeLayout layout;

	private ListView accountList;

	private int selectedIndex;

	private String[] accountNames;

	private TextView qqLoginText;

	private Activity activity;

	private UserServiceImpl authClient;

	private boolean authorized;

	private AppCacheStore appCache;

	// 设置文件名
	public static final String SETTINGS_FILE = "setting_info";
	// 当前用户ID
	public static final String CURRENT_USER_KEY = "currentUser";
	// 当前用户身份
	public static final String CURRENT_USER_IDENTIFY_KEY = "currentUserIdentify";
	// 当前营业厅员工
	public static final String CURRENT_USER_CLERK_KEY = "currentUserClerk";
	public static final String CURRENT_USER_OTHER_KEY = "currentUserOther";

	// 配置文件中标示8067用户
	public static final String SYSTEM_ID_8067 = "8067";
	// 匿名用户
	public static final String ANONYMOUS_USER = "nimingyonghu";

	// token
	public static final String ACCESS_TOKEN_KEY = "access_token";
	public static final String EXPIRES_IN_KEY = "expires_in";

	public static final String TELECOM_PLATFORM_CODE = "189";

	// qq
	public static final String QQ_PLATFORM = "qq";
	public static final String SINA_PLATFORM = "xinlang";
	public static final String KAIXIN_PLATFORM = "kaixin";
	public static final String RENREN_PLATFORM = "renren";

	public static final String CODE_12 = "12";
	public static final String CODE_11 = "11";
	public static final String CODE_1 = "1";
	public static final String CODE_9 = "9";
	public static final String CODE_10 = "10";
	public static final Integer INT_FIVE = 5;
	public static final Integer INT_NINE = 9;

	// 第三方登录成功（UserOperateUtils 的消息）
	public static final Integer THIRD_LOGIN_SUCCESS = INT_FIVE;
	public static final Integer RENREN_LOGIN_SUCCESS = INT_NINE;

	private String loginType;
	private String loginSource;

	public String accessToken;
	public String refreshToken;
	/**
	 * Set in initListeners, so it refers to the most recently created login screen.
	 */
	public static LoginActivity instance = null;

	private final static String APP_KEY = "YOUR_APP_KEY";
	private final static String APP_SECRET = "YOUR_APP_SECRET";
	private final static String AUTH_URL = "auth://tauth.qq.com/";
	private final static String APP_ID = "YOUR_APP_ID";
	private String userInfoAction = "get_user_info";

	private TextView titleText;
	private TextView subTitleText;
	private TextView noticeText;
	private TextView otherLoginText;
	private TextView forgetPasswordText;
	
	public String mainAppId = "YOUR_MAIN_APP_ID";
	ImageButton backButton;

	private TelephonyManager telephonyManager;

	boolean isVisible = true;

	// 从"更多"的店员入口进入（extra clerk），按店员登录
	boolean clerk;

	ProgressDialog progressDialog = null;
	/**
	 * Passed to every UserOperateUtils created here, so login and history results are delivered to
	 * LoginHandler.
	 */
	Handler handler = new LoginHandler(LoginActivity.this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_page);
		activity = this;
		// Defaults to false, so only an explicit "clerk" extra switches the login to the clerk
		// path.
		clerk = getIntent().getBooleanExtra("clerk", false);
		preferences = getSharedPreferences(SETTINGS_FILE, MODE_PRIVATE);
		accountEdit = (EditText) findViewById(R.id.login_edit_account);
		passwordEdit = (EditText) findViewById(R.id.login_edit_pwd);
		clearBtn = (Button) findViewById(R.id.login_btn_clear);
		savePasswordBox = (CheckBox) findViewById(R.id.login_cb_savepwd);
		autoLoginBox = (CheckBox) findViewById(R.id.login_cb_zidong);
		loginButton = (Button) findViewById(R.id.login_btn_login);
		registerButton = (Button) findViewById(R.id.login_btn_register);
		qqLoginText = (TextView) findViewById(R.id.login_txt_qq);
		forgetPasswordText = (TextView) findViewById(R.id.login_txt_forget);

		// 最近一次登录的账号；记住了密码时连同密码
		String[] last = new UserOperateUtils(this, handler)
				.getLastHistory(UserLoginHistoryUtils.USER_IDENTITY_NORMAL);
		// The same stored flag drives both the password prefill and the save-password checkbox.
		boolean remembered = preferences.getBoolean(UserOperateUtils.JIZHU_MIMA, false);
		if (last != null) {
			accountEdit.setText(last[0]);
			if (remembered) {
				passwordEdit.setText(last[1]);
			}
		}
		savePasswordBox.setChecked(remembered);
		// Auto-login is ticked only when the password is remembered and the "hicdmatemp" store
		// holds exactly "true" under IS_AUTO_LOGIN_FLAG. If remembered is false, the box stays
		// unticked whatever the flag says.
		autoLoginBox.setChecked(remembered && "true".equals(new SharedPreferencesUtils("hicdmatemp", this)
				.getValue(UserOperateUtils.IS_AUTO_LOGIN_FLAG)));

		initListeners();
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initListeners() {
		// Set here, during onCreate, before any login can be started.
		instance = this;
		// 获取密码键
		forgetPasswordText.setOnClickListener(this);

		// 文本内容监听
		accountEdit.addTextChangedListener(new LoginTextWatcher(this));
		// 记住密码监听
		savePasswordBox.setOnClickListener(new SavePasswordToggleListener(this));

		// 自动登陆监听
		autoLoginBox.setOnClickListener(new AutoLoginToggleListener(this));

		// qq登录按钮监听
		qqLoginText.setOnClickListener(this);

		// Takes the cache from the ServiceController tied to this activity.
		appCache = ServiceController.getInstanceWithActivity(this).getCache();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:
			// Both values are trimmed, so "  bob " is sent as "bob". The account is checked first,
			// so at most one field error is set per tap.
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			if (!ValidateUtil.validator(account, "BLANK")) {
				accountEdit.setError("请输入用户名");
			} else if (!ValidateUtil.validator(password, "BLANK")) {
				passwordEdit.setError("请输入密码");
			} else {
				// Kept in a field so it can be closed after the asynchronous login. Because it is
				// cancelable, the user can dismiss it before the result arrives.
				progressDialog = ProgressDialog.show(this, "登录中", "请稍候...", true);
				progressDialog.setCancelable(true);
				// The clerk extra read in onCreate alone picks which login call runs.
				if (clerk) {
					new UserOperateUtils(this, handler).clerkUserLogin(account, password, true);
				} else {
					new UserOperateUtils(this, handler).normalUserLogin(account, password, true);
				}
			}
			break;
		// Clearing empties both fields and hides this button.
		case R.id.login_btn_clear:
			accountEdit.setText("");
			passwordEdit.setText("");
			clearBtn.setVisibility(View.INVISIBLE);
			break;
		case R.id.login_btn_register:
			startActivity(new Intent(this, RegistrationActivity.class));
			break;
		// Opens OauthActivity with the "qq" platform and its method tag instead of logging in
		// here.
		case R.id.login_txt_qq:
			Intent intent = new Intent(this, OauthActivity.class);
			intent.putExtra("oauthType", QQ_PLATFORM);
			intent.putExtra("methodTag", OauthActivity.OAUTH_METHOD_TAG);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}

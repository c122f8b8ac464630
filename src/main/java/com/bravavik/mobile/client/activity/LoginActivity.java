package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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

/**
 * 用户登录页面
 */

public class LoginActivity extends Activity implements View.OnClickListener {

	SharedPreferences preferences;

	CheckBox rememberCheck;

	CheckBox autoLoginCheck;

	EditText accountEdit;

	private EditText passwordEdit;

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

	/**
	 * Each name repeats its value, so changing a value means renaming the constant too.
	 */
	public static final String CODE_12 = "12";
	public static final String CODE_11 = "11";
	public static final String CODE_1 = "1";
	public static final String CODE_9 = "9";
	public static final String CODE_10 = "10";
	/**
	 * These are boxed. Compare them with equals() or after unboxing. == compares identity, and it
	 * only happens to work here because Integer.valueOf caches -128 to 127.
	 */
	public static final Integer INT_FIVE = 5;
	public static final Integer INT_NINE = 9;

	private String loginType;
	private String loginSource;

	public String accessToken;
	public String refreshToken;
	/**
	 * Set to this activity in initListeners. Nothing in this class sets it back to null.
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

	private ProgressDialog progressDialog = null;
	Handler handler = new LoginHandler(LoginActivity.this);

	protected void onCreate(Bundle savedInstanceState) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * accountEdit, the check boxes, forgetPasswordText and qqLoginText must already be found from
	 * the layout. Otherwise the first listener call throws a NullPointerException.
	 */
	private void initListeners() {
		instance = this;
		// 获取密码键
		forgetPasswordText.setOnClickListener(this);

		// 文本内容监听
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		// 记住密码监听
		rememberCheck.setOnClickListener(new RememberClickListener(this));

		// 自动登陆监听
		autoLoginCheck.setOnClickListener(new AutoLoginClickListener(this));

		// qq登录按钮监听
		qqLoginText.setOnClickListener(this);

		appCache = ServiceController.getInstanceWithActivity(this).getCache();
	}

	@Override
	public void onClick(View v) {

	}
}

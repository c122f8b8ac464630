/*
 * Runs the staff sign-in screen. It pre-fills the account from the newest "staff_user" history
 * entry, and fills the password too when the stored "checkbox" preference is "true". It checks
 * that both fields are non-blank and passes the credentials to UserOperateUtils.clerkUserLogin.
 * The handler, which is given to that helper, turns each message code into an error toast, success
 * handling or cleared fields. On success it saves the credentials if asked, updates the cart
 * count, opens the staff home screen and finishes this activity.
 */
package com.bravavik.mobile.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.UserLoginHistoryUtils;
import com.bravavik.mobile.client.utils.UserOperateUtils;
import com.bravavik.mobile.client.utils.ValidateUtil;
import com.bravavik.mobile.staff.activity.StaffIndexHomeActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginStaffActivity extends MenuActivity implements View.OnClickListener{

	public static final String SETTING_INFOS = "setting_info";
	public static final String CURRENT_USER = "currentUser";
	public static final String CURRENT_USER_IDENTIFY = "currentUserIdentify";
	public static final String GUEST_NAME = "nimingyonghu";
	public static final String GUEST_MEMID = "8067";
	public static final int PROGRESS = 10;
	private CheckBox checkbox;
	private RelativeLayout layout;
	/**
	 * Accounts holds recent staff user names from history, lastAccount is its first entry, and
	 * lastPWD is the password stored for that name; all are filled in init.
	 */
	private String lastAccount, Accounts[], lastPWD;
	private Button mButton;
	private TelephonyManager mTelephonyManager;
	private ListView listView;
	private EditText userEditText, passwordEditText;
	private ImageButton spinner;
	private FillOrderHelper helper = new FillOrderHelper(this);
	private Map<String, Object> map = new HashMap<String, Object>();
	private Activity mActivity;

	/**
	 * Set only by the handler on message code 1, then read by staffUserLoginSucess for the user
	 * name.
	 */
	private UserLoginResponseBody loginInfo;
	private UserOperateUtils mUserManager;
	private UserService mUserService;
	
	private ClientContext context;
	private UserLoginHistoryUtils mHistoryManager;

	public static final Integer THIRD_LOGIN_SUCCESS = 5;
	SharedPreferences preferences;
	Tracker tracker;
	boolean boo = true;

	/**
	 * Stays null until the first login attempt creates it in initLoginingDialog, which is why the
	 * handler checks for null before dismissing.
	 */
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_staff_page);
		// init must run first, because initData reads passwordEditText and lastPWD and
		// initMemberInfo uses mUserManager, all of which init assigns.
		init();
		
		initData();
		
		mUserService = new UserService();
		
		mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// 初始化用户信息
		initMemberInfo();

		// 设置监听事件
		mButton.setOnClickListener(this);
		spinner.setOnClickListener(this);
		// A tap anywhere on the root layout closes the history list.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.GONE);
			}
		});

		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/more/login");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	}

	/**
	 *  Google Analytics
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * 初始化页面中组件的引用
	 */
	private void init() {
		userEditText = (EditText) findViewById(R.id.login_edit_account);
		// Typing clears the "enter a user name" error set by informationValidate and shows the
		// history button again, which validation hides when the account is blank.
		userEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				spinner.setVisibility(View.VISIBLE);
				userEditText.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		passwordEditText = (EditText) findViewById(R.id.login_edit_pwd);
		mButton = (Button) findViewById(R.id.login_btn_login);
		checkbox = (CheckBox) findViewById(R.id.login_cb_savepwd);
		spinner = (ImageButton) findViewById(R.id.ImageButton02);
		listView = (ListView) findViewById(R.id.login_history_list);
		layout = (RelativeLayout) findViewById(R.id.loginRoot);
		context = ClientController.getController(this).getContext();
		mHistoryManager = new UserLoginHistoryUtils(this);

		// 用户操作
		mUserManager = new UserOperateUtils(this, handler);
		
		//　读取最近登录过的用户名密码
		Accounts = mUserManager.getLastHistory("staff_user");// 获取最近登陆记录
		// A null or empty history leaves lastAccount null, so no password lookup happens.
		if (Accounts != null && Accounts.length > 0) {
			lastAccount = Accounts[0];
		}
		//根据最近登录用户名取到最近用户密码
		if(lastAccount != null){
			lastPWD = mHistoryManager.getPassword(lastAccount);
		}
		
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			if (msg.what == 0) {
				Toast.makeText(LoginStaffActivity.this, "用户名或密码错误！", Toast.LENGTH_LONG).show();
			} else if (msg.what == 241
					|| userEditText.getText().toString().trim().equals(GUEST_NAME)) {
				Toast.makeText(LoginStaffActivity.this, "用户名不存在", Toast.LENGTH_LONG).show();
			} else if (msg.what == 242) {
				Toast.makeText(LoginStaffActivity.this, "密码不正确", Toast.LENGTH_LONG).show();
			} else if (msg.what == 1) {
				loginInfo = (UserLoginResponseBody) msg.obj;	
				staffUserLoginSucess();
			} else if (msg.what == 2) {
				Log.d("TAG", "PANDUAN");
				SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils("hicdmatemp", LoginStaffActivity.this);
				if(userEditText.getText().toString().equals(msg.obj)){
					userEditText.setText("");
					passwordEditText.setText("");
					preferencesUtils.removeValue("PWD");
				}
				
			}
			super.handleMessage(msg);
		}

	};


	/**
	 * 员工用户登录成功后的业务
	 */
	private void staffUserLoginSucess() {
		// Finishes the other login screen if an instance of it is registered.
		if (LoginActivity.instance!= null)
			LoginActivity.instance.finish();
		
		String a = userEditText.getText().toString();
		String p = passwordEditText.getText().toString();
		
		// Credentials enter the "staff_user" history only when the box is ticked; init and the
		// history list read them back from there.
		if (checkbox != null && checkbox.isChecked()) {
			mUserManager.writeSqlite(a, p, "staff_user");
		}
		ShoppingCartService carS = new ShoppingCartService(LoginStaffActivity.this);
		// Counts the cart items stored under the returned user name and passes that number to the
		// client service.
		int count = carS.getShoppingCartCountByUserName(loginInfo.getUserName());
		ClientController.getController(this).getService().modifycarnum(count, this);//将登录前购物车商品数显示到更多中
		
		progressDialog.dismiss();
		MoreActivity more = new MoreActivity();
		more.dismissLogout();
		Intent intent = new Intent();
		intent.setClass(this, StaffIndexHomeActivity.class);
		// The home screen receives "fromWhere" set to "login".
		intent.putExtra("fromWhere", "login");
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * 初始化界面显示的数据
	 */
	private void initData() {
		SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils("hicdmatemp", this);
		String Checkboxstate = preferencesUtils.getValue("checkbox");
		// The password is restored only when the stored value is exactly "true", as written by
		// savePreferences; any other value leaves the field empty.
		if(Checkboxstate.equals("true"))
			passwordEditText.setText(lastPWD);
		else
			passwordEditText.setText("");

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_login:// 登录
			// 信息校验
			if (informationValidate()) {
				login();// 登录
			}
			break;

		case R.id.ImageButton02:// 三角,历史查找界面
			spinnerClick();
			break;

		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		
		if(!NetworkUtil.isNetworkConnected(LoginStaffActivity.this)){
			AlertUi.AlertNetError(this);
		}		
		EasyTracker.getInstance().activityStart(this);
		
	}
	// 登陆
	private void login() {
		//如果已经登录，直接提示
		if(isLogin()){
			Toast.makeText(LoginStaffActivity.this, "此帐号已经登录，无法再次登录。", 2000).show();
		}else{
			// The dialog is shown before the request is sent, so the handler's dismiss call has a
			// dialog to close. The user can cancel it.
			initLoginingDialog();
			
			if(checkbox.isChecked()){
				savePreferences("true");
			}else{
				savePreferences("false");
			}
		}

	}


	
	private void initLoginingDialog(){
		this.progressDialog = ProgressDialog.show(
				LoginStaffActivity.this,"登录中", "请稍候...", true);
		progressDialog.setCancelable(true);
	}

	
	/**
	 * Stores the checkbox state and then sends the login request, so the state is saved whether or
	 * not the login succeeds.
	 */
	private void savePreferences(String state){
		SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils("hicdmatemp", this);
		preferencesUtils.putValue("checkbox",state);
		String password =  passwordEditText.getText().toString().trim();
			doLogin(userEditText.getText().toString().trim(),password);	
	}

	// 显示下拉列表
	private void spinnerClick() {
		// Acts as a toggle. If the history adapter is null, the list stays hidden.
		if (listView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.GONE);
		} else {// Open
			ListAdapter adapter = mUserManager.getHistoryAdapter(listView, userEditText, 
					passwordEditText, "staff_user");
			if (adapter != null) {
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	// 验证用户是否已经登陆了
	private boolean isLogin() {
		boolean isSameName = false;
		// Checks the in-memory cache first and falls back to the overload that takes this activity
		// only when the first returns null.
		UserLoginResponseBody info = (UserLoginResponseBody) context.getOverallcache(CURRENT_USER);
		if (info == null) {
			info = (UserLoginResponseBody) context.getOverallcache(CURRENT_USER, this);
		}

		// The guest id never counts as logged in. Both names are trimmed and compared ignoring
		// case, so a cached "Staff01" matches a typed " staff01 ".
		if (info != null && !info.getUserId().equals(GUEST_MEMID)) {
			if (info.getUserName().trim().equalsIgnoreCase(userEditText.getText().toString().trim())) {
				isSameName = true;
			}
		}
		return isSameName;
	}


	/**
	 * 初始化用户信息
	 */
	private void initMemberInfo() {
		// 用户初始化
		String[] ary = mUserManager.getLastHistory("staff_user");
		
		// Only null is checked here, and the first entry fills the account field.
		if (ary != null) {
			userEditText.setText(ary[0]);
		}
		preferences = getSharedPreferences(SETTING_INFOS, MODE_PRIVATE);
	}

	/**
	 * 用户登陆操作
	 */
	private void doLogin(String name,String password) {		
		//用户登录
		mUserManager.clerkUserLogin(name,password, true);		
	}

	/**
	 * 判断用户名密码是否为空
	 */
	private boolean informationValidate() {
		boolean isInfoRight = false;
		String account = userEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		// The account is checked first, so a password error appears only when the account is
		// non-blank, and at most one error shows at a time.
		if (!ValidateUtil.validator(account, "BLANK")) {

			spinner.setVisibility(View.INVISIBLE);
			userEditText.setError("请输入用户名");
		} else {
			if (!ValidateUtil.validator(password, "BLANK")) {
				passwordEditText.setError("请输入密码");
			} else
				isInfoRight = true;
		}
		return isInfoRight;
	}



	/**
	 * Only the PROGRESS id yields a dialog; every other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case PROGRESS:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage("请求中,请稍等...");
			break;
		}
		return dialog;
	}

	public void showMessage(String title, String message) {

		Dialog dialog = new Dialog(this);

		ScrollView scrollView = new ScrollView(this);
		TextView textView = new TextView(this);
		textView.setText(message);
		scrollView.addView(textView);
		dialog.setContentView(scrollView);
		dialog.setTitle(title);
		
		// The dialog is shown only while the activity is not finishing, and an exception from show
		// is logged rather than thrown.
		if (!isFinishing() && !dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {
				Log.d("tauthdemo", "activity is finished.");
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}

/*
 * Personal centre screen: shows login state, the push switch, version and cache size, and offers
 * rows for feedback, update check, about, disclaimer, collection and cache clearing. setupTitleBar
 * binds every view and registers this activity as click listener, and initViews then fills the
 * views from settings. onClick dispatches by view id. Logout stops NWService, marks the status as
 * logged out, refreshes the views, clears cookies, and starts LogoutThread. refreshLoginState runs
 * again in onRestart so returning from the login screen shows the new state. postJson is a
 * blocking HTTP POST helper that returns the response body.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.cache.CacheUtil;
import com.bravavik.mobile.client.cache.CacheUtil2;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.service.NWService;
import com.bravavik.mobile.client.utils.ActivityLauncher;
import com.bravavik.mobile.client.utils.AppPathUtil;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.ServerConfig;
import com.bravavik.mobile.client.utils.UpdateChecker;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.widget.CheckSwitchButton;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 个人中心
 * 
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener {

	private Button loginButton;
	private Button logoutButton;
	private TextView userText;
	private TextView collectionText;
	private RelativeLayout clearCacheLayout, checkUpdateLayout, aboutLayout,
			feedbackLayout, statementLayout;
	private TextView titleText;
	private TextView subTitleText;
	private RelativeLayout backLayout;
	private ImageButton backButton;
	private ImageButton centerImage;
	TextView cacheSizeText;
	private TextView versionText;
	private CheckSwitchButton switchButton;
	private CacheUtil cacheHelper;
	PreferenceManager settings;
	private SysApplication app;
	/**
	 * Fixed base path; the imsi and memberId query is added only when the collection link is
	 * tapped.
	 */
	private String collectionUrl = ServerConfig.baseUrl
			+ "/mobile/my_collection.jsp";
	private CacheUtil2 cacheUtil;

	private JSInterface jsInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_layout);

		// setupTitleBar binds all views that initViews uses, such as switchButton, versionText and
		// the login widgets, so it must run first.
		setupTitleBar();
		initViews();
	}

	private void setupTitleBar() {
		View headerLayout = findViewById(R.id.person_title);
		// 左边标题
		titleText = (TextView) headerLayout.findViewById(R.id.view_title_txt);

		subTitleText = (TextView) headerLayout.findViewById(R.id.view_txt_sub);

		// 返回键
		backButton = (ImageButton) headerLayout.findViewById(R.id.view_back_btn);
		backLayout = (RelativeLayout) headerLayout
				.findViewById(R.id.view_layout_back);
		centerImage = (ImageButton) headerLayout
				.findViewById(R.id.person_center_img);

		titleText.setText("天翼手机");
		subTitleText.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		centerImage.setVisibility(View.GONE);

		loginButton = (Button) findViewById(R.id.person_login_btn);
		logoutButton = (Button) findViewById(R.id.login_out_btn);

		userText = (TextView) findViewById(R.id.person_login_user_txt);
		collectionText = (TextView) findViewById(R.id.person_souchang_txt);
		collectionText.setText(Html.fromHtml("<u>" + "查看收藏" + "</u>"));

		clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
		statementLayout = (RelativeLayout) findViewById(R.id.statement_layout);
		cacheSizeText = (TextView) findViewById(R.id.person_clear_cache_txt);
		versionText = (TextView) findViewById(R.id.person_version_txt);
		switchButton = (CheckSwitchButton) findViewById(R.id.mCheckSwitchButton);

		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		clearCacheLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		statementLayout.setOnClickListener(this);
		collectionText.setOnClickListener(this);
	}

	public void initViews() {
		app = SysApplication.getInstance();
		jsInterface = JSInterface.getInstance(this);

		settings = PreferenceManager.getInstance(this);
		app.addActivity(this);
	
		cacheHelper = new CacheUtil();
		cacheHelper.queryPackageSize(this, "com.bravavik.mobile.client.activity");
		cacheHelper.setListener(new CacheSizeDisplayListener(this));

		// The switch is set from settings.isSwitch(), so it shows the saved push preference when
		// the screen opens.
		switchButton.setOnCheckedChangeListener(new PushToggleListener(this));

		versionText.setText("当前版本：" + AppPathUtil.getVersionName(this));
		if (settings.isSwitch()) {
			switchButton.setChecked(true);
		} else {
			switchButton.setChecked(false);
		}
		refreshLoginState();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reads the status on return, for example after UserLoginActivity, so the buttons match
		// the current login.
		refreshLoginState();
	}

	public void refreshLoginState() {
		// Status "1" shows the logged-out view and "0" the logged-in view with the user name. Any
		// other value leaves the visibility as it was.
		if (settings.getStatus().equals("1")) {
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
			userText.setVisibility(View.GONE);
			collectionText.setVisibility(View.GONE);
		} else if (settings.getStatus().equals("0")) {
			userText.setText(settings.getUserName());
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			userText.setVisibility(View.VISIBLE);
			collectionText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.feedback_layout:
			ActivityLauncher.startActivity(PersonActivity.this, FeedBackActivity.class);
			break;
		case R.id.person_login_btn:
			// The JS interface is cleared before the login screen opens with redirect_type 0.
			jsInterface.clearJs();
			intent = new Intent(
					this,
					UserLoginActivity.class);
			intent.putExtra("redirect_type", 0);
			startActivity(intent);
			break;
		case R.id.person_souchang_txt:
			intent = new Intent(this,
					UserLoginActivity.class);
			// The collection page is opened through UserLoginActivity with its URL in "TAG", for
			// example my_collection.jsp?imsi=<IMSI>&memberId=<userId>. The values are appended
			// without URL encoding.
			intent.putExtra("TAG", collectionUrl + "?imsi="
					+ ModelUtil.getIMSI(this) + "&memberId="
					+ settings.getUserId());
			startActivity(intent);
			break;
		case R.id.clear_cache_layout:
			// The toast appears before the clearing runs, and the label is set to "0KB" directly
			// instead of being measured again.
			Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
			CacheUtil2.clearAppCache(this, null);
			new WebView(this).clearCache(true);
			CacheUtil2.clearCacheFolder(this, getCacheDir(), System.currentTimeMillis());
			cacheSizeText.setText("0KB");
			break;
		case R.id.check_update_layout:
			checkUpdate();
			break;
		case R.id.about_layout:
			ActivityLauncher.startActivity(PersonActivity.this, AboutActivity.class);
			break;
		case R.id.statement_layout:
			ActivityLauncher.startActivity(PersonActivity.this, DisclaimerActivity.class);
			break;
		case R.id.login_out_btn:
			Intent serviceIntent = new Intent(this, NWService.class);
			// Order matters: the service stops and the status becomes "1" before
			// refreshLoginState, so the logged-out view shows at once.
			// CookieSyncManager.createInstance runs before CookieManager is used, and the server
			// logout runs on LogoutThread, so the toast does not wait for it.
			stopService(serviceIntent);
			settings.setStatus("1");
			refreshLoginState();
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
			LogoutThread task = new LogoutThread( PersonActivity.this);
			task.start();
			Toast.makeText(PersonActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.view_layout_back:
			// Both back controls open MainHomeActivity and finish this screen instead of simply
			// popping it.
			startActivity(new Intent(PersonActivity.this,
					MainHomeActivity.class));
			this.finish();
			break;

		case R.id.view_back_btn:
			startActivity(new Intent(PersonActivity.this,
					MainHomeActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
	
	UpdateChecker updater = null;
	private void checkUpdate() {
		// Without a network connection, the update check does nothing and shows no message.
		if (NetworkUtil.isNetworkConnected(this)) {
			updater = new UpdateChecker(this, this);
			updater.checkVersion("MainHomeActivity");
		}
	}
	
	/**
	 * 以POST方式提交JSON并返回响应内容
	 */
	public String postJson(String url, String json) {
		String result = "";
		try {
			URL postUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) postUrl
					.openConnection();
			// Output must be enabled before connect, or writing the JSON body fails.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);

			connection.setRequestProperty("Content-Type", "application/json");
			connection.connect();
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			// The JSON is sent as UTF-8 bytes to match the declared application/json type, and the
			// reply is read as UTF-8 too.
			byte[] data = json.getBytes("utf-8");
			out.write(data, 0, data.length);
			out.flush();
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "utf-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				result += line;

			}
			reader.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

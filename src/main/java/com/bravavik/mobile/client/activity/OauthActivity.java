/*
 * Opens a third-party login flow in a WebView. initComponent clears session cookies, cache and
 * history, enables JavaScript and exposes a JavaScriptInterface as "Android" for page scripts.
 * getUrl builds the start URL from the server host in the "hiCDMACommonAPI" config property, a
 * page chosen by the "oauthType" extra, the "methodTag" extra and an optional "createFriend"
 * action. Cookie syncing is stopped in onResume and flushed in onPause. onStop destroys the
 * WebView and finishes the activity, so the screen is gone once it is hidden.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.widget.JavaScriptInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OauthActivity extends Activity {
	

	private WebView mOauthWebView;
	
	private ProgressDialog mProgressDialog;
	
	private static final String ERROR = "error";
	
	private boolean isFirstLoad;
	private static final String TAG = "OauthActivity";
	public static final String OAUTH_SINA_TAG = "441044";
	public static final String OAUTH_METHOD_TAG = "121333";
	private String mOauthType;
	private String mMethodTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth_activity);
		isFirstLoad = true;
		initComponent();
		String url = getUrl();
		loadUrl(url);
		
	}
	
	
	@SuppressWarnings("static-access")
	private void loadUrl(String url) {
		mOauthWebView.loadUrl(url);
	}


	@SuppressWarnings("static-access")
	private void initComponent(){
		mOauthWebView = (WebView) findViewById(R.id.webview);
		// createInstance must come before any getInstance call; the sync started here is later
		// stopped in onResume and flushed in onPause.
		CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies, cached pages and history from earlier visits are cleared before the
        // login page loads.
        cookieManager.removeSessionCookie();
        mOauthWebView.clearCache(true);
        mOauthWebView.clearHistory();
        mOauthWebView.getSettings().setJavaScriptEnabled(true);
        mOauthWebView.setWebViewClient(new WebViewClient());
        //与 JS 交互的渠道
        mOauthWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");   
	}
	@SuppressWarnings("static-access")
	private String getUrl(){
		mOauthType = getIntent().getStringExtra("oauthType");
		mMethodTag = getIntent().getStringExtra("methodTag");	
		String url = getLocalHost();
		// Picks the redirect page by oauthType: "xinlang" and "189" get their own pages, and
		// anything else, including a missing extra, gets the default page.
		if ("xinlang".equals(mOauthType)) {//新浪微博
			url += "/3rdapp/android/android_redirect_WB.jsp";
		} else if ("189".equals(mOauthType)) {
			url += "/3rdapp/android/android_redirect189.jsp";
		} else {
			url += "/3rdapp/android/android_redirect.jsp";
		}	
		// A missing methodTag extra is concatenated as the text "null".
		url += "?methodTag=" + mMethodTag;
		return addCreateParameter(url);
	}

	/**
	 * 添加用户创建参数
	 * @param oriUrl
	 * @return
	 */
	private String addCreateParameter(String oriUrl){
		String url = oriUrl;
		String action = getIntent().getStringExtra("createFriend");
		// Appends "&action=" only for a non-null value other than "none", which relies on getUrl
		// having already opened the query string with "?".
		if(action!=null&&!"none".equals(action)){
			url = url + "&action="+action;
		}
		return url;
	}
	
	
	
	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().stopSync();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}


	@Override
	protected void onStop() {
		super.onStop();
		// The WebView is destroyed and the activity finished as soon as it stops being visible, so
		// neither may be used after onStop.
		mOauthWebView.destroy();
		finish();
	}


	@SuppressWarnings("static-access")
	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().sync();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	private void log(String log){
	}
	
	/**
	 * 自动判断服务器地址是IP形式还是域名形式
	 * @return
	 */
	private String getLocalHost(){
		String ori = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
		// The dots are unescaped and match any character; the port is kept only when it is
		// ":8080", so an address with any other port is returned without one.
		String reg = "\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}(:8080|)";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(ori);
		boolean b = m.find();
		String s = "";
		if(b){
			s = "http://"+m.group();
		}else{
			reg = "\\w+.\\w+.\\w+";
			p = Pattern.compile(reg);
			m = p.matcher(ori);
			if(m.find()){
				s = "http://"+m.group();
			}else{
				// Used when neither pattern matches the configured value.
				s = "http://www.portal.example";
			}
		}
		return s;
	}

	
	/**
	 * 打开进度显示框
	 */
	private void showDialog() {
		
		new Thread(new Runnable() {
			public void run() {
				if(Looper.myLooper() == null) {
					Looper.prepare();
					mProgressDialog = ProgressDialog.show(OauthActivity.this, "登录中", "请稍候...", true);
					mProgressDialog.setCancelable(true);
					mProgressDialog.show();
					Looper.loop();
				} else {
					mProgressDialog = ProgressDialog.show(OauthActivity.this, "登录中", "请稍候...", true);
					mProgressDialog.setCancelable(true);
					mProgressDialog.show();
				}
			}
		});
		
	}

	/**
	 * 关闭进度显示框
	 */
	private void dismissDialog() {
		// The null and isShowing checks let this run before any dialog exists or after one was
		// already closed.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}
	
	
	/**
	 * Shows the login dialog while the first page starts and dismisses it when that page finishes;
	 * isFirstLoad, set true in onCreate, is cleared on the first finish, so later pages show no
	 * dialog.
	 */
	private class OauthWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (isFirstLoad) {
				isFirstLoad = false;
				dismissDialog();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (isFirstLoad) {
				showDialog();
			}
		};
	}
}

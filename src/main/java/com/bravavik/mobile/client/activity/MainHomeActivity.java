package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.utils.DialogTool;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.utils.ServerConfig;

/**
 * 网页首页：页面中的 m://home.com 链接打开原生界面，http 链接在子页面中打开
 */
public class MainHomeActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton view_back_btn, person_center_img;
	TextView main_txt;
	private TextView view_txt_sub;
	private RelativeLayout view_layout_back;
	PreferenceManager mPref;
	private SysApplication sysApp;
	private JSInterface jsInfer;
	ProgressDialog dialog;
	int step = 0;
	private String url = ServerConfig.serverUrl + "/mobile/index.jsp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.main_home);
		initView();
		initData();
	}

	private void initView() {
		mPref = PreferenceManager.getInstance(this);
		sysApp = SysApplication.getInstance();
		sysApp.addActivity(this);
		View view = findViewById(R.id.main_view_title);
		main_txt = (TextView) view.findViewById(R.id.view_title_txt);
		view_txt_sub = (TextView) view.findViewById(R.id.view_txt_sub);
		view_back_btn = (ImageButton) view.findViewById(R.id.view_back_btn);
		view_layout_back = (RelativeLayout) view.findViewById(R.id.view_layout_back);
		person_center_img = (ImageButton) view.findViewById(R.id.person_center_img);
		view_txt_sub.setVisibility(View.GONE);
		view_back_btn.setVisibility(View.GONE);
		person_center_img.setVisibility(View.VISIBLE);
		person_center_img.setOnClickListener(this);
		view_back_btn.setOnClickListener(this);
		view_layout_back.setOnClickListener(this);
		// mWebView is inherited, and initData depends on it being set here.
		mWebView = (WebView) findViewById(R.id.webView_home);
	}

	private void initData() {
		dialog = DialogTool.createNoTitleProgressDialog(this, "请稍后...");
		// Cached JS state is cleared before the instance is taken for this page.
		JSInterface.getInstance(this).clearJs();
		jsInfer = JSInterface.getInstance(this);
		mWebView.setDownloadListener(new DownloadHandler());
		mWebView.setWebChromeClient(new HomeWebChromeClient(this));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 判断网络是否可用
		if (ModelUtil.isNetConnection(this)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {// 从缓存中读取
			// With no network, cached pages are used even if stale, and the network is tried only
			// on a cache miss.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// The interface is registered before loadUrl, so the page's scripts see it as window.wst.
		mWebView.addJavascriptInterface(jsInfer, "wst");
		mWebView.setWebViewClient(new HomeWebViewClient(this));
		mWebView.loadUrl(url);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_center_img:
			toIntentUri(Uri.parse("m://person.com"));
			break;
		case R.id.view_back_btn:
		case R.id.view_layout_back:
			goBackStep();
			break;
		default:
			break;
		}
	}

	/** 网页内后退一步，首页时退出 */
	private void goBackStep() {
		if (step > 0 && mWebView.canGoBack()) {
			step--;
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackStep();
			// The Back key is always consumed here, so the default finish never runs directly.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This is an implicit intent carrying only data. The target is whatever activity declares a
	 * filter for that scheme and host.
	 */
	public void toIntentUri(Uri uri) {
		Intent intent = new Intent();
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		// Nulling the dialog avoids dismissing it twice.
		dialog = null;
	}

	private class DownloadHandler implements DownloadListener {
		/**
		 * Downloads are not handled in the WebView. They are handed to any app that views the URL.
		 */
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}

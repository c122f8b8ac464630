/*
 * A WebView screen for news pages. It opens the "url" intent extra if one is given, otherwise the
 * default news list, and exposes JSInterface to page scripts as "wst". The title bar has a back
 * button plus collect and share buttons, which are shown only for a page passed in through the
 * extra. Collect either opens UserLoginActivity or sends a signed favorite request through
 * HttpRequestTask, depending on the stored status. Share uses the message the page supplied, or
 * builds one from the current URL and page title. Back handling from the button and the hardware
 * key both lower the step counter, which decides when the detail bar hides and when the screen
 * finishes.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.helper.LoginHelper;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.bean.ObjectMessage;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.net.request.HttpRequestTask;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.user.RequestCallback;
import com.bravavik.mobile.client.user.RequestType;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.utils.AppPathUtil;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.DialogTool;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.utils.ServerConfig;
import com.bravavik.mobile.client.utils.UrlBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultViewActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton person_center_img;
	private ImageButton back_btn;
	private RelativeLayout view_layout_back;
	ProgressDialog dialog;
	TextView title_txt;
	LinearLayout consult_detail_layout;

	/**
	 * Package-visible and only decremented here. At 0 the detail bar is hidden, and below 0 the
	 * screen finishes.
	 */
	int step = 0;

	private ImageButton collect_btn;
	private ImageButton share_btn;
	private TextView view_txt_sub;
	private ServiceController contorller;
	private JSInterface jsInfer;

	/**
	 * Package-visible. It is read as the favorite title (null is sent as "") and as the share
	 * title.
	 */
	String pageTitle;
	private SysApplication sysApp;
	PreferenceManager mPref;
	/**
	 * Only a starting value; initData always replaces it.
	 */
	private String url = ServerConfig.BASE_URL + "/mobile/news_list.jsp";
	/**
	 * The request type handed to RequestCallback for the collect request.
	 */
	private RequestType reqType = RequestType.SHOUCANG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zixun_layout);
		initView();
		initData();
		AppLog.debug("onCreate");
	}

	private void initView() {
		sysApp = SysApplication.getInstance();
		sysApp.addActivity(this);
		mWebView = (WebView) findViewById(R.id.webView_zixun);
		View v = this.findViewById(R.id.consult_view_title);
		back_btn = (ImageButton) v.findViewById(R.id.view_back_btn);
		back_btn.setVisibility(View.VISIBLE);

		view_layout_back = (RelativeLayout) v.findViewById(R.id.view_layout_back);

		person_center_img = (ImageButton) v.findViewById(R.id.person_center_img);
		person_center_img.setOnClickListener(this);
		person_center_img.setVisibility(View.GONE);

		view_txt_sub = (TextView) v.findViewById(R.id.view_txt_sub);
		view_txt_sub.setVisibility(View.GONE);
		title_txt = (TextView) v.findViewById(R.id.view_title_txt);

		consult_detail_layout = (LinearLayout) v
				.findViewById(R.id.consult_detail_layout);
		collect_btn = (ImageButton) v.findViewById(R.id.collect_btn);
		share_btn = (ImageButton) v.findViewById(R.id.share_btn);

		back_btn.setOnClickListener(this);
		view_layout_back.setOnClickListener(this);
		collect_btn.setOnClickListener(this);
		share_btn.setOnClickListener(this);

	}

	private void initData() {
		// Created here and dismissed in onDestroy.
		dialog = DialogTool.createNoTitleProgressDialog(ConsultViewActivity.this, "请稍后...");
		// Clears the shared JSInterface's JS state before this screen takes it and exposes it to
		// its own page.
		if (JSInterface.getInstance(this) != null) {
			JSInterface.getInstance(this).clearJs();
		}
		jsInfer = JSInterface.getInstance(this);
		mPref = PreferenceManager.getInstance(this);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing or empty extra falls back to the news list and leaves the detail bar
			// hidden; a non-empty URL shows the detail bar.
			url = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(url)) {
				consult_detail_layout.setVisibility(View.VISIBLE);
			} else {
				url = ServerConfig.BASE_URL + "/mobile/news_list.jsp";
			}
		}
		// Collect and share read the current page URL from mPref.getUrl(), not from this field.
		mPref.setUrl(url);
		AppLog.debug("url:" + url);

		mWebView.setDownloadListener(new ConsultDownloadListener());
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 设置是否进行优先缓存
		if (ModelUtil.isNetConnection(ConsultViewActivity.this)) {
			// Online, normal cache rules apply.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// Offline, a cached copy is served whenever one exists.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Injected objects only appear after the next page load, so this has to come before
		// loadUrl for the first page to see "wst".
		mWebView.addJavascriptInterface(jsInfer, "wst");
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(webViewClient);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty reload URL replaces the current page on every resume; BaseActivity.onStop
		// clears it.
		AppLog.debug("onResume:" + mPref.getReloadUrl());
		if (!TextUtils.isEmpty(mPref.getReloadUrl())) {
			mWebView.loadUrl(mPref.getReloadUrl());
		}
	}

	private WebViewClient webViewClient = new ConsultWebViewClient(this);
	private WebChromeClient webChromeClient = new ConsultWebChromeClient(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With history, step drops by one before goBack. Starting from 0, one back press makes it
		// -1, so the screen finishes even though the WebView navigated back. Without history the
		// screen finishes at once.
		case R.id.view_back_btn:
			AppLog.debug("isGoBack:" + mWebView.canGoBack());
			if (mWebView.canGoBack()) {
				step--;
				mWebView.goBack();
				if (step == 0) {
					consult_detail_layout.setVisibility(View.GONE);
				} else if (step < 0) {
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.collect_btn:
			// A status of "1" sends the user to UserLoginActivity with redirect_type 1 instead of
			// saving.
			if (mPref.getStatus().equals("1")) {
				Intent intent = new Intent(ConsultViewActivity.this,
						UserLoginActivity.class);
				intent.putExtra("redirect_type", 1);
				startActivity(intent);
			} else {
				Map<String, String> params = null;
				try {
					params = new HashMap<String, String>();
					params.put("userId", mPref.getUserId());
					params.put("imsi", ModelUtil.getIMSI(this));
					params.put("userName", mPref.getUserName());
					// The title is URL-encoded as UTF-8 before the parameters are signed. A JVM
					// always supports UTF-8, so the catch below does not fire in practice.
					params.put("title",
							URLEncoder.encode(pageTitle == null ? "" : pageTitle, "utf-8"));
					params.put("url", mPref.getUrl());
					params.put("method", "userInfo.saveFavory");

					// The base URL comes from the "hiCDMACommonAPI" config property, and
					// UrlBuilder signs it over all the parameters above.
					new HttpRequestTask(ConsultViewActivity.this,
							1, null,
							new RequestCallback(reqType, this), null)
							.sendRequestAs(UrlBuilder.buildSignedUrl(ConfigUtil.getInstance()
									.getProperty("hiCDMACommonAPI"), params),
									ObjectMessage.class);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			break;
		case R.id.share_btn:
			try {
				// The page's own share message takes priority; the generated one is only used when
				// the page gave none.
				if (TextUtils.isEmpty(jsInfer.getShareMsg())) {
					LoginHelper.applyShareData(jsInfer, createShareMsg());
				}
				jsInfer.appShareFunction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private String createShareMsg() {
		// The result is {imageUrl:"", shareMsg:url, targetURL:url, shareTitle:title}.
		// JSONObject.put with a null value removes the key, so a null pageTitle leaves shareTitle
		// out.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("imageUrl", "");
			jsonObj.put("shareMsg", mPref.getUrl());
			jsonObj.put("targetURL", mPref.getUrl());
			jsonObj.put("shareTitle", pageTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	public void toIntentUri(Uri url) {
		// The Intent carries only the Uri as data; no action or component is set.
		Intent intent = new Intent();
		intent.setData(url);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the progress dialog created in initData.
		dialog.dismiss();

		dialog = null;
	}

	private class ConsultDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are not saved inside the app; the link is handed to whatever activity
			// handles ACTION_VIEW for that Uri.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	/**
	 * Writes the given text to consult.html in the download directory. It only writes when a
	 * network connection exists and external storage is mounted; otherwise it shows a toast naming
	 * the missing condition.
	 */
	final class ConsultFileSaver {
		public void saveContent(String texts) {
			if (ModelUtil.isNetConnection(ConsultViewActivity.this)) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {// 判断sdcard是否存在
					try {
						InputStream is = new ByteArrayInputStream(
								texts.getBytes());
						String savePath = AppPathUtil
								.getDownloadPath(ConsultViewActivity.this)
								+ File.separator + "consult.html";
						File cacheFile = new File(
								AppPathUtil.getDownloadPath(ConsultViewActivity.this),
								"consult.html");
						// If the file already exists, this returns false and the FileOutputStream
						// below truncates it, so the file is always overwritten.
						cacheFile.createNewFile();
						FileOutputStream os = new FileOutputStream(cacheFile);
						byte data[] = new byte[100];
						int length = -1;
						// Copies in 100-byte chunks, so 250 bytes are written as 100, 100, then
						// 50. The loop ends when read returns -1.
						while ((length = is.read(data, 0, data.length)) > 0) {
							os.write(data, 0, length);
						}
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ConsultViewActivity.this, "SD卡不存在！",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ConsultViewActivity.this, "请检查网络是否正常！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Uses the same step logic as the back button and returns true so the key is consumed.
		// Without history the screen finishes and the key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			step--;
			mWebView.goBack();
			if (step == 0) {
				consult_detail_layout.setVisibility(View.GONE);
			} else if (step < 0) {
				finish();
			}
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

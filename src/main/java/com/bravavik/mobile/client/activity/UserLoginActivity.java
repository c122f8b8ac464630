/*
 * Shows the web login page in a WebView under a title bar. initData picks the start URL, enables
 * JavaScript, exposes a JSInterface to page scripts as "wst" and loads the page. It then attaches
 * UserLoginWebViewClient and UserLoginWebChromeClient. Those clients share dialog, step and
 * view_title_txt with this activity. step counts pages followed inside the WebView. The back
 * button and back key count it down, choose an action from the displayed title, and close the
 * screen once step falls below zero or no history is left.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.utils.AppPathUtil;
import com.bravavik.mobile.client.utils.DialogTool;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.utils.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton view_back_btn,person_center_img;
	/**
	 * Package-visible so UserLoginWebChromeClient can write the shortened page title; back
	 * handling later reads it.
	 */
	TextView view_title_txt;
	private TextView view_txt_sub;
	private RelativeLayout view_layout_back;
	private PreferenceManager mPref;
	private SysApplication sysApp;
	private JSInterface jsInfer;
	/**
	 * Shown and dismissed by UserLoginWebViewClient around each page load; set to null in
	 * onDestroy.
	 */
	ProgressDialog dialog;
	/**
	 * Raised by one for each HTTP or HTTPS link and reset to 0 for the person.com and consult.com
	 * links.
	 */
	int step=0;
	/**
	 * Default login page; initData replaces it, and back handling reloads it for some titles.
	 */
	private String url = ServerConfig.serverUrl + "/mobile/login.jsp";
	/**
	 * Both clients are created at field initialization and only keep this reference, so they are
	 * ready before onCreate wires them.
	 */
	private WebViewClient webViewClient=new UserLoginWebViewClient(this);
	private WebChromeClient webChromeClient= new UserLoginWebChromeClient(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_web);
		initView();
		initData();
	}

	/**
	 * Registers the activity with SysApplication and binds the header views from the login_title
	 * include; mWebView is assigned here for the web clients to use.
	 */
	private void initView() {
		mPref=PreferenceManager.getInstance(this);
		sysApp = SysApplication.getInstance();
		sysApp.addActivity(this);
		View view=findViewById(R.id.login_title);
		view_title_txt = (TextView)view.findViewById(R.id.view_title_txt);
		view_txt_sub = (TextView)view.findViewById(R.id.view_txt_sub);
		view_back_btn = (ImageButton)view.findViewById(R.id.view_back_btn);
		view_layout_back = (RelativeLayout)view.findViewById(R.id.view_layout_back);
		person_center_img = (ImageButton)view.findViewById(R.id.person_center_img);
		view_title_txt.setText("天翼手机");
		view_txt_sub.setVisibility(View.GONE);
		view_back_btn.setVisibility(View.VISIBLE);
		person_center_img.setVisibility(View.GONE);
		view_back_btn.setOnClickListener(this);
		view_layout_back.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.webView_login);
	}

	private void initData() {
		// Stays 0 when there is no intent or no redirect_type extra.
		int redirectType = 0;

		dialog = DialogTool.createNoTitleProgressDialog(this, "请稍后...");
		jsInfer = JSInterface.getInstance(this);
		Intent intent = getIntent();
		String tag = null;
		if(intent != null) {
			tag= intent.getStringExtra("TAG");
			redirectType = intent.getIntExtra("redirect_type", 0);
		}
		// A non-empty TAG replaces the whole URL and skips redirect_type. With no TAG and
		// redirect_type 2, the URL becomes the login page plus "?redirect_type=2".
		if(!TextUtils.isEmpty(tag)) {
			url=tag;
		} else {
			url = url + "?redirect_type=" + redirectType;
		}
		AppLog.debug("url02:" + url);
		mWebView.setDownloadListener(new DownloadHandler());
		mWebView.setWebChromeClient(webChromeClient);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 显示缩放控制按钮
		webSettings.setBuiltInZoomControls(true);

		// 判断网络是否可用
		if (ModelUtil.isNetConnection(this)) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 默认模式
		} else {// 从缓存中读取
			// Offline, the cache is read first and the network is tried only when nothing is
			// cached.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		mWebView.addJavascriptInterface(jsInfer, "wst");
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(webViewClient);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A stored reload URL is loaded on every resume, including the first one right after
		// onCreate, so it wins over the start URL.
		if(!TextUtils.isEmpty(mPref.getReloadUrl())) {
			mWebView.loadUrl(mPref.getReloadUrl());
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back_btn:
			// With history, step drops by one and the title picks the action. Titles with the
			// first or third keyword reload the start URL, the login title closes the screen, and
			// any other title goes back one page. With step 1 on an ordinary page, step becomes 0
			// and the view goes back. With step 0, step becomes -1, the view goes back and the
			// screen closes.
			if(mWebView.canGoBack()){
				AppLog.debug("step03:" + step);
				step--;
				if(view_title_txt.getText().toString().contains("QQ")){
					mWebView.loadUrl(url);
				}else if(view_title_txt.getText().toString().contains("用户登录")){
					if(step>=0){
						// On the login title, the screen closes whatever step is: this branch
						// covers step 0 and above, and the check below covers negatives.
						finish();
					}
				}else if(view_title_txt.getText().toString().contains("错误")){
					mWebView.loadUrl(url);
				}else{
					mWebView.goBack();
				}
				AppLog.debug("step:" + step);
				if(step<0){
					finish();
				} 
			}else{
				// No WebView history closes the screen directly.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same title and step rules as the back button. Returning true consumes the key so the
		// activity does not also handle it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			step--;
			if(view_title_txt.getText().toString().contains("QQ")){
				mWebView.loadUrl(url);
			}else if(view_title_txt.getText().toString().contains("用户登录")){
				
				if(step>=0){
					finish();
				}
			}else if(view_title_txt.getText().toString().contains("错误")){
				mWebView.loadUrl(url);
			}else{
				mWebView.goBack();
			}
			AppLog.debug("step:" + step);
			if(step<0){
				finish();
			} 
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds an intent that carries only the URI; if no activity matches, startActivity throws
	 * ActivityNotFoundException to the caller.
	 */
	public void toIntentUri(Uri uri) {
		Intent intent = new Intent();
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here and nulling the field lets later client callbacks find null and skip the
		// dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/**
	 * Writes page source to consult.html under the app storage path. It writes only while the
	 * network is up and external storage is mounted; otherwise it shows a toast naming the missing
	 * condition.
	 */
	final class ConsultHtmlWriter {
		public void saveHtml(String content) {//将页面源码写到SD卡
			if(ModelUtil.isNetConnection(UserLoginActivity.this) ){
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					try{
						// getBytes uses the platform default charset, so the file bytes follow it.
						InputStream input=new ByteArrayInputStream(content.getBytes());
						String filename="consult.html";
						String filepath=AppPathUtil.getStoragePath(UserLoginActivity.this)+File.separator+filename;
						File file=new File(AppPathUtil.getStoragePath(UserLoginActivity.this),filename);
						// createNewFile does nothing when the file exists, and FileOutputStream
						// then truncates it, so each call replaces the earlier content.
						file.createNewFile();
						FileOutputStream output=new FileOutputStream(file);
						byte b[]=new byte[100];
						int j=0;
						// Copies in chunks of up to 100 bytes; read returns -1 at the end, which
						// ends the loop.
						while((j=input.read(b,0,100))>0){
							output.write(b,0,j);
						}
						output.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}else{
					Toast.makeText(UserLoginActivity.this,"SD卡不存在！",Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(UserLoginActivity.this,"请检查网络是否正常！",Toast.LENGTH_LONG).show();//网络异常
			}
		}
	}

	/**
	 * Hands every download link to an ACTION_VIEW intent for its URL, so another app handles it;
	 * the mime type and length are ignored.
	 */
	private class DownloadHandler implements DownloadListener {
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}

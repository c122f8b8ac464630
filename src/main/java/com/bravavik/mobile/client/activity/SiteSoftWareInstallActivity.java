/*
 * Shows one of nine help pages in the shared site_coach_web layout. The page is chosen by matching
 * the "name" extra against fixed Chinese titles, and the same name is shown in a label above it.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class SiteSoftWareInstallActivity extends MenuActivity{

	private WebView mWeb;
	
	private TextView mText;
	
	private HiCDMAProgressBarView mProgressDialog;
	
	/**
	 * override
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_coach_web);
		mWeb = (WebView) findViewById(R.id.site_coach_web_webview);
		
		WebSettings webSettings = mWeb.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		
		mProgressDialog = new HiCDMAProgressBarView(this);
		// The view stays up until onPageFinished dismisses it.
		mProgressDialog.show();
		
		mText = (TextView) findViewById(R.id.site_phone_textview);
		
		// getStringExtra returns null when the extra is missing, and the equals calls below need a
		// non-null name.
		String text = getIntent().getStringExtra("name");
		mText.setText(text);
		
		// Each title maps to exactly one URL, and the comparison is exact. A name that matches
		// none of the titles loads no page.
		if(text.equals("连接电脑")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/connect_computer.html");
		}else if(text.equals("下载安装") ){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/download_install.html");
		}else if(text.equals("查看应用")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/view_application.html");
		}else if(text.equals("软件常识")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/soft_common.html");
		}else if(text.equals("应用卸载")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/application_unistall.html");
		}else if(text.equals("上网简介")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/net_introduction.html");
		}else if(text.equals("上网方法")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/net_method.html");
		}else if(text.equals("流量查询")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/net_flow_search.html");
		}else if(text.equals("浏览器使用")){
			mWeb.loadUrl("http://m.store.example/android/3g_experience/use_browser.html");
		}
		
		// Only onPageFinished changes behaviour here. shouldOverrideUrlLoading returns the
		// superclass result, so links open inside this WebView.
		mWeb.setWebViewClient(new WebViewClient() {
			
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				mProgressDialog.dismiss();
				
			}
			
		});
	}
}

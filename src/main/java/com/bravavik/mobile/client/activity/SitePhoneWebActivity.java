/*
 * Shows a fixed help page in a WebView that uses UTF-8 as its default text encoding. A progress
 * view is shown before loading starts, the WebView gets a PhoneWebViewClient built with this
 * activity, and the back button gets its own listener; onResume and onPause report to two
 * statistics services.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class SitePhoneWebActivity extends Activity {
	HiCDMAProgressBarView progressView;
	private WebView webView;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_phone_web);
		// 得到webview
		webView = (WebView) findViewById(R.id.site_phone_web_webview);
		// 设置编码
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		// The progress view is kept in a package-private field, so classes in this package that
		// hold the activity can reach it.
		progressView=new HiCDMAProgressBarView(SitePhoneWebActivity.this);
		progressView.show();
		webView.setWebViewClient(new PhoneWebViewClient(SitePhoneWebActivity.this));
		webView.loadUrl("http://m.portal.example/api/service_node/mobile_net_help.html");

		backButton = (Button) findViewById(R.id.site_phone_web_btn);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}
}

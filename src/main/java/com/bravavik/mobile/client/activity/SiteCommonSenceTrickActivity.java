/*
 * Shows one help page in a WebView, chosen by the "Name" extra, which also becomes the title. A
 * progress bar is shown as soon as the screen is created. The page gets a TrickWebViewClient, and
 * a back button gets its own listener. onPause and onResume report the activity to StatService and
 * IRMonitor.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class SiteCommonSenceTrickActivity extends Activity {
	private WebView webView;
	
	HiCDMAProgressBarView progressBar;

	private Button backButton;

	private TextView webTitleText;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_common_sence_trick);
		webView = (WebView)findViewById(R.id.site_common_sence_trick_webview);
		// The WebView's default text encoding is set to UTF-8.
		webView.getSettings().setDefaultTextEncodingName("utf-8");//设置字符集
		progressBar = new HiCDMAProgressBarView(this);
		progressBar.show();
		webTitleText = (TextView)findViewById(R.id.site_user_trick_web);
		String name = this.getIntent().getStringExtra("Name");
		webTitleText.setText(name);
		// Name is compared exactly against four help titles; any other value loads no page and
		// leaves the WebView empty.
		if (name.equals("手机上网")) {
			webView.loadUrl("http://m.store.example/api/service_node/mobile_net_help.html");
		} else if (name.equals("手机软件下载与安装")) {
			webView.loadUrl("http://m.store.example/api/service_node/soft_install.html");
		} else if (name.equals("手机使用常识与技巧")) {
			webView.loadUrl("http://m.store.example/api/service_node/mobile_use_help.html");
		} else if (name.equals("苹果篇")) {
			webView.loadUrl("http://m.store.example/api/service_node/apple_help.html");
		}
		webView.setWebViewClient(new TrickWebViewClient(this));
		
		backButton = (Button)findViewById(R.id.site_common_sence_btn);
		
		backButton.setOnClickListener(new BackButtonClickListener(this));
	}
	
	protected void onPause() {
		super.onPause();
		// The analytics calls follow the super call, in the same order in onPause and onResume.
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();
	}
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}
}

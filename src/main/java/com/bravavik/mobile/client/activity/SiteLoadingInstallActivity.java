/*
 * Shows an installation help page in a WebView with a spinner until loading finishes, and a button
 * that opens SiteLoadingInstallMustKnowActivity. onPause and onResume report lifecycle changes to
 * the Baidu StatService and IRMonitor trackers.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

/**
 * 下载安装
 */
public class SiteLoadingInstallActivity extends Activity {
	private WebView webView;
	private Button installButton;
	HiCDMAProgressBarView progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_loading_install);
		webView = (WebView) findViewById(R.id.site_loading_install_webview);

		// UTF-8 is used to decode pages that do not declare their own encoding.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		progressView = new HiCDMAProgressBarView(
				SiteLoadingInstallActivity.this);
		progressView.show();
		webView.setWebViewClient(new WebViewClient() {
			// Loading each tapped link in the same WebView and returning true keeps navigation
			// inside this screen instead of handing the URL to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			// Fires after each page load, including pages reached by links; hiding an already
			// hidden spinner is harmless.
			public void onPageFinished(WebView view, String url) {
				progressView.hide();
			}

		});
		webView.loadUrl("http://m.portal.example/api/service_node/soft_install.html");

		installButton = (Button) findViewById(R.id.site_loading_install_btn);
		installButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				startActivity(new Intent(SiteLoadingInstallActivity.this,
						SiteLoadingInstallMustKnowActivity.class));
			}
		});
	}

	/**
	 * Both trackers get the pause and resume calls after the superclass call, so their hooks pair
	 * up on each visit to the screen.
	 */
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

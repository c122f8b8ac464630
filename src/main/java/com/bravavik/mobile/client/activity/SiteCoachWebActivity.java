/*
 * Shows one fixed help page in a WebView, with a progress view that stays up until the page
 * finishes loading. It also reports resume and pause to Baidu StatService and IRMonitor.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

public class SiteCoachWebActivity extends Activity  {

	private WebView mWebView;
	
	private Button mBtn;
	
	private HiCDMAProgressBarView mProgressDialog;
	
	/**
	 * override
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_coach_web);
		
		mWebView = (WebView) findViewById(R.id.site_coach_web_webview);
		
		WebSettings webSettings = mWebView.getSettings();
		// UTF-8 is used for any page that does not declare its own charset.
		webSettings.setDefaultTextEncodingName("utf-8");
		
		mProgressDialog = new HiCDMAProgressBarView(this);
		// The progress view is shown before loading starts. onPageFinished dismisses it, and that
		// callback can run more than once per page.
		mProgressDialog.show();
		
		mWebView.setWebViewClient(new WebViewClient() {
			
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Returning the superclass result lets the WebView load tapped links itself
				// instead of handing them to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				mProgressDialog.dismiss();
				
			}
			
		});
		
		mWebView.loadUrl("http://m.store.example/api/service_node/apple_help.html");
		
		// mBtn is never looked up from the layout
		if (mBtn != null) {
			mBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SiteCoachWebActivity.this.finish();
				}
			});
		}
		
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        IRMonitor.getInstance(this).onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        IRMonitor.getInstance(this).onPause();
    }
}

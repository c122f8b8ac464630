package com.bravavik.mobile.client.activity;

import android.os.Bundle;

import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

/**
 * 附近网点
 */
public class SiteNearWebSiteActivity extends MenuActivity {
	private HiCDMAProgressBarView progressView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_near_wed_site);
		// The spinner is shown here and dismissed when the screen is destroyed.
		progressView = new HiCDMAProgressBarView(SiteNearWebSiteActivity.this);
		progressView.show();
		
	}

	@Override
	protected void onDestroy() {
		if (progressView != null) {
			progressView.dismiss();
		}
		super.onDestroy();
	}

	

}

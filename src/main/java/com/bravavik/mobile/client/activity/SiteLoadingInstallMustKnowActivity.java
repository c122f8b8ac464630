package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 下载安装须知：安装软件前要知道的事项，返回按钮关闭页面。
 */
public class SiteLoadingInstallMustKnowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_loading_install_must_know);
		// This button only finishes the page, so it closes the page the same way the Back key
		// does.
		findViewById(R.id.site_loading_install_must_know_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}

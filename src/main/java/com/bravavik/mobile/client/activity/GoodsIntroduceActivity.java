/*
 * Renders group-buy details from the "tuangou" intent extra as HTML in a WebView with an
 * about:blank base URL, and reveals a notice view when the extra is an empty string.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 团购详情界面
 *
 */
public class GoodsIntroduceActivity extends MenuActivity {
	private WebView mView;
	private TextView mShow;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_introduce);
		mView = (WebView) findViewById(R.id.group_introduce_text_view);
		mShow = (TextView) findViewById(R.id.view_show);
		String tuangou = getIntent().getStringExtra("tuangou");
		if (tuangou.toString().equals("")) {
			mShow.setVisibility(View.VISIBLE);
		}
		mView.getSettings().getJavaScriptEnabled();
		// The HTML is loaded as UTF-8 text/html, with no history URL.
		mView.loadDataWithBaseURL("about:blank", tuangou, "text/html", "utf-8", null);

	}

}

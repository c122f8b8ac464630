/*
 * Shows the HTML text passed in the "skill" intent extra inside a WebView, and also makes the
 * view_show text visible when that extra is an empty string.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 商品简介
 */
public class GoodsIntroduceSkillActivity extends MenuActivity{
	/**
	 *	商品介绍
	 */
	private WebView mView;
	private TextView mShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_introduce);
		mView = (WebView)findViewById(R.id.group_introduce_text_view);
		mShow = (TextView) findViewById(R.id.view_show);
		String skill =getIntent().getStringExtra("skill");
		// An empty extra only reveals view_show; the WebView below still loads the empty string.
		if(skill.toString().equals("")){
			mShow.setVisibility(View.VISIBLE);
		}
		mView.getSettings().getJavaScriptEnabled();
		mView.loadDataWithBaseURL("about:blank", skill, "text/html", "utf-8", null);
		
	}
	
	
}

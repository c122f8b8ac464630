/*
 * Shows a product's detail text from the "buctionfull" intent extra, or a no-details message when
 * the extra is missing, blank, or the word null in any letter case.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 商品详细信息界面
 *
 */
public class BuctionFullActivity extends MenuActivity {

	private TextView textView;
	private TextView textViewnull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buction_full);
		super.menuFun();
		textView = (TextView) findViewById(R.id.buctionfull_values);
		textViewnull = (TextView) findViewById(R.id.buctionfull_values_null);
		String temp = getIntent().getStringExtra("buctionfull");
		// All three empty cases hide the detail view and put the message in the fallback view
		// instead.
		if (temp == null) {
			textView.setVisibility(View.GONE);
			textViewnull.setText("该商品没有详细信息");
		} else if (temp.trim().length() == 0) {
			textView.setVisibility(View.GONE);
			textViewnull.setText("该商品没有详细信息");
		} else if ("null".equalsIgnoreCase(temp)) {
			textView.setVisibility(View.GONE);
			textViewnull.setText("该商品没有详细信息");
		} else {
			textView.setText(temp);
			textView.setVisibility(View.VISIBLE);
		}
	}
}

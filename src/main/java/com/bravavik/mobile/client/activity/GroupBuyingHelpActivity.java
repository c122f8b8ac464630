/*
 * Shows group-buy help text: it sets up the menu, reads a raw resource fully, decodes it as UTF-8
 * and puts it in a TextView.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravavik.mobile.client.utils.StreamUtils;

import java.io.InputStream;

public class GroupBuyingHelpActivity extends MenuActivity{
	
	private TextView textView;
	
	@Override
	public void menuFun() {
		super.menuFun();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_help);
		menuFun();
		textView = (TextView) findViewById(R.id.group_buy_help_textView);
		InputStream is = getResources().openRawResource(R.raw.group_buy_help);
		// A read or decode failure is only logged, so the TextView keeps its layout text.
		try {
			byte[] bytes = StreamUtils.readAllBytes(is);
			String result = new String(bytes,"utf-8");
			textView.setText(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

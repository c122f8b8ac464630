/*
 * Shows a help screen whose text is read from a raw resource and decoded as UTF-8. If reading
 * fails, the stack trace is printed and the text view keeps its layout text.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravavik.mobile.client.utils.StreamUtils;

import java.io.InputStream;

public class BuctionHelpActivity extends MenuActivity {
	private TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buction_help);
		super.menuFun();
		textView = (TextView) findViewById(R.id.buction_help_textView);
		InputStream is  = getResources().openRawResource(R.raw.buction_help);  
		try {
			byte[] b = StreamUtils.readAllBytes(is);

			String s = new String(b,"utf-8");
			textView.setText(s);
		} catch (Exception e) {
			e.printStackTrace();
}
	}
}

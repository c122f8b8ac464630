/*
 * Reads the raw resource superkill_help as UTF-8 text into the help screen's TextView, after
 * menuFun and setContentView; any read error is printed and the view keeps its layout text.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravavik.mobile.client.utils.StreamUtils;

import java.io.InputStream;

public class SuperKillHelpActivity extends MenuActivity {
	private TextView textView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.menuFun();
		setContentView(R.layout.super_kill_help);
		textView = (TextView) findViewById(R.id.super_kill_help_textView);
		InputStream is = this.getResources().openRawResource(R.raw.superkill_help);
		try {
			byte[] b = StreamUtils.readAllBytes(is);

			String s = new String(b,"utf-8");
			textView.setText(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	

}

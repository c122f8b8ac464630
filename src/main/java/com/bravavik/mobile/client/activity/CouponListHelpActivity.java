/*
 * Shows the coupon usage rules, read as UTF-8 text from a raw resource, in a help layout whose
 * close button finishes the activity.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravavik.mobile.client.utils.StreamUtils;
import com.bravavik.mobile.client.widget.TextViewExt;

import java.io.InputStream;

/**
 * 优惠券使用规则界面
 */
public class CouponListHelpActivity extends MenuActivity implements View.OnClickListener {

	private TextViewExt titleText;
	private TextView helpText;
	private Button closeButton;

	@Override
	public void onClick(View view) {
		// Only the close button is handled; other views fall through.
		switch (view.getId()) {
		case R.id.close_window:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.group_buying_help);
		menuFun();
		titleText = (TextViewExt) findViewById(R.id.title_text_view);
		titleText.setText("使用规则");
		helpText = (TextView) findViewById(R.id.group_buy_help_textView);
		closeButton = (Button) findViewById(R.id.close_window);
		closeButton.setOnClickListener(this);

		// The whole resource is read and decoded as UTF-8; on any failure the stack trace is
		// printed and the text view keeps its layout content.
		InputStream in = getResources().openRawResource(R.raw.coupon_help);
		try {
			byte[] data = StreamUtils.readAllBytes(in);
			String text = new String(data, "utf-8");
			helpText.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

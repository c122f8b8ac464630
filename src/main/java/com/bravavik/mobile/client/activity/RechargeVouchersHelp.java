/*
 * Shows the coupon-campaign help text, read as UTF-8 from the raw resource recharge_vouchers, with
 * a close button that finishes the screen. It also reports the view and the start and stop events
 * to EasyTracker.
 */
package com.bravavik.mobile.client.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.StreamUtils;

import java.io.InputStream;

public class RechargeVouchersHelp extends MenuActivity implements View.OnClickListener {
	/**
	 * 活动说明
	 */
	private TextView helpText;
	/**
	 * 按钮关闭窗口
	 */ 
	private Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargevouchershelp);
		super.menuFun();
		helpText = (TextView) findViewById(R.id.recharge_voucher_help);
		closeButton = (Button) findViewById(R.id.close_window);
		closeButton.setOnClickListener(this);
		Resources res =getResources();
		InputStream in=res.openRawResource(R.raw.recharge_vouchers);
		try {
			// If the read or decode fails, the stack trace is printed and the layout's own text
			// stays.
			byte[] arg=StreamUtils.readAllBytes(in);
			String content = new String(arg, "utf-8");
		   helpText.setText(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Google统计代码
		EasyTracker.getInstance().setContext(this);
		// The view is recorded under "/tuan/help", and the encoded channel code is set as the
		// campaign.
		EasyTracker.getTracker().trackView("/tuan/help");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// This is paired with activityStop in onStop so the tracker sees the screen's visible
		// span.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Only delegates to the parent; final stops subclasses from overriding it.
	 */
	@Override
    public final void menuFun() {
       
        super.menuFun();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_window:
            finish(); 
			break;
		default:
			break;
		}

	}
}

/*
 * Shows a fixed "about" screen that uses the shared title bar. It inflates the layout and
 * registers the activity with the SysApplication instance. It then sets up the bar, showing the
 * title and back button and hiding the subtitle and the person-center button. Pressing the back
 * button closes the screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.DeviceInfo;

public class AboutActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView titleText;
	private TextView subTitleText;
	private ImageButton backButton;
	private ImageButton personCenterButton;
	private RelativeLayout backLayout;

	private String versionName;
	private String versionCode;
	private SysApplication sysApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		sysApp = SysApplication.getInstance();
		sysApp.addActivity(this);
		versionName = DeviceInfo.getVersionName(AboutActivity.this);
		versionCode = DeviceInfo.getVersionCode(AboutActivity.this);

		final String versionUrl = ConfigUtil.getInstance().getProperty("versionFlag");

		// The title bar is an included layout, so its children are looked up inside it. Those ids
		// are shared with other screens, and scoping the lookup makes them resolve to this bar.
		View v = this.findViewById(R.id.about_title);
		titleText = (TextView) v.findViewById(R.id.view_title_txt);
		subTitleText = (TextView) v.findViewById(R.id.view_txt_sub);
		backButton = (ImageButton) v.findViewById(R.id.view_back_btn);
		backLayout = (RelativeLayout) v.findViewById(R.id.view_layout_back);
		personCenterButton = (ImageButton) v
				.findViewById(R.id.person_center_img);

		titleText.setText("关于我们");
		subTitleText.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		personCenterButton.setVisibility(View.GONE);

		// The back button is the only view given this listener, so onClick can finish without
		// checking which view was clicked.
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		this.finish();
	}
}

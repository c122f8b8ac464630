/*
 * Shows a fixed disclaimer screen that uses the shared title bar. It inflates the layout and
 * registers the activity with the SysApplication instance. It then shows the title and back button
 * and hides the subtitle and the person-center button. Pressing the back button closes the screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.application.SysApplication;

public class DisclaimerActivity extends Activity implements
		android.view.View.OnClickListener {
	private TextView titleText;
	private TextView subTitleText;
	private ImageButton backButton;
	private ImageButton personCenterButton;
	private RelativeLayout backLayout;

	private SysApplication sysApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.disclaimer_layout);

		sysApp = SysApplication.getInstance();
		sysApp.addActivity(this);

		// Lookups are scoped to the included title bar, so ids shared with other screens resolve
		// to this bar.
		View v = this.findViewById(R.id.disclaimer_title);
		titleText = (TextView) v.findViewById(R.id.view_title_txt);
		subTitleText = (TextView) v.findViewById(R.id.view_txt_sub);
		backButton = (ImageButton) v.findViewById(R.id.view_back_btn);
		backLayout = (RelativeLayout) v.findViewById(R.id.view_layout_back);
		personCenterButton = (ImageButton) v
				.findViewById(R.id.person_center_img);

		titleText.setText("免责声明");
		subTitleText.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		personCenterButton.setVisibility(View.GONE);

		// This is the only listener, so onClick finishes without checking which view was clicked.
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.finish();
	}
}

/*
 * Builds a menu screen in which each row gets a listener holding this activity, and the arrow
 * image toggles a collapsible area through toggleDisplayArea.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SiteSaleServiceStepOneActivity extends MenuActivity {

	private RelativeLayout websiteLayout;
	private RelativeLayout callLayout;
	private ImageButton callButton;
	private RelativeLayout nearMeLayout;
	private RelativeLayout provinceLayout;
	ImageView arrowView;
	/**
	 * The flag is true while the area is hidden by the last toggle.
	 */
	boolean expanded = false;
	LinearLayout displayArea;

	/**
	 * 切换显示区域的展开与收起
	 */
	void toggleDisplayArea() {
		// Starting from false, the first toggle sets the flag to true, hides the area and shows
		// the right arrow; the second sets it to false, shows the area and shows the up arrow.
		if (expanded) {
			expanded = false;
			arrowView.setImageResource(R.drawable.site_sale_step_one_arrow_up);
			displayArea.setVisibility(View.VISIBLE);
		} else {
			expanded = true;
			arrowView.setImageResource(R.drawable.site_breanch_right_btn);
			displayArea.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_sale_service_step_one);
		arrowView = (ImageView) findViewById(R.id.site_sale_service_arrow);
		websiteLayout = (RelativeLayout) findViewById(R.id.site_sale_service_step_one_website);
		displayArea = (LinearLayout) findViewById(R.id.display_area);
		provinceLayout = (RelativeLayout) findViewById(R.id.site_sale_service_step_one_list_province);
		callLayout = (RelativeLayout) findViewById(R.id.site_sale_service_step_one_call_bg);
		callButton = (ImageButton) findViewById(R.id.site_sale_service_call_1w);
		nearMeLayout = (RelativeLayout) findViewById(R.id.site_sale_service_step_one_near_me);
		websiteLayout.setOnClickListener(new WebsiteClickListener(this));
		arrowView.setOnClickListener(new ArrowClickListener(this));
		callLayout.setOnClickListener(new CallBgClickListener(this));
		callButton.setOnClickListener(new CallWebClickListener(this));
		provinceLayout.setOnClickListener(new ProvinceClickListener(this));
		nearMeLayout.setOnClickListener(new NearMeClickListener(this));
	}
}

/*
 * Menu page for service sites that offers a province list and nearby sites. The "data" extra picks
 * the title: after-sales service sites when it is AFTER_SERVICE_SITE_NODE, and coaching stations
 * otherwise. Each of the two rows gets its own listener built with this activity.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SiteCoachBranchActivity extends MenuActivity {
	
	private RelativeLayout provinceListLayout , nearWebsiteLayout;
	private TextView titleText, questionText,nearbyQuestionText;
	
	private String serviceType;

	final boolean isAfterServiceSite() {
		// True only for that exact string; null or any other value gives the coaching-station
		// title.
		return serviceType != null && "AFTER_SERVICE_SITE_NODE".equals(serviceType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_user_manual_mend);
		provinceListLayout = (RelativeLayout)findViewById(R.id.site_user_manual_mend_province_list);
		nearWebsiteLayout = (RelativeLayout)findViewById(R.id.site_user_manual_paovince_near_website);
		
		titleText = (TextView)findViewById(R.id.site_user_manual_mend_layout_title);
		questionText = (TextView)findViewById(R.id.site_user_manual_question);
		nearbyQuestionText = (TextView)findViewById(R.id.site_user_manual_question_nearby);
		
		// The value is kept in a field so that the listeners created below can reach it through
		// this activity.
		this.serviceType = getIntent().getStringExtra("data");

		if (this.isAfterServiceSite()) {
			titleText.setText("售后服务网点");
		} else {
			titleText.setText("辅导站网点");
		}
		
	    this.provinceListLayout.setOnClickListener(new ProvinceListClickListener(this));

	    this.nearWebsiteLayout.setOnClickListener(new NearWebsiteClickListener(this));
		
		
	}

	
}

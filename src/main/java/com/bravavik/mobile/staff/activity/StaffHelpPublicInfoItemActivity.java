/*
 * Shows one announcement that StaffHelpPublicInfoListActivity passes in. initData reads the
 * StaffPublicInfoBean stored under the "data" extra and puts its title and message into two
 * TextViews. init must run first so those views exist. The top buttons lead to HomeActivity116,
 * finishing this screen, or to the inherited backHome.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.StaffPublicInfoBean;
import com.bravavik.mobile.client.application.SysApplication;

public class StaffHelpPublicInfoItemActivity extends StaffIndexHomeActivity {

	private ImageButton backClientBtn;

	private Button backHome;

	private TextView title;
	private TextView text;

	private StaffPublicInfoBean mStaffPublicInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.staff_help_public_info_content);
		SysApplication.getInstance().addActivity(this);
		init();
		initData();
	}

	private void init() {
		backClientBtn = (ImageButton) this
				.findViewById(R.id.staff_help_back_client);
		backClientBtn.setOnClickListener(this);
		backHome = (Button) this.findViewById(R.id.staff_train_content_btn);
		backHome.setOnClickListener(this);
		title = (TextView) this
				.findViewById(R.id.staff_help_public_info_content_title);
		text = (TextView) this
				.findViewById(R.id.staff_help_public_info_content_text);
	}

	private void initData() {
		mStaffPublicInfoBean = (StaffPublicInfoBean) getIntent()
				.getSerializableExtra("data");
		// When the activity is started without a "data" extra, both TextViews keep whatever text
		// the layout gives them.
		if (mStaffPublicInfoBean != null) {
			title.setText(mStaffPublicInfoBean.getBulletin_title());
			// The leading spaces indent the start of the message like the first line of a
			// paragraph.
			text.setText("        " + mStaffPublicInfoBean.getBulletin_newsmsg());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.staff_help_back_client:
			backClient();
			break;
		case R.id.staff_train_content_btn:
			super.backHome(this);
			break;

		}
	}

	private void backClient() {
		Intent intent = new Intent();
		intent.setClass(StaffHelpPublicInfoItemActivity.this,
				HomeActivity116.class);
		this.startActivity(intent);
		this.finish();
	}
}

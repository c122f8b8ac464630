/*
 * Staff help menu. It looks up four buttons and routes all their clicks to onClick. Two of them
 * navigate away: one opens HomeActivity116 and finishes this screen, the other defers to the
 * inherited backHome. The other two open StaffHelpDownloadFileActivity or
 * StaffHelpPublicInfoListActivity and leave this screen on the back stack.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.application.SysApplication;

public class StaffHelpActivity extends StaffIndexHomeActivity {

	private ImageButton backClientBtn;

	private Button backHome;

	private ImageButton mStaffHelpQuestionsLayout;

	private ImageButton mStaffHelpAnnouncemenLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		this.setContentView(R.layout.staff_help);
		// init must run before initListener, which sets listeners on the buttons init looked up;
		// init itself already attaches the back-to-client listener.
		init();
		initListener();
	}

	private void init() {
		backClientBtn = (ImageButton) this
				.findViewById(R.id.staff_help_back_client);
		backClientBtn.setOnClickListener(this);
		backHome = (Button) this.findViewById(R.id.staff_train_content_btn);
		mStaffHelpQuestionsLayout = (ImageButton) this
				.findViewById(R.id.staff_help_content_question_layout);
		mStaffHelpAnnouncemenLayout = (ImageButton) this
				.findViewById(R.id.staff_help_content_announcemen_layout);
	}

	private void initListener() {
		backHome.setOnClickListener(this);
		mStaffHelpAnnouncemenLayout.setOnClickListener(this);
		mStaffHelpQuestionsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two help cases use this intent; the back-to-client case builds its own in
		// backClient.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.staff_help_back_client:
			backClient();
			break;
		case R.id.staff_train_content_btn:
			super.backHome(this);
			break;
		// 点击常见问题按钮进入相关界面
		case R.id.staff_help_content_question_layout:
			intent.setClass(this, StaffHelpDownloadFileActivity.class);
			this.startActivity(intent);
			break;
		// 点击公司公告按钮进入相关界面
		case R.id.staff_help_content_announcemen_layout:
			intent.setClass(this, StaffHelpPublicInfoListActivity.class);
			this.startActivity(intent);
			break;

		}

	}

	private void backClient() {
		Intent intent = new Intent();
		intent.setClass(StaffHelpActivity.this, HomeActivity116.class);
		this.startActivity(intent);
		this.finish();
	}
}

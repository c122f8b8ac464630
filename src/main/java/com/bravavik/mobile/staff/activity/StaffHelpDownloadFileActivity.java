/*
 * Offers two common-question documents plus the two top navigation buttons. Each document address
 * is built once per instance by appending a fixed relative path to the staffCommonAPI property
 * read from ConfigUtil. A click on a download button parses that string into a Uri and hands it to
 * the system. The back buttons either open HomeActivity116 and finish, or defer to the inherited
 * backHome.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.utils.ConfigUtil;

/**
 * 帮助界面下载文件activity
 *
 */
public class StaffHelpDownloadFileActivity extends StaffIndexHomeActivity {

	// 顶部按钮
	private ImageButton backClient;
	private Button backHomeBtn;

	private Button downloadBtn1;
	private Button downloadBtn2;

	/**
	 * Each button opens one document of the staff server (staffCommonAPI) with ACTION_VIEW, so the
	 * device picks the app that opens or downloads it.
	 */
	private final String URL1 = ConfigUtil.getInstance().getProperty("staffCommonAPI") + "module/slwt.doc";
	/**
	 * The property value is concatenated as is, so it must end with a separator. A base ending in
	 * a slash gets module/djwt.doc appended cleanly, while a base without one runs the segments
	 * together.
	 */
	private final String URL2 = ConfigUtil.getInstance().getProperty("staffCommonAPI") + "module/djwt.doc";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.staff_download_question);
		SysApplication.getInstance().addActivity(this);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	private void init() {
		backClient = (ImageButton) this
				.findViewById(R.id.staff_help_back_client);
		backClient.setOnClickListener(this);
		backHomeBtn = (Button) this.findViewById(R.id.staff_train_content_btn);
		// Both top buttons and both download buttons share this activity as listener, and onClick
		// tells them apart by view id.
		backHomeBtn.setOnClickListener(this);

		downloadBtn1 = (Button) this.findViewById(R.id.staff_download_btn1);
		downloadBtn1.setOnClickListener(this);

		downloadBtn2 = (Button) this.findViewById(R.id.staff_download_btn2);
		downloadBtn2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.staff_help_back_client:// 顶部退回前台按钮
			backClient();
			break;
		case R.id.staff_train_content_btn:// 顶部退回到员工主页按钮
			super.backHome(this);
			break;
		case R.id.staff_download_btn1:// 常见问题一
			downloadFile1();
			break;

		case R.id.staff_download_btn2:// 常见问题二
			downloadFile2();
			break;
		default:
			break;
		}
	}

	/**
	 * 顶部退回前台按钮
	 */
	private void backClient() {
		Intent intent = new Intent();
		intent.setClass(StaffHelpDownloadFileActivity.this,
				HomeActivity116.class);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * 下载常见问题文件一
	 */
	private void downloadFile1() {
		Uri uri = Uri.parse(URL1);
		Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
		// Whether the document is viewed in place or downloaded depends on whichever installed app
		// handles the Uri, not on this code.
		startActivity(downloadIntent);// 打开文件
	}

	/**
	 * 下载常见问题文件二
	 */
	private void downloadFile2() {
		Uri uri = Uri.parse(URL2);
		Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(downloadIntent);// 打开文件
	}

}

/*
 * Staff home screen that sends each of its six image buttons to a staff feature screen, but only
 * when the cached login belongs to a clerk. On creation it wires every button to this activity's
 * onClick, then reads the current user and identity flag from the shared ClientController context
 * and derives userName, userID and staffID; StaffSaleSearchListActivity reuses these fields after
 * calling super.onCreate. onClick picks the target class first and checks isClerk only afterwards,
 * so a non-clerk or logged-out user gets a dialog offering the staff login screen instead of any
 * navigation.
 */
package com.bravavik.mobile.staff.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.LoginStaffActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 员工首页：各员工功能的入口，只有店员身份登录后才能进入各功能，否则提示重新登录。
 */
public class StaffIndexHomeActivity extends Activity implements
		View.OnClickListener {

	public static final int EXIT = 1;

	private ImageButton mStaffIndexBackClientBtn;
	private ImageButton mStaffIndexSaleReportBtn;
	private ImageButton mStaffIndexCenterSearch;
	private ImageButton mStaffIndexTrain;
	private ImageButton mStaffIndexPerformDisplay;
	private ImageButton mStaffIndexHelp;

	public UserLoginResponseBody user; // 当前登录用户
	public String userIdentify;
	public ClientContext mClientCache; // 用户缓存

	public String userName; // 登录的员工名,默认要去掉员工的身份信息的
	public String userID; // userId
	public String staffID; // staffId

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_index_home);
		init();
		// Fills user, userIdentify and userName, which isClerk and subclasses read, so anything
		// that needs them must run after this call.
		initData();
	}

	private void init() {
		// 返回客户端主界面
		mStaffIndexBackClientBtn = (ImageButton) findViewById(R.id.staff_index_top_backclient);

		// 员工：销售上报
		mStaffIndexSaleReportBtn = (ImageButton) findViewById(R.id.staff_index_center_report);
		// 员工：销售查询
		mStaffIndexCenterSearch = (ImageButton) findViewById(R.id.staff_index_center_search);
		// 员工:培训考试
		mStaffIndexTrain = (ImageButton) findViewById(R.id.staff_index_center_train);
		// 员工：绩效展示
		mStaffIndexPerformDisplay = (ImageButton) findViewById(R.id.staff_index_center_display);
		// 员工：帮助
		mStaffIndexHelp = (ImageButton) findViewById(R.id.staff_index_center_help);

		mStaffIndexSaleReportBtn.setOnClickListener(this);
		mStaffIndexCenterSearch.setOnClickListener(this);
		mStaffIndexTrain.setOnClickListener(this);
		mStaffIndexPerformDisplay.setOnClickListener(this);
		mStaffIndexHelp.setOnClickListener(this);
		mStaffIndexBackClientBtn.setOnClickListener(this);
	}

	/**
	 * 初始化得到当前用户的状态及身份等相关信息
	 */
	private void initData() {

		Intent intent = getIntent();
		// Only the value "login" triggers the welcome toast below; it is null when the launching
		// intent sets no such extra.
		String where = intent.getStringExtra("fromWhere");

		// 初始化得到当前登录用户的相关信息及登录状态等的缓存
		mClientCache = ClientController.getController().getContext();
		/** 得到当前登录用户 */
		user = (UserLoginResponseBody) mClientCache
				.getOverallcache("currentUser");

		/** 得到当前用户身份的状态 */
		userIdentify = (String) mClientCache
				.getOverallcache("currentUserIdentify");

		if (user != null) {
			/** 得到并设置当前登录用户的用户名 */
			userName = user.getUserName();

			// Example: "li_shop_02" keeps "li_shop", while a name without an underscore gives -1
			// and stays unchanged.
			int endIndex = userName.lastIndexOf("_"); // 去掉用户名最后一个下划线及其后的部分
			if (endIndex != -1) {
				userName = userName.substring(0, endIndex);
			}
			userID = user.getUserId();
			staffID = user.getStaffId();
		}

		if (isClerk()) { // 当前登录用户为员工身份
			// Both a clerk identity and a launch marked as coming from login are required, so
			// intents without the extra, such as the one built in backHome, show no toast.
			if (null != where && where.equals("login") && null != userName) {
				Toast.makeText(this, "欢迎店员：" + userName, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 当前登录用户是否为店员
	public boolean isClerk() {
		// True only when a user object is cached and the identity flag equals "currentUserClerk";
		// a cached user with any other flag, or none, counts as not a clerk.
		if (user != null) {
			// 登录 用户不为空
			if (userIdentify != null
					&& userIdentify.equals("currentUserClerk")) {

				return true;
			} else {

				return false;
			}

		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {

		// The target class is set per button first, and the intent is used only if the clerk check
		// after the switch passes.
		Intent intent = new Intent();
		switch (v.getId()) {

		// 返回客户端主界面
		case R.id.staff_index_top_backclient:
			intent.setClass(StaffIndexHomeActivity.this, HomeActivity116.class);
			break;

		// 员工：销售上报
		case R.id.staff_index_center_report:
			intent.setClass(StaffIndexHomeActivity.this,
					StaffSaleReportedActivity.class);
			break;

		// 员工：销售查询
		case R.id.staff_index_center_search:
			intent.setClass(StaffIndexHomeActivity.this,
					SatffSaleInquiryActivity.class);
			break;

		// 员工:培训考试
		case R.id.staff_index_center_train:
			intent.setClass(StaffIndexHomeActivity.this,
					StaffTrainActivity.class);
			break;

		// 员工：绩效展示
		case R.id.staff_index_center_display:
			intent.setClass(StaffIndexHomeActivity.this,
					StaffGradeShowActivity.class);
			break;

		// 员工：帮助
		case R.id.staff_index_center_help:
			intent.setClass(StaffIndexHomeActivity.this,
					StaffHelpActivity.class);
			break;
		default:
			break;
		}

		// 能够行点击某一项功能 的前提是当前是员工且已经登陆
		if (this.isClerk()) {
			// This gate covers the back-to-client button too, so a non-clerk is shown the login
			// dialog rather than the client home.
			startActivity(intent);
		} else {
			createLoginDialog();
		}
	}

	private void createLoginDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("当前用户身份不是店员或者没有用户登录，请重新登录")
				.setPositiveButton("重新登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startLoginActivity();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void startLoginActivity() {
		Intent intent = new Intent();
		// Marks the login request with the boolean extra "clerk" set to true.
		intent.putExtra("clerk", true);
		intent.setClass(StaffIndexHomeActivity.this, LoginStaffActivity.class);
		startActivity(intent);
	}

	// 返回员工首页
	public void backHome(Context context) {
		Intent intent = new Intent();
		// The given context only supplies the package for the target class; the launch is made
		// from this activity, which is not finished.
		intent.setClass(context, StaffIndexHomeActivity.class);
		startActivity(intent);
	}

}

/*
 * Screen with a row of image buttons that each start another screen or an external app. onCreate
 * binds the buttons and routes every click to onClick, which switches on the view id. The
 * payment-app button first checks that a specific package is installed. It then takes a phone
 * number from shared preferences or from a dialog that cannot be cancelled, and openTianyiCloud
 * starts a PayHelper intent built with that number. Recharge is refused for a missing or guest
 * user.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.PayHelper;

public class TianyiCloudActivity extends MenuActivity implements View.OnClickListener {

	ImageButton wechatButton;

	ImageButton rechargeButton;

	ImageButton shoppingButton;

	ImageButton telcomButton;

	ImageButton classifyButton;

	/**
	 * Phone number that openTianyiCloud passes on; it is re-read from preferences on each click of
	 * the payment-app button.
	 */
	String phoneNumber = "";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tianyi_cloud_bottom_wec_ib:

			boolean hasBossInstalled = AppUtils
					.isAppInstalled("com.tortabex.lmn.city.pay", this);
			if (hasBossInstalled) {

				// A missing or empty stored number leads to the input dialog instead of launching
				// directly.
				phoneNumber = new SharedPreferencesUtils("saveClientVariable",
						TianyiCloudActivity.this).getValue("user_mobile_num");

				if (phoneNumber == null || "".equals(phoneNumber)) {

					AlertDialog.Builder alert = new AlertDialog.Builder(
							TianyiCloudActivity.this);
					alert.setTitle("请输入手机号：");

					final View layout = LayoutInflater.from(
							getApplicationContext()).inflate(
							R.layout.input_phone_num_item, null);
					final EditText et = (EditText) layout
							.findViewById(R.id.edtInput);

					alert.setCancelable(false);// 设置返回键不能取消对话框
					alert.setView(layout);

					// The confirm listener is given the EditText so it can read the typed number;
					// both listeners receive this activity.
					alert.setPositiveButton("", new PhoneInputConfirmListener(this, et));

					alert.setNegativeButton("", new PhoneInputCancelListener(this));

					// 显示
					alert.create().show();
				} else {

					openTianyiCloud();
				}

			} else {
				// When the package is not installed, copyApkFromAssets is called instead of
				// launching.
				PayHelper.copyApkFromAssets(TianyiCloudActivity.this);
			}

			break;

		case R.id.tianyi_cloud_bottom_recharge_ib:

			ClientController.getController().getContext();
			UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext()
					.getOverallcache("currentUser");
			// A null user and the user id "8067" both get the same dialog, whose option is handled
			// by CancelOptionOnClickListener; any other user opens RechargeMainActivity.
			if (null != currentUser) {
				String userId = currentUser.getUserId();

				if (!"8067".equals(userId)) {

					Log.d("TAG", "");

					Intent intent = new Intent();
					intent.setClass(TianyiCloudActivity.this,
							RechargeMainActivity.class);

					startActivity(intent);

				} else {
					DialogUtil
							.createDialog8(this,
									new CancelOptionOnClickListener(this, (byte) 0), null)
							.show();
				}

			} else {
				DialogUtil.createDialog8(this,
						new CancelOptionOnClickListener(this, (byte) 0), null)
						.show();
			}
			break;

		case R.id.tianyi_cloud_bottom_shopping_ib:

			Intent intent = new Intent();
			intent.setClass(TianyiCloudActivity.this,
					com.bravavik.mobile.client.activity.ChannelActivity116.class);
			startActivity(intent);

			break;
		case R.id.tianyi_cloud_bottom_classify_ib:

			Intent intent2 = new Intent();
			intent2.setClass(TianyiCloudActivity.this,
					ClassificationNewForHomeActivity.class);
			startActivity(intent2);

			break;
		case R.id.tianyi_cloud_more_ib:
			Toast.makeText(this, "更多内容 敬请期待", Toast.LENGTH_SHORT).show();

			break;

		}
	}

	final void openTianyiCloud() {

		// Reads the phoneNumber field as it is at call time, so it must be set before this runs.
		Intent intent = PayHelper.buildPayIntent("tianyiphone", "",
				phoneNumber, "");
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, so it comes first; menuFun
		// runs after the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tianyi_cloud_layout);
		super.menuFun();

		wechatButton = (ImageButton) findViewById(R.id.tianyi_cloud_bottom_wec_ib);
		rechargeButton = (ImageButton) findViewById(R.id.tianyi_cloud_bottom_recharge_ib);
		shoppingButton = (ImageButton) findViewById(R.id.tianyi_cloud_bottom_shopping_ib);
		telcomButton = (ImageButton) findViewById(R.id.tianyi_cloud_bottom_telcom_ib);
		classifyButton = (ImageButton) findViewById(R.id.tianyi_cloud_bottom_classify_ib);
		moreButton = (ImageButton) findViewById(R.id.tianyi_cloud_more_ib);

		wechatButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		shoppingButton.setOnClickListener(this);
		telcomButton.setOnClickListener(this);
		classifyButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

	}

}

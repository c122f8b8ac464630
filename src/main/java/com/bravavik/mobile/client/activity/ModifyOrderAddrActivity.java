package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.utils.TextValidator;

/**
 * 修改收货地址（订单确认页面 CompleteOrderOneActivity 的 bundle）：改好后连同重算的运费带回订单确认页面
 */
public class ModifyOrderAddrActivity extends MenuActivity implements View.OnClickListener {
	private EditText nameEdit, mobileEdit, detailEdit, zipEdit, emailEdit;
	private TextView province1, province2, province3;
	private FillOrderHelper orderHelper;
	private Bundle bun;
	private int which;

	private final Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_order_addr);
		nameEdit = (EditText) findViewById(R.id.order_receiver_name_content);
		mobileEdit = (EditText) findViewById(R.id.order_receiver_mobile_content);
		detailEdit = (EditText) findViewById(R.id.customer_addr_content_add);
		zipEdit = (EditText) findViewById(R.id.customer_code_content);
		emailEdit = (EditText) findViewById(R.id.customer_email_content);
		province1 = (TextView) findViewById(R.id.province1);
		province2 = (TextView) findViewById(R.id.province2);
		province3 = (TextView) findViewById(R.id.province3);
		// Saving to common addresses is hidden on this page.
		findViewById(R.id.add_to_common).setVisibility(View.GONE);
		findViewById(R.id.add_to_common_text).setVisibility(View.GONE);
		for (int id : new int[] { R.id.province1, R.id.province1_right, R.id.province2, R.id.province2_right,
				R.id.province3, R.id.province3_right, R.id.comfirm_addr }) {
			findViewById(id).setOnClickListener(this);
		}
		// The handler is passed to FillOrderHelper, and its callback returns false for every
		// message.
		orderHelper = new FillOrderHelper(this, handler, province1, province2, province3,
				(TextView) findViewById(R.id.customer_addr_content));
		bun = getIntent().getExtras();
		// This is -1 when the caller sent none, and it is passed back unchanged on confirm.
		which = getIntent().getIntExtra("whichActivity", -1);
		// Without the bundle the fields stay empty, and the helper shows its data-lost warning.
		if (bun == null) {
			orderHelper.dataLostWarn(true);
			return;
		}
		nameEdit.setText(bun.getString("name"));
		mobileEdit.setText(bun.getString("tel"));
		zipEdit.setText(bun.getString("post"));
		emailEdit.setText(bun.getString("email"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province1:
		case R.id.province1_right:
			orderHelper.selectArea(0);
			break;
		case R.id.province2:
		case R.id.province2_right:
			orderHelper.selectArea(1);
			break;
		case R.id.province3:
		case R.id.province3_right:
			orderHelper.selectArea(2);
			break;
		case R.id.comfirm_addr:
			confirm();
			break;
		default:
			break;
		}
	}

	private void confirm() {
		// The checks run in screen order and stop at the first failure, so only one error shows at
		// a time.
		TextValidator validator = new TextValidator();
		if (!validator.requireInput(nameEdit, "请输入收货人的姓名")) {
			return;
		}
		if (TextValidator.isAllDigits(nameEdit.getText().toString())) {
			nameEdit.requestFocus();
			nameEdit.setError("收货人不能全为数字");
			return;
		}
		// The number must be 11 digits starting with 13, 14, 15 or 18, for example 13812345678.
		if (!validator.requireMatch(mobileEdit, "请输入收货人的联系电话", "^(14|13|15|18)\\d{9}$")) {
			return;
		}
		if (!orderHelper.isAreaSelected()) {
			orderHelper.toastShort("请选择地址");
			return;
		}
		if (!validator.requireInput(detailEdit, "请输入收货人的具体地址") || !validator.requireInput(zipEdit, "请输入收货人的邮编")
				|| !validator.requireInput(emailEdit, "请输入收货人的电子邮箱")) {
			return;
		}
		// The freight result depends on the selected area, so a failed lookup blocks confirming
		// until an area is chosen again.
		if (!orderHelper.computeFreightSuccess) {
			orderHelper.toastShort("运费加载失败，请重新选择地址");
			return;
		}
		// The incoming bundle is reused, so keys not set here reach the order page unchanged.
		bun.putString("name", nameEdit.getText().toString());
		bun.putString("tel", mobileEdit.getText().toString());
		// The three area names and the street are joined into one address string.
		bun.putString("address", TextUtils2.buildKey(province1.getText().toString(), province2.getText().toString(),
				province3.getText().toString(), detailEdit.getText().toString()));
		bun.putString("post", zipEdit.getText().toString());
		bun.putString("email", emailEdit.getText().toString());
		// The area code comes from column 1 of the last row in mCountryAry.
		bun.putString("currentareaCode", orderHelper.mCountryAry[orderHelper.mCountryAry.length - 1][1]);
		bun.putString("adress_Id", null);
		bun.putString("yunfei", orderHelper.getCache("actualFreight").toString());
		bun.putString("youhuiyunfei", orderHelper.getCache("preferentialFreight").toString());
		// This opens a new order confirmation page with the updated bundle rather than returning a
		// result.
		Intent intent = new Intent(this, CompleteOrderOneActivity.class);
		intent.putExtras(bun);
		intent.putExtra("whichActivity", which);
		startActivity(intent);
	}
}

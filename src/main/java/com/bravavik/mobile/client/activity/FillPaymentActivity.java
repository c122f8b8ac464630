package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.activity.helper.FillPaymentHelper;
import com.bravavik.mobile.client.utils.TextValidator;

/**
 * 选择支付方式。带 bundle 进入（订单确认页面）时把 zhifu_type/zhifu_number 写回 bundle 再回到订单确认页面；
 * 不带 bundle 进入（订单确认页面2、路由）时改订单缓存的 payType/payCode/doorBuy/remitterName 并重算运费
 */
public class FillPaymentActivity extends MenuActivity implements View.OnClickListener {
	private RadioGroup payTypeGroup;
	private EditText remitterNameEdit;
	private Button submitButton;
	private String[] payTypeNames, payTypeCodes;
	private Bundle bun;
	/**
	 * This is -1 when the caller passes no whichActivity.
	 */
	private int which = -1;
	private FillPaymentHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_payment);
		payTypeGroup = (RadioGroup) findViewById(R.id.pay_type_group);
		remitterNameEdit = (EditText) findViewById(R.id.huikuanrenmingcheng);
		submitButton = (Button) findViewById(R.id.submit_order);
		submitButton.setOnClickListener(this);
		Intent intent = getIntent();
		bun = intent.getExtras();
		which = intent.getIntExtra("whichActivity", -1);
		String current;
		// Without a bundle the values come from the order cache. If that data is missing, the page
		// warns and returns before any radio buttons are built.
		if (bun == null) {
			helper = new FillPaymentHelper(this);
			if (!helper.validateRequireData()) {
				helper.dataLostWarn(true);
				return;
			}
			payTypeNames = (String[]) helper.getCache("payTypes");
			payTypeCodes = (String[]) helper.getCache("payCodes");
			current = (String) helper.getCache("payType");
		} else {
			payTypeNames = bun.getStringArray("payTypes");
			payTypeCodes = bun.getStringArray("payCodes");
			current = bun.getString("zhifu_type");
		}
		// payTypeNames must be non-null here, from either source.
		for (int i = 0; i < payTypeNames.length; i++) {
			RadioButton radio = new RadioButton(this);
			// Ids are index + 1, so onClick subtracts 1. For example, the third button has id 3
			// and maps to index 2.
			radio.setId(i + 1);
			radio.setText(payTypeNames[i]);
			payTypeGroup.addView(radio);
			// The button matching the current pay type starts checked. If nothing matches, none is
			// checked.
			if (payTypeNames[i].equals(current)) {
				radio.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int index = payTypeGroup.getCheckedRadioButtonId() - 1;
		// With nothing checked the group returns -1, which gives index -2, and the tap is ignored.
		if (index < 0) {
			return;
		}
		String name = payTypeNames[index];
		// The remitter name is required only for bank transfer.
		if (FillOrderHelper.PAY_TYPE_BANKTRANSFER.equals(name)
				&& !new TextValidator().checkRequired(remitterNameEdit, "请填写汇款人姓名")) {
			return;
		}
		// helper is non-null exactly when the page was opened without a bundle.
		if (helper != null) {
			helper.putCache("payType", name);
			helper.putCache("payCode", payTypeCodes[index]);
			if (FillOrderHelper.PAY_TYPE_BANKTRANSFER.equals(name)) {
				helper.putCache("remitterName", remitterNameEdit.getText().toString());
			}
			// Freight is recomputed before finishing because the payment type can change it.
			helper.computeFreight();
			finish();
		} else {
			bun.putString("zhifu_type", name);
			bun.putString("zhifu_number", payTypeCodes[index]);
			// The remitter name is written even when the payment type is not bank transfer.
			bun.putString("huikuanrenming", remitterNameEdit.getText().toString());
			Intent intent = new Intent(this, CompleteOrderOneActivity.class);
			intent.putExtras(bun);
			intent.putExtra("whichActivity", which);
			startActivity(intent);
		}
	}
}

package com.bravavik.mobile.client.activity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 填写订单页面：发票抬头选公司时才显示单位名称
 */
class InvoiceTitleCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final FillOrderActivity2 activity;

	InvoiceTitleCheckedListener(FillOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any choice other than person_radio shows the company fields, so a new radio option would
		// show them too.
		int visibility = checkedId == R.id.person_radio ? View.GONE : View.VISIBLE;
		activity.companyNameText.setVisibility(visibility);
		activity.companyNameEdit.setVisibility(visibility);
	}
}

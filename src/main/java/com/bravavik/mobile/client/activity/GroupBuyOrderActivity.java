/*
 * Shows the group-buy order layout; menuFun only delegates to MenuActivity.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;

public class GroupBuyOrderActivity extends MenuActivity{
	@Override
	public void menuFun() {
		super.menuFun();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_order);
	}
}

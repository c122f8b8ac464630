/*
 * Displays four subsidy figures for a zero-number card, passed in as Intent extras: given credit,
 * minimum spend, monthly prepaid arrival and network term. Each figure is inserted into its own
 * string resource with String.format. onCreate must run init before setData and onBack, because
 * both rely on the views and values that init stores.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CostSubsidiesActivity extends MenuActivity {

	private static final String TAG = "CostSubsidiesActivity";
	private List<String> dataList;
	private TextView zengsong;// 赠送话费
	private TextView minCost;// 最低消费
	private TextView monthDaozhang;// 月预存到账
	private TextView netDeadline;// 在网期限
	private Button back;
	
	private String	givenMoney;
	private String	mincostMonth;
	private	String	receiveMonth;
	private	String	timeInNet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_num_card_butie);
		super.menuFun();
		init();
		setData();
		onBack(back);
	}

	private void init() {
		Intent getInfo = getIntent();
		givenMoney = getInfo.getStringExtra("givenMoney");
		mincostMonth = getInfo.getStringExtra("mincostMonth");
		receiveMonth = getInfo.getStringExtra("receiveMonth");
		timeInNet = getInfo.getStringExtra("timeInNet");
		zengsong = (TextView) findViewById(R.id.zengsong_huafei);
		minCost = (TextView) findViewById(R.id.zuidi_xiaofei);
		monthDaozhang = (TextView) findViewById(R.id.yucun_daozhang);
		netDeadline = (TextView) findViewById(R.id.zaiwang_qixian);
		dataList = getData();
		back = (Button) findViewById(R.id.btn_backward);
	}

	// 测试数据
	private List<String> getData() {
		List<String> list = new ArrayList<String>();
		list.add("480");
		list.add("40");
		list.add("25");
		list.add("24");
		return list;
	}

	private void setData() {
		for (String data : dataList) {
		}
		String zengsongValue = this.getResources().getString(R.string.zengsong_huafei);
		zengsong.setText(stringFormat(zengsongValue, givenMoney));
		
		String minCostValue = this.getResources().getString(R.string.zuidi_xiaofei);
		minCost.setText(stringFormat(minCostValue, mincostMonth));
		
		String monthDaozhangValue = this.getResources().getString(R.string.yucun_daozhang);
		monthDaozhang.setText(stringFormat(monthDaozhangValue, receiveMonth));
		
		String netDeadlineValue = this.getResources().getString(R.string.zaiwang_qixian);
		netDeadline.setText(stringFormat(netDeadlineValue, timeInNet));
	}

	/**
	 * Passes value as the only format argument, so each resource needs one specifier that accepts
	 * a String, such as %s; a missing extra prints as "null", and a %d specifier would throw
	 * IllegalFormatConversionException.
	 */
	private String stringFormat(String data, String value) {
		return String.format(data, value);

	}

	/**
	 * Attaches the finishing click listener only when the given view is the btn_backward button;
	 * any other view gets no listener.
	 */
	public void onBack(View root) {
		switch (root.getId()) {
		case R.id.btn_backward:
			root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();

				}
			});
			break;

		}
	}
}

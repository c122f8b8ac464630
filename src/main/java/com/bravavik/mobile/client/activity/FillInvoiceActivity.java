/*
 * Edits an order's invoice settings: a content choice between two radio options, and an invoice
 * head of person or company, where company also needs a name. Values come from the intent extras
 * or, when there are none, from the order cache through FillInvoiceHelper. Cached values are
 * copied into a Bundle under the extras' keys, so one code path sets the controls. On submit the
 * choices are written back into that bundle. In cache mode they are then stored and the screen
 * closes; otherwise the bundle goes on to CompleteOrderOneActivity along with the whichActivity
 * value.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.helper.FillInvoiceHelper;

public class FillInvoiceActivity extends MenuActivity{
	private RadioGroup Company_person_Group;
	 
	private RadioGroup comm_Group;
	
	private RadioButton company;
	
	private RadioButton person;
	
	private TextView invoice_content;
	
	private TextView company_name_invoice;
	
	private RadioButton comm_equip;
	private RadioButton goods_detal;
	private EditText to_addr_edit;
	private Button submit_order;
	Intent intent;
	Bundle bun;
	/** 没有传入 bundle 时（订单确认页面2、路由）发票信息读写订单缓存 */
	private FillInvoiceHelper helper;
	/**
	 * Caller's whichActivity extra, -1 when absent, passed on unchanged when forwarding to the
	 * next screen.
	 */
	private int which = -1;
	
	public void menuFun() {
		super.menuFun();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.fill_invoice);
	    // initComponent must run first, because loading checks radio buttons bound there, and
	    // checking person or company also fires the group listener that shows or hides the name
	    // label.
	    initComponent();
	    zujianloading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void zujianloading() {
		//接收传过来的值
		intent = getIntent();
		bun = intent.getExtras();
		which = intent.getIntExtra("whichActivity", -1);
		// No extras means cache mode; a non-null helper is the flag the submit handler uses to
		// choose between writing the cache and forwarding.
		if (bun == null) {
			helper = new FillInvoiceHelper(this);
			if (!helper.validateRequireData()) {
				helper.dataLostWarn(true);
				return;
			}
			// Cache values go in under the same keys the extras use, so the code below treats both
			// sources alike.
			bun = new Bundle();
			bun.putString("invoice_content", (String) helper.getCache("invoiceContent"));
			bun.putString("radio_Group", (String) helper.getCache("invoiceHead"));
			bun.putString("company_name", (String) helper.getCache("invoiceCompanyName"));
		}
		// Both content and head must be present, otherwise the controls keep their layout
		// defaults; any content other than the goods-detail literal, for example "通信器材", selects
		// comm_equip.
		if(bun.getString("invoice_content") != null && bun.getString("radio_Group") != null) {
			String invoice_content_name = bun.getString("invoice_content");
			if("商品明细".equals(invoice_content_name)) {
				goods_detal.setChecked(true);
			}else {
				comm_equip.setChecked(true);
			}
			String radio_Group_name = bun.getString("radio_Group");
			// Any head other than the person literal, including an unexpected value, is shown as
			// company; the name field is filled only when a stored name exists.
			if("个人".equals(radio_Group_name)) {
				person.setChecked(true);
				to_addr_edit.setVisibility(View.GONE);
			}else {
				company.setChecked(true);
				to_addr_edit.setVisibility(View.VISIBLE);
				if(bun.getString("company_name") != null) {
					String company_name = bun.getString("company_name");
					to_addr_edit.setText(company_name);
				}
			}
		}
	}

	private void initComponent() {
		Company_person_Group = (RadioGroup) findViewById(R.id.Company_person_Group);
		company = (RadioButton) findViewById(R.id.company);
		person = (RadioButton) findViewById(R.id.person);
		company_name_invoice = (TextView) findViewById(R.id.company_name_invoice);
		to_addr_edit = (EditText) findViewById(R.id.to_addr_edit);
		submit_order = (Button)findViewById(R.id.submit_order);
		goods_detal = (RadioButton)findViewById(R.id.goods_detal);
		comm_equip = (RadioButton)findViewById(R.id.comm_equip);
		// Keeps the name label and field visible only while company is checked.
		Company_person_Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(R.id.person == checkedId) {
					company_name_invoice.setVisibility(View.GONE);
					to_addr_edit.setVisibility(View.GONE);
				}else if(R.id.company == checkedId){
					company_name_invoice.setVisibility(View.VISIBLE);
					to_addr_edit.setVisibility(View.VISIBLE);
				}
			}
		});
		submit_order.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FillInvoiceActivity.this, CompleteOrderOneActivity.class);
				// The two content checks are independent; if neither button is checked, the
				// earlier invoice_content in bun is kept.
				if(goods_detal.isChecked()) {
					bun.putString("invoice_content", "商品明细");
				}
				if(comm_equip.isChecked()) {
					bun.putString("invoice_content", "通信器材");
				}
				// Person stores the person literal as the company name as well, while company
				// stores whatever was typed, possibly empty, before the check below.
				if(person.isChecked()) {
					bun.putString("radio_Group", "个人");
					company_name_invoice.setVisibility(View.GONE);
					to_addr_edit.setVisibility(View.GONE);
					bun.putString("company_name", "个人");
				}else if(company.isChecked()) {
					bun.putString("radio_Group", "公司");
					company_name_invoice.setVisibility(View.VISIBLE);
					to_addr_edit.setVisibility(View.VISIBLE);
					bun.putString("company_name", to_addr_edit.getText().toString());
				}
				// A company head with an empty name shows an error and stays on screen, and
				// nothing is saved or forwarded; a person head skips this check.
				if(company.isChecked()) {
					if(to_addr_edit.getText().toString() == null || "".equals(to_addr_edit.getText().toString())) {
						to_addr_edit.requestFocus();
						to_addr_edit.setError(FillInvoiceActivity.this.getResources().getString(R.string.messageisnotnull));
					}else if (helper != null) {
						saveToOrder();
					}else {
						// Forwarding does not finish this activity, so it stays beneath
						// CompleteOrderOneActivity.
						intent.putExtras(bun);
						intent.putExtra("whichActivity", which);
						startActivityForResult(intent, 0);
					}
				}else if (helper != null) {
					saveToOrder();
				}else {
					intent.putExtras(bun);
					intent.putExtra("whichActivity", which);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	/**
	 * Stores the bundle's three values under the cache keys that zujianloading reads, so reopening
	 * the screen shows the saved choice, then closes the screen.
	 */
	private void saveToOrder() {
		helper.putCache("invoiceContent", bun.getString("invoice_content"));
		helper.putCache("invoiceHead", bun.getString("radio_Group"));
		helper.putCache("invoiceCompanyName", bun.getString("company_name"));
		finish();
	}
}

/*
 * Collects the network-registration holder's name, ID number, mobile number and address. With
 * intent extras, fields are filled from them and entries go back to the caller via setResult with
 * code 998. Without extras, FillNetInfoHelper loads and stores them in the order cache instead.
 * Submit and the back key both validate; back with all four fields empty returns the empty values
 * without validation.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravavik.mobile.client.activity.helper.FillNetInfoHelper;
import com.bravavik.mobile.client.utils.ValidateUtil;

public class FillNetActivity extends MenuActivity{
	private EditText hostName;
	private EditText idNumber;
	private EditText hostPhonenumber;
	private EditText hostAddress;
	private Button submit;
	private Intent sourceAct;
	private Bundle bun;
	/** 没有传入 bundle 时（订单确认页面2、路由）入网信息读写订单缓存 */
	private FillNetInfoHelper helper;
	private int which = -1;
	/**
	 * Result code passed to setResult whenever entered data is returned.
	 */
	public static final int FILLNETACTIVITY_RESULTCODE = 998;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_order_net);
		
		sourceAct = getIntent();
		bun = sourceAct.getExtras();//存储上一个activity穿过来的数据
		which = sourceAct.getIntExtra("whichActivity", -1);
		
		hostName = (EditText)findViewById(R.id.host_name);
		idNumber = (EditText)findViewById(R.id.id_number);
		hostPhonenumber = (EditText)findViewById(R.id.host_phonenumber);
		hostAddress = (EditText)findViewById(R.id.host_address);
		submit = (Button)findViewById(R.id.submit_order);
		// The handler is set before the mode is known; helper is checked at click time, and
		// short-circuiting means checksubmitinfo runs once per click.
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(helper != null && checksubmitinfo()) {
					saveToOrder();
				}else if(helper == null && checksubmitinfo()) {
					setResult(FILLNETACTIVITY_RESULTCODE,setIntentResult());
					finish();
				}
			}
		});
		
		// Cache mode reads the ID under "idNo", while extras and the result use "idNumber".
		if (bun == null) {
			helper = new FillNetInfoHelper(this);
			if (!helper.validateRequireData()) {
				helper.dataLostWarn(true);
				return;
			}
			bun = new Bundle();
			hostName.setText((String) helper.getCache("hostName"));
			idNumber.setText((String) helper.getCache("idNo"));
			hostPhonenumber.setText((String) helper.getCache("hostPhonenumber"));
			hostAddress.setText((String) helper.getCache("hostAddress"));
			// Returning skips the extras lookups; bun is a fresh empty bundle that setIntentResult
			// can fill.
			return;
		}
		//set up the values
		hostName.setText(sourceAct.getStringExtra("hostName"));
		idNumber.setText(sourceAct.getStringExtra("idNumber"));
		hostPhonenumber.setText(sourceAct.getStringExtra("hostPhonenumber"));
		hostAddress.setText(sourceAct.getStringExtra("hostAddress"));
	}
	
	/**
	 * Back with all fields empty returns them and finishes; with every field valid it returns
	 * them, also saves in cache mode, and finishes. Otherwise errors show and returning true
	 * consumes the key, so the user stays, for example with only the name filled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(checkifnull()) {
				setResult(FILLNETACTIVITY_RESULTCODE,setIntentResult());
				finish();
			}else if(checksubmitinfo()) {
				setResult(FILLNETACTIVITY_RESULTCODE,setIntentResult());
				if(helper != null) {
					saveToOrder();
				}
				finish();
			}else {
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Writes into bun, the caller's extras bundle or the fresh one, so any other extras passed in
	 * are returned too.
	 */
	private Intent setIntentResult() {
		Intent it = new Intent();
		bun.putString("hostName", hostName.getText().toString());
		bun.putString("idNumber", idNumber.getText().toString());
		bun.putString("hostPhonenumber", hostPhonenumber.getText().toString());
		bun.putString("hostAddress", hostAddress.getText().toString());
		it.putExtras(bun);
		it.putExtra("whichActivity", which);
		return it;
	}
	
	/**
	 * True only when all four are empty strings; a single space counts as input.
	 */
	private boolean checkifnull() {
		boolean checkresult = false;
		if("".equals(hostName.getText().toString()) && "".equals(hostAddress.getText().toString()) && "".equals(idNumber.getText().toString()) && "".equals(hostPhonenumber.getText().toString())) {
			checkresult = true;
		}
		return checkresult;
	}
	
	/**
	 * Checks every field instead of stopping at the first failure, so each invalid one gets an
	 * error; focus ends on the last failing field in the order name, address, ID, phone, e.g.
	 * phone when name and phone both fail.
	 */
	private boolean checksubmitinfo(){
		boolean checkinfo = true;
		if(hostName.getText().toString() == null || "".equals(hostName.getText().toString())) {
			hostName.setError(getResources().getString(R.string.messageisnotnull));
			hostName.requestFocus();
			checkinfo = false;
		}
		if(hostAddress.getText().toString() == null || "".equals(hostAddress.getText().toString())) {
			hostAddress.setError(getResources().getString(R.string.messageisnotnull));
			hostAddress.requestFocus();
			checkinfo = false;
		}
		if(!ValidateUtil.validateIDNumber(idNumber.getText().toString())) {
			idNumber.setError(getResources().getString(R.string.idnambererrormessage));
			idNumber.requestFocus();
			checkinfo = false;
		}	
		if(!ValidateUtil.validateMobileNumber(hostPhonenumber.getText().toString())) {
			hostPhonenumber.setError(getResources().getString(R.string.telerrormessage));
			hostPhonenumber.requestFocus();
			checkinfo = false;
		}
		return checkinfo;
	}

	/**
	 * Writes under the cache keys onCreate reads, then closes the screen.
	 */
	private void saveToOrder() {
		helper.putCache("hostName", hostName.getText().toString());
		helper.putCache("idNo", idNumber.getText().toString());
		helper.putCache("hostPhonenumber", hostPhonenumber.getText().toString());
		helper.putCache("hostAddress", hostAddress.getText().toString());
		finish();
	}
}

/*
 * Edits an order remark. onCreate binds the views; each onResume reloads the extras, or the order
 * cache through FillInvoiceHelper when there are none. The field is filled only once, so edits
 * survive later resumes. Submit rejects an empty remark, stores it in cache mode and finishes, or
 * else forwards the bundle to CompleteOrderOneActivity.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravavik.mobile.client.activity.helper.FillInvoiceHelper;

public class FillOrderMarkActivity extends MenuActivity{
	private EditText to_addr_edit;
	private Button submit_order;
	Intent intent;
	Bundle bun;
	/** 没有传入 bundle 时（订单确认页面2、路由）备注读写订单缓存 */
	private FillInvoiceHelper helper;
	private int which = -1;
	private boolean remarkShown;
	
	public void menuFun() {
		super.menuFun();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_order_mark);
		// A recreated activity gets its typed text back from the platform's view state, so the
		// stored remark must not overwrite it.
		remarkShown = savedInstanceState != null;
		init();
	}
	
	/**
	 * The extras are re-read on every resume, but the remark field is filled from them only the
	 * first time the screen is shown, so an edited remark is kept.
	 */
	@Override
	protected void onResume() {
		//接收传过来的值
		intent = getIntent();
		bun = intent.getExtras();
		which = intent.getIntExtra("whichActivity",-1);
		contorller.getContext().getCompont().get("bun");
		// No extras means cache mode; a non-null helper tells the submit handler to write the
		// cache instead of forwarding.
		if (bun == null) {
			helper = new FillInvoiceHelper(this);
			if (!helper.validateRequireData()) {
				helper.dataLostWarn(true);
				// super.onResume is still required on this early return, since the platform checks
				// that it was called.
				super.onResume();
				return;
			}
			bun = new Bundle();
			bun.putString("order_remark", (String) helper.getCache("remark"));
		}
		if (!remarkShown) {
			String order_mark = bun.getString("order_remark");
			to_addr_edit.setText(order_mark);
			remarkShown = true;
		}
		super.onResume();
	}
	
	private void init() {
		to_addr_edit = (EditText) findViewById(R.id.to_addr_edit);
		submit_order = (Button)findViewById(R.id.submit_order);
		submit_order.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FillOrderMarkActivity.this, CompleteOrderOneActivity.class);
				String checkOut = to_addr_edit.getText().toString();
				// An empty remark shows an error and keeps the screen; in cache mode the text is
				// stored under "remark", the key onResume reads.
				if(checkOut == null || "".equals(checkOut)) {
					to_addr_edit.requestFocus();
					to_addr_edit.setError(FillOrderMarkActivity.this.getResources().getString(R.string.messageisnotnull));
				}else if (helper != null) {
					helper.putCache("remark", checkOut);
					finish();
				}else {
					// Forwarding mode leaves this activity open beneath CompleteOrderOneActivity.
					bun.putString("order_remark", to_addr_edit.getText().toString());
					intent.putExtras(bun);
					intent.putExtra("whichActivity", which);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

}

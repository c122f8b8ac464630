/*
 * Creates a payment order and hands it to an external payment activity. generatedOrder fills an
 * OrderRequestBody on a worker thread, sends it through PaymentService and checks the response
 * signature with SignVerifyUtils. It then posts message 0 or 1 to handler, which shows a retry
 * dialog or a success dialog on the UI thread. The response is kept in orderResponseBody, which
 * pay requires, so an order must be generated before submit does anything. onActivityResult turns
 * the result code from the payment activity into a message.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.bravavik.mobile.client.domain.OrderRequestBody;
import com.bravavik.mobile.client.domain.OrderResponseBody;
import com.bravavik.mobile.client.payment.service.PaymentService;
import com.bravavik.mobile.client.utils.ResponseMessage;
import com.bravavik.mobile.client.utils.SignVerifyUtils;

public class MainActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "MainActivity";
	private Button submitButton;
	private Button generatedOrderButton;
	private EditText editText;
	private ArrayAdapter<CharSequence> adaptertype = null;
	private Spinner cardTypeSpinner;
	private ProgressDialog generatedOrderProgress = null;
	private OrderResponseBody orderResponseBody;
	/**
	 * Passed to startActivityForResult so onActivityResult can recognise the payment reply.
	 */
	private final static int REQUESTCODE = 12;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.payment);
		submitButton = (Button) findViewById(R.id.submit);
		generatedOrderButton = (Button) findViewById(R.id.generatedOrderButton);
		editText = (EditText) findViewById(R.id.orderIdEdit);
		cardTypeSpinner = (Spinner) findViewById(R.id.spinner_card_type);
		adaptertype = ArrayAdapter.createFromResource(this, R.array.cardTypes, android.R.layout.simple_spinner_item);
		adaptertype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardTypeSpinner.setAdapter(adaptertype);
		submitButton.setOnClickListener(this);
		generatedOrderButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: one button generates the order and the other submits it for
		// payment.
		switch (v.getId()) {
		case R.id.generatedOrderButton:
			generatedOrder();
			break;
		case R.id.submit:
			pay();
			break;

		default:
			break;
		}
	}

	private void generatedOrder() {

		// The indeterminate dialog is shown on the UI thread before the worker starts.
		generatedOrderProgress = ProgressDialog.show(this, "订单生成中", "请稍候...", true);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The typed order id is the only user-supplied request field; it becomes
				// PARTNERORDERID.
				String orderId = editText.getText().toString();
				PaymentService paymentService = new PaymentService();
				OrderRequestBody orderRequestBody = new OrderRequestBody();
				orderRequestBody.setAPPFROM("000000000000000-PARTNER001-1|203.0.113.10");
				orderRequestBody.setArg0("001001|0001|0001-APP001-1-203.0.113.10|1|203.0.113.10|");
				orderRequestBody.setBUSINESSTYPE("");
				orderRequestBody.setGOODSCOUNT("1");
				orderRequestBody.setGOODSID("");
				orderRequestBody.setGOODSNAME("天下通10元");
				orderRequestBody.setKEEP("20110715085755");
				orderRequestBody.setPARTNERID("PARTNER_ID_PLACEHOLDER");
				orderRequestBody.setPARTNERORDERID(orderId);
				orderRequestBody.setPRODUCTNO("13000000000");
				orderRequestBody.setSIG("");
				orderRequestBody.setTXNAMOUNT("100");
				orderRequestBody.setWEBSVRCODE("001001");
				orderRequestBody.setWEBSVRNAME("订单生成");
				boolean verifySuccess = false;
				// The network call runs off the UI thread, and its result is stored in the field
				// shared with handler and pay.
				orderResponseBody = paymentService.generatedOrder(orderRequestBody);

				if (orderRequestBody != null) {
					SignVerifyUtils signVerifyUtils = new SignVerifyUtils();
					// Passes nine response fields plus SIG to verifyGeneratedOrderSign.
					verifySuccess = signVerifyUtils.verifyGeneratedOrderSign(orderResponseBody.getPARTNERID(),
							orderResponseBody.getPARTNERNAME(), orderResponseBody.getPRODUCTNO(),
							orderResponseBody.getPARTNERORDERID(), orderResponseBody.getORDERID(),
							orderResponseBody.getTXNAMOUNT(), orderResponseBody.getRATING(),
							orderResponseBody.getGOODSNAME(), orderResponseBody.getGOODSCOUNT(),
							orderResponseBody.getSIG());
				}
				String responseCode = orderResponseBody.getRESPONSECODE();
				// Success needs both a verified signature and a response code exactly equal to
				// "000000"; e.g. a valid signature with any other code still posts message 0.
				if (!verifySuccess || !("000000".equals(responseCode))) {

					// The worker cannot touch views, so the outcome goes to handler as what 0
					// (failure) or 1 (success).
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);

				} else {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);

				}
				generatedOrderProgress.dismiss();
			}
		});
		thread.start();

	}

	/**
	 * The alert text comes from ResponseMessage for the given code. The positive button runs
	 * generatedOrder again, and the negative button only closes the dialog.
	 */
	private void alterVerifySign(String responseCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		String msg = ResponseMessage.getMsgByResponseCode(responseCode);
		builder.setTitle("提示").setMessage(msg).setPositiveButton("重新生成订单", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				generatedOrder();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * Created as a field on the UI thread, so handleMessage runs there and may show dialogs.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// Reads the response code from the field the worker set before posting.
				alterVerifySign(orderResponseBody.getRESPONSECODE());
			} else if (msg.what == 1) {
				new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage("订单生成成功！").setPositiveButton("确定", null).show();
			}
		};
	};

	private void pay() {
		// Without a generated order there is nothing to pay, so the click is ignored.
		if (orderResponseBody == null) {
			return;
		}

		// The explicit component targets another app's activity by its package and class name.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		ComponentName cn = new ComponentName("com.chinatelecom.bestpayclientlite", "com.chinatelecom.bestpayclientlite.PaymentActivity");
		intent.setComponent(cn);
		Bundle mBundle = new Bundle();
		mBundle.putString("PARTNERID", orderResponseBody.getPARTNERID());
		mBundle.putString("PARTNERNAME", orderResponseBody.getPARTNERNAME());
		// The three SUPPLYORGCODE extras all reuse the partner id, and the fourth is sent empty.
		mBundle.putString("SUPPLYORGCODE1", orderResponseBody.getPARTNERID());
		mBundle.putString("SUPPLYORGCODE2", orderResponseBody.getPARTNERID());
		mBundle.putString("SUPPLYORGCODE3", orderResponseBody.getPARTNERID());
		mBundle.putString("SUPPLYORGCODE4", "");
		mBundle.putString("PRODUCTNO", orderResponseBody.getPRODUCTNO());
		mBundle.putString("PARTNERORDERID", orderResponseBody.getPARTNERORDERID());
		mBundle.putString("ORDERID", orderResponseBody.getORDERID());
		mBundle.putString("TXNAMOUNT", orderResponseBody.getTXNAMOUNT());
		mBundle.putString("RATING", orderResponseBody.getRATING());
		mBundle.putString("GOODSNAME", orderResponseBody.getGOODSNAME());
		mBundle.putString("GOODSCOUNT", orderResponseBody.getGOODSCOUNT());
		mBundle.putString("SIG", orderResponseBody.getSIG());
		intent.putExtras(mBundle);
		startActivityForResult(intent, REQUESTCODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "requestCode : " + requestCode + " resultCode: " + resultCode);
		// Only replies to REQUESTCODE are handled; others are just logged.
		if (requestCode == REQUESTCODE) {
			String msg = "";
			// Codes 0, 1 and 2 get their own texts, and every other code gets the failure text;
			// the raw code is appended to the dialog message.
			switch (resultCode) {
			case 0:
				msg = "处理订单";
				break;
			case 1:
				msg = "支付情况未知，支付应用需从支付应用平台获取交易和发货信息";
				break;
			case 2:
				msg = "用户点击了返回键放弃支付，业务管理平台此笔订单仍可支付";
				break;
			default:
				msg = "支付失败";
			}

			new AlertDialog.Builder(MainActivity.this).setTitle("提示").setMessage(msg + " 结果码为 ： " + resultCode)
					.setPositiveButton("确定", null).show();
		}
	}
}

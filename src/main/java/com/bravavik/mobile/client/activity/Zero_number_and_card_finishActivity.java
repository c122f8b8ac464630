/*
 * Shows the final details of a chosen number-and-card package and lets the user go on to order it.
 * onCreate reads the chosen phone number parts and the package and goods ids from the launching
 * intent, binds the views and starts SimcardNumFinishAsy. That task loads the package records and
 * the first record's middle image off the UI thread, then fills the views through setInfo. The
 * record list and the image live in fields shared by the task, setInfo and submit. Tapping the
 * button runs a limited-goods check for the logged-in user before opening FillOrderActivity, and
 * tapping the image opens the product detail screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SimcardInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Zero_number_and_card_finishActivity extends MenuActivity implements
		View.OnClickListener {

	/**
	 * Holds the reply of the limited-goods check in submit. Only the exact string "true" lets the
	 * order form open, and the field stays null until a check has run.
	 */
	private String judgmentString;
	private ImageView simcardNumPhoneImg;
	private TextView simcardNumTerminalName;
	private TextView simcardNumNeedPay;
	private TextView simcardNumGiven;
	private TextView simcardNumLowestCost;
	private TextView simcardNumPackage;
	private TextView simcardNumPhoneNumber1;
	private TextView simcardNumPhoneNumber2;
	private TextView simcardNumPhoneNumber3;
	private TextView simcardNumPhonePrice;
	private TextView simcardNumCalls;
	private Button simcardNumBut;
	private String simcardNumberPhoneNum1;
	private String simcardNumberPhoneNum2;
	private String simcardNumberPhoneNum3;
	private String simcardPayType;
	/**
	 * Loaded in doInBackground from the first record's middle-image URL and shown by setInfo. It
	 * stays null if that URL is malformed.
	 */
	private BitmapDrawable imageTumb;

	private ProgressDialog mProgressDialog;
	/**
	 * Written by getSimcardInfo on the background thread and read later by onPostExecute and
	 * submit. Only the first record is ever used.
	 */
	private List<SimcardInfo> simcardInfos;
	/**
	 * Comes from the intent extra "phoneId", not "packageId". It is the key for the package
	 * request and is passed on to the order form.
	 */
	private String packageId;
	private String simcardId;
	private String goodsId;
	private UserService submitService;
	private UserLoginResponseBody mUserLogin;
	private ClientContext clientContext;

	/**
	 * init must run before setOnClick, which attaches listeners to the views init looks up. The
	 * request starts last because its result is written into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_number_and_card_finish);
		// menu func
		super.menuFun();
		// init
		init();
		// setOnclick
		setOnClick();
		// 请求网络
		startAsy();

	}

	private void startAsy() {
		// onPreExecute shows a progress dialog on this activity, so this needs the content view in
		// place. It is also called again to retry after a network error with flag 1.
		SimcardNumFinishAsy simcardNumFinishAsy = new SimcardNumFinishAsy();
		simcardNumFinishAsy.execute();
	}

	private void init() {
		Intent simcardNumIntent = getIntent();
		// Each extra missing from the intent leaves its field null, and in the string joins in
		// setInfo and submit a null part turns into the text "null".
		simcardNumberPhoneNum1 = simcardNumIntent
				.getStringExtra("simcardNumberPhoneNum1");
		simcardNumberPhoneNum2 = simcardNumIntent
				.getStringExtra("simcardNumberPhoneNum2");
		simcardNumberPhoneNum3 = simcardNumIntent
				.getStringExtra("simcardNumberPhoneNum3");
		simcardPayType = simcardNumIntent.getStringExtra("simcardPayType");
		goodsId = simcardNumIntent.getStringExtra("goodsId");
		packageId = simcardNumIntent.getStringExtra("phoneId");
		simcardId = simcardNumIntent.getStringExtra("simcardId");

		simcardNumPhoneImg = (ImageView) findViewById(R.id.mobilepic_2);
		simcardNumTerminalName = (TextView) findViewById(R.id.titletxt);
		simcardNumNeedPay = (TextView) findViewById(R.id.num_and_card_bar_txt_1_2);
		simcardNumGiven = (TextView) findViewById(R.id.num_and_card_bar_txt_2_7);
		simcardNumLowestCost = (TextView) findViewById(R.id.num_and_card_bar_txt_3_2);
		simcardNumPackage = (TextView) findViewById(R.id.num_and_card_bar_txt_2_2);
		simcardNumPhoneNumber1 = (TextView) findViewById(R.id.num_and_card_bar_txt_5_2);
		simcardNumPhoneNumber2 = (TextView) findViewById(R.id.num_and_card_bar_txt_5_3);
		simcardNumPhoneNumber3 = (TextView) findViewById(R.id.num_and_card_bar_txt_5_4);
		simcardNumPhonePrice = (TextView) findViewById(R.id.num_and_card_bar_txt_6_3);
		simcardNumCalls = (TextView) findViewById(R.id.num_and_card_bar_txt_6_5);
		simcardNumBut = (Button) findViewById(R.id.selectednumber);
	}

	/**
	 * Every value comes from the first record only, so callers must make sure the list is
	 * non-empty. Prices get a "￥" prefix, so a package price of 100 shows as "￥100".
	 */
	private void setInfo(List<SimcardInfo> simcardInfo)
			throws MalformedURLException {
		// The image was fetched with the package data in doInBackground.
		simcardNumPhoneImg.setImageDrawable(imageTumb);
		simcardNumNeedPay.setText("￥" + simcardInfo.get(0).getPackagePrice());
		simcardNumGiven.setText("￥" + simcardInfo.get(0).getGivenMoney());
		simcardNumLowestCost.setText("￥" + simcardInfo.get(0).getMincostMonth());
		simcardNumPackage.setText("￥" + simcardInfo.get(0).getMonthPrice());
		simcardNumPhoneNumber1.setText(simcardNumberPhoneNum1);
		simcardNumPhoneNumber2.setText(simcardNumberPhoneNum2);
		// The third part also carries the pay type, so "5678" with pay type P shows as "5678 --
		// P".
		simcardNumPhoneNumber3.setText(simcardNumberPhoneNum3 + " " + "--" + " "
				+ simcardPayType);
		simcardNumPhonePrice.setText("￥" + simcardInfo.get(0).getPhoneInvoice());
		simcardNumCalls.setText("￥" + simcardInfo.get(0).getMoneyInvoice());
		simcardNumTerminalName.setText(simcardInfo.get(0).getTerminalName());
	}

	private void setOnClick() {
		simcardNumBut.setOnClickListener(this);
		simcardNumPhoneImg.setOnClickListener(this);
	}

	/**
	 * Returns null instead of an empty list, so callers only need a null check before reading
	 * element 0. On a network error the callback closes the progress dialog; flag 1 reruns the
	 * whole task and flag 5 does nothing.
	 */
	private List<SimcardInfo> getSimcardInfo(String packageId) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		simcardInfos = new SimcardService().getSimcardInfo(packageId,
				parameters, this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						mProgressDialog.dismiss();
						switch (flag) {
						case 1:
							startAsy();
							break;
						case 5:
							break;
						}
					}
				});
		if (simcardInfos != null && simcardInfos.size() > 0) {
			return simcardInfos;
		} else {
			return null;
		}
	}

	class SimcardNumFinishAsy extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Overwrites the shared field with the fresh result, so a retry replaces any earlier
			// list.
			simcardInfos = getSimcardInfo(packageId);
			if (simcardInfos != null && simcardInfos.get(0) != null) {
				try {
					// The image is fetched here so network access stays off the UI thread, and
					// setInfo later only attaches the drawable.
					imageTumb = NetworkUtil.loadDrawable(new URL(simcardInfos.get(0)
							.getGoodsMiddleImg()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is cancelable, so it may already be gone when the result arrives.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (simcardInfos != null) {
				// A record that carries a message is treated as an error reply, and the views then
				// keep their layout defaults.
				if (simcardInfos.get(0) != null
						&& simcardInfos.get(0).getMsg() == null) {
					try {
						setInfo(simcardInfos);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			onLoading();
			super.onPreExecute();
		}

	}

	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		// The back key can close the dialog, but the task keeps running and still fills the views.
		mProgressDialog.setCancelable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectednumber:
			submit();
			break;
		case R.id.mobilepic_2:
			// Only the goods id from the launching intent is forwarded to the detail screen.
			Intent intentSimNum1 = new Intent();
			intentSimNum1.putExtra("goodsId", goodsId);
			intentSimNum1.setClass(this, MobileProductDetailActivity.class);
			startActivity(intentSimNum1);
			break;
		}
	}

	/**
	 * Does nothing until the package record has loaded without a message. It fills the order
	 * intent first. Then, only for a logged-in user, it asks the server whether this terminal
	 * goods may be bought, opens FillOrderActivity when the reply is "true" and otherwise shows
	 * the zero_buy_message toast.
	 */
	private void submit() {

		Intent intentSimNum = new Intent();
		if (simcardInfos != null && simcardInfos.size() > 0) {
			SimcardInfo simcardInfo = simcardInfos.get(0);
			if (simcardInfo != null && simcardInfo.getMsg() == null) {
				intentSimNum.putExtra("packagePrice",
						simcardInfo.getPackagePrice());
				intentSimNum.putExtra("givenMoney", simcardInfo.getGivenMoney());
				// Brand and monthly price are joined with a dash, so brand B with price 58 gives
				// "B-58".
				intentSimNum.putExtra("packageBrand",
						simcardInfo.getPackageBrand() + "-"
								+ simcardInfo.getMonthPrice());
				intentSimNum
						.putExtra("terminalName", simcardInfo.getTerminalName());
				intentSimNum.putExtra("chargesId", simcardInfo.getChargesId());
				intentSimNum.putExtra("packageId", packageId);
				intentSimNum.putExtra("simcardId", simcardId);
				// The three parts are joined with no separator, so "138", "1234" and "5678" give
				// "13812345678".
				intentSimNum.putExtra("phoneNumber", simcardNumberPhoneNum1
						+ simcardNumberPhoneNum2 + simcardNumberPhoneNum3);
				intentSimNum.setClass(this, FillOrderActivity.class);
				if(AlertUi.checkLogin(this)){
				submitService = new UserService();
				clientContext = contorller.getContext();
				// The current user is read from the controller's shared cache under "currentUser".
				// If none is cached, no check runs and judgmentString keeps its earlier value.
				mUserLogin = (UserLoginResponseBody) clientContext.getOverallcache("currentUser");
				List<Parameter> parameters = new ArrayList<Parameter>();
				if(mUserLogin!=null){
				String usermemberid = mUserLogin.getUserId().toString();
				 judgmentString = submitService.getCheckLimitedGoods(
						simcardInfo.getTerminalGoodsId(),usermemberid,"1",
					parameters, Zero_number_and_card_finishActivity.this,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							switch (flag) {
							// Flag 1 retries the whole submit, which rebuilds the intent and
							// repeats the check.
							case 1:
								submit();
								break;
							case 5:
								break;
							}
						}
					});
				}
				if("true".equals(judgmentString)){
				startActivity(intentSimNum);
				}else{
					Toast.makeText(Zero_number_and_card_finishActivity.this, getResources().getString(R.string.zero_buy_message), Toast.LENGTH_LONG).show();
				}
				}
			}
		}
	}
}

/*
 * Loads the details of the SIM package named by the "chargesId" extra on an AsyncTask and shows
 * the first returned package in the text views. onPreExecute opens a progress dialog,
 * doInBackground calls SimcardService, and onPostExecute closes the dialog and fills the views. On
 * a network error the callback closes the dialog and, when the flag is 1, starts a fresh task,
 * which opens its own new dialog.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.SimcardPackage;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;

import java.util.ArrayList;
import java.util.List;

public class EnjoyThreeGActivity extends MenuActivity {
	private TextView txtPackageTitle;
	private TextView txtBasicCost;
	private TextView txtDomesticCalls;
	private TextView txtOutBound;
	private TextView txtFreeRange;
	private TextView txtMobileSurfing;
	private TextView txtSurfingWiFi;
	private TextView businessGiftsShow;
	private String chargesId;// 套餐ID
	private List<SimcardPackage> simcardPackageList;// 套餐详细

	private ProgressDialog mProgressDialog;// 加载进度框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_num_card_enjoy_3g);
		super.menuFun();
		init();
		startAsy();
	}

	private void startAsy() {
		EnjoyAsy enjoyAsy = new EnjoyAsy();
		enjoyAsy.execute();
	}

	// 初始化
	private void init() {
		chargesId = getIntent().getStringExtra("chargesId");
		txtPackageTitle = (TextView) findViewById(R.id.package_title);
		txtBasicCost = (TextView) findViewById(R.id.basic_cost);
		txtDomesticCalls = (TextView) findViewById(R.id.incountry_cost);
		txtOutBound = (TextView) findViewById(R.id.outbound_cost);
		txtFreeRange = (TextView) findViewById(R.id.free_range);
		txtMobileSurfing = (TextView) findViewById(R.id.mobile_surfing);
		txtSurfingWiFi = (TextView) findViewById(R.id.surfing_wifi);
		businessGiftsShow = (TextView) findViewById(R.id.business_gifts_show);

	}

	/**
	 * Only the first package is shown; the list must be non-empty, which onPostExecute checks
	 * before calling this method.
	 */
	private void setData(List<SimcardPackage> simcardPackageList) {
		SimcardPackage simcardPackage = simcardPackageList.get(0);

		txtPackageTitle.setText(simcardPackage.getPackageBrand());
		txtBasicCost.setText("月基本费：￥" + simcardPackage.getMonthPrice());
		txtDomesticCalls.setText("包含本地市拨打分钟数（参考值）："
				+ simcardPackage.getPhoneMinutesPrice());
		txtOutBound.setText("语音资费（本地主叫）：" + simcardPackage.getVoicePrice());
		txtFreeRange.setText("接听免费范围：" + simcardPackage.getFreeRange());
		txtMobileSurfing.setText("3G手机上网流量：" + simcardPackage.getNetFlow());
		txtSurfingWiFi.setText("WiFi上网时长：" + simcardPackage.getWifiTime());
		businessGiftsShow.setText(stringFormat(getResources().getString(
				R.string.business_gifts), simcardPackage.getChargeDesc()));
	}

	/**
	 * getChargeDesc is inserted into business_gifts, so that resource must hold one specifier that
	 * accepts a String.
	 */
	private String stringFormat(String data, String value) {
		return String.format(data, value);
	}

	/**
	 * Finishes the activity whichever view is passed in.
	 */
	public void onClick(View v) {
		finish();
	}

	// 获取Sim卡套餐接口
	private List<SimcardPackage> getSimcardPackage(String chargesId) {
		// The service result is also stored in simcardPackageList, but the return value turns an
		// empty list into null, so callers only need a null check.
		List<Parameter> params = new ArrayList<Parameter>();
		SimcardService simcardService = new SimcardService();
		simcardPackageList = simcardService.getSimcardPackage(chargesId,
				params, this, new APIService.NetExceptionCallBack() {

					@Override
					public void netExceptionCallback(int flag) {
						// mProgressDialog is set in onPreExecute before the request starts, so it
						// is already assigned when this callback runs.
						mProgressDialog.dismiss();
						// 重试时重新加载
						if (flag == 1) {
							startAsy();
						}

					}
				});
		return ((simcardPackageList != null)&&(simcardPackageList.size()!=0) ? simcardPackageList : null);

	}

	private void onLoading() {
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		// Cancelable, so Back can close the dialog; the running task keeps going, and
		// onPostExecute still fills the views.
		mProgressDialog.setCancelable(true);
	}

	class EnjoyAsy extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Overwrites the field that getSimcardPackage also set, so an empty result leaves it
			// null.
			simcardPackageList = getSimcardPackage(chargesId);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// Checks isShowing because the user may already have closed the cancelable dialog, or
			// the error callback may have dismissed it.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (simcardPackageList != null) {
				if ((simcardPackageList != null)&&(simcardPackageList.size()!=0)) {
					setData(simcardPackageList);
				}else{
					Toast.makeText(EnjoyThreeGActivity.this, "没有拿到数据哦~", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			onLoading();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

	}
}

/*
 * Lets the user pick a phone number from a grid. onCreate hides the title bar, reads the CITYCODE
 * extra and starts NumberLoadTask with it, then wires the reset, confirm and grid-item listeners.
 * loadNumbers is static: it logs each query parameter and queries through SimcardNumberRequest,
 * passing a NumberRequestCallback bound to the activity. It stores the result in activity.numbers
 * and returns it, or returns null when the result is null or empty.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bravavik.mobile.client.data.RequestParam;
import com.bravavik.mobile.client.domain.SimcardNumber;
import com.bravavik.mobile.client.net.request.SimcardNumberRequest;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.shop.mobile.ui.adapter.NumberGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class NumberListActivity extends Activity {

	GridView gridView;

	private Button resetButton, confirmButton;

	HiCDMAProgressBarView progressBar;

	TextView noNumberWarning;

	NumberGridAdapter numberAdapter;

	ArrayList<String[]> numberRows = new ArrayList<String[]>();

	List<SimcardNumber> numbers;

	String selectedGoodsId, selectedPackageId, cityCode;

	static List<SimcardNumber> loadNumbers(NumberListActivity activity,
			String goodsId, String pageNo, String maxNum, String cityCode,
			String packageId, String section, String payType,
			String simcardSourceType) {
		// Handed to queryNumbers empty, since nothing is added here.
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		Log.i("info", "goodsId=" + goodsId);
		Log.i("info", "pageNo=" + pageNo);
		Log.i("info", "maxNum=" + maxNum);
		Log.i("info", "cityCode=" + cityCode);
		Log.i("info", "packageId=" + packageId);
		Log.i("info", "section=" + section);
		Log.i("info", "payType=" + payType);
		Log.i("info", "simcardSourceType=" + simcardSourceType);
		activity.numbers = new SimcardNumberRequest().queryNumbers(goodsId,
				pageNo, maxNum, cityCode, packageId, section, payType,
				simcardSourceType, params, activity,
				new NumberRequestCallback(activity));
		// The result is stored on the activity even when empty, but an empty list is returned as
		// null, so callers only have to test for null.
		return activity.numbers != null && activity.numbers.size() > 0 ? activity.numbers
				: null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);

		setContentView(R.layout.numberlist);

		gridView = (GridView) findViewById(R.id.numgridView1);
		resetButton = (Button) findViewById(R.id.resnum);
		confirmButton = (Button) findViewById(R.id.yesnum);
		noNumberWarning = (TextView) findViewById(R.id.numnullwaring);
		// Null if the intent has no CITYCODE extra. The value goes to the task unchanged.
		cityCode = getIntent().getStringExtra("CITYCODE");
		new NumberLoadTask(this).execute(cityCode);
		resetButton.setOnClickListener(new ResetClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		gridView.setOnItemClickListener(new NumberItemClickListener(this));
	}
}

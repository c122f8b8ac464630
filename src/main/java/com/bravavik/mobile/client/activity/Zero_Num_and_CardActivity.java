/*
 * Shows the details of one package deal (prices, subsidy, package brand, phone title and image)
 * and leads to its sub-screens. Package id, place and department come from a serialized
 * TuanSimcard extra when it carries a package id, and from plain extras otherwise; a launch URI's
 * query fills packageId or goodsId only where they are still null. onCreate binds the views and
 * starts ZeroNumAsyncTask, which calls getSimcardInfo off the UI thread and fills the views
 * through setInfo. Click handlers read only the first SimcardInfo and do nothing until it has
 * loaded.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.SimcardInfo;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SimcardService;
import com.bravavik.mobile.client.utils.Md5Util;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class Zero_Num_and_CardActivity extends MenuActivity implements View.OnClickListener {
	
	private TextView zeroGoodTitle;
	
	private TextView zeroPackageName;

	private TextView zeroNeedPay;

	private TextView zeroReceived;

	private TextView zeroLowestCost;

	private TextView zeroPackage;

	private TextView zeroPhonePrice;

	private TextView zeroCalls;

	private Button zeroLowestCostBut;

	private Button zeroPackageBut;

	private Button zeroSelectNumBut;
	private ImageView zeroPhoneImage;
	private ProgressDialog mProgressDialog;
	/**
	 * Set by getSimcardInfo on the background thread; the click handlers read this field, not the
	 * task's own copy.
	 */
	private List<SimcardInfo> simcardInfo;
	private TuanSimcard tuanSimcard;
	private String packageId;
	private String placeName;
	private String departmentCode;
	private String goodsId;
	private String tuanFlag = null;
	/**
	 * Loads product images over the network when no cached file exists.
	 */
	private Asynchronous mAsynchronous;
	private BitmapDrawable imageTumb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zero_number_and_card);
		super.menuFun();
		
		init();
		setOnClick();
		startAsy();
		
	}
	private void startAsy() {
		ZeroNumAsyncTask zeroNumAsy = new ZeroNumAsyncTask();
		zeroNumAsy.execute();
	}
	private void init(){
		Intent zeroNumIntent = getIntent();
		tuanSimcard = (TuanSimcard)zeroNumIntent.getSerializableExtra("tuansimcardvo");
		tuanFlag = zeroNumIntent.getStringExtra("tuanFlag");
		// tuanFlag is cached even when the extra is absent, in which case null is stored.
		contorller.getContext().getOverallcache().put("tuanFlag", tuanFlag);
		// The TuanSimcard route applies only when it carries a package id; place name is province
		// plus city, and the object is shared through the cache.
		if(tuanSimcard != null && tuanSimcard.getPhonePackageId() != null){
			packageId = tuanSimcard.getPhonePackageId();
			placeName = tuanSimcard.getProvinceName()+tuanSimcard.getCityName();
			departmentCode = tuanSimcard.getCityCode();
			contorller.getContext().getOverallcache().put("tuanSimcard", tuanSimcard);
		}else{
			packageId = zeroNumIntent.getStringExtra("packageId");
			placeName = zeroNumIntent.getStringExtra("placeName");
			departmentCode = zeroNumIntent.getStringExtra("departmentCode");
		}
		goodsId = zeroNumIntent.getStringExtra("goodsId");
		if (zeroNumIntent.getData() != null) {
			// Extras take precedence; the URI query is read only for values the extras left null.
			packageId = packageId != null ? packageId : zeroNumIntent.getData().getQueryParameter("packageId");
			goodsId = goodsId != null ? goodsId : zeroNumIntent.getData().getQueryParameter("goodsId");
		}
		zeroGoodTitle = (TextView)findViewById(R.id.titletxt);
		zeroNeedPay = (TextView) findViewById(R.id.num_and_card_bar_txt_1_2);
		zeroReceived = (TextView) findViewById(R.id.num_and_card_bar_txt_1_4);
		zeroLowestCost = (TextView) findViewById(R.id.num_and_card_bar_txt_2_2);
		zeroPackage = (TextView) findViewById(R.id.num_and_card_bar_txt_3_2);
		zeroPhonePrice = (TextView) findViewById(R.id.num_and_card_bar_txt_5_3);
		zeroCalls = (TextView) findViewById(R.id.num_and_card_bar_txt_5_5);
		zeroPhoneImage = (ImageView) findViewById(R.id.mobilepic_2);
		zeroLowestCostBut = (Button) findViewById(R.id.num_and_card_bar_2);
		zeroPackageBut = (Button) findViewById(R.id.num_and_card_bar_3);
		zeroSelectNumBut = (Button) findViewById(R.id.selectnumber);
		zeroPackageName = (TextView) findViewById(R.id.num_and_card_bar_txt_3_1);
		mAsynchronous = new Asynchronous();
	}
	private void setOnClick() {
		zeroLowestCostBut.setOnClickListener(this);
		zeroPackageBut.setOnClickListener(this);
		zeroSelectNumBut.setOnClickListener(this);
		zeroPhoneImage.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		Intent packageIntent = null;
		switch (v.getId()) {
		case R.id.mobilepic_2:
			// Each case first checks that info has loaded, so a tap before loading ends or after
			// an empty reply does nothing.
			if (simcardInfo != null && simcardInfo.size() != 0) {
				packageIntent = new Intent();
				packageIntent.setClass(this,
						MobileProductDetailActivity.class);
				packageIntent.putExtra("goodsId", simcardInfo.get(0).getTerminalGoodsId());
				startActivity(packageIntent);
			}
			break;

		case R.id.num_and_card_bar_2:
			if (simcardInfo != null && simcardInfo.size() != 0) {
				packageIntent = new Intent();				
				packageIntent.putExtra("givenMoney", simcardInfo.get(0).getGivenMoney());
				packageIntent.putExtra("mincostMonth", simcardInfo.get(0).getMincostMonth());
				packageIntent.putExtra("receiveMonth", simcardInfo.get(0).getReceiveMonth());
				packageIntent.putExtra("timeInNet", simcardInfo.get(0).getTimeInNet());
				packageIntent.setClass(this,
						CostSubsidiesActivity.class);
				startActivity(packageIntent);
			}
			break;
		case R.id.num_and_card_bar_3:
			if (simcardInfo != null && simcardInfo.size() != 0) {
				packageIntent = new Intent();
				packageIntent.putExtra("chargesId", simcardInfo.get(0).getChargesId());
				packageIntent.setClass(this, EnjoyThreeGActivity.class);
				startActivity(packageIntent);
			}
			break;
		case R.id.selectnumber:
			if (simcardInfo != null && simcardInfo.size() != 0) {
				packageIntent = new Intent();
				// Both the loaded department code, as cityCode, and the launch departmentCode are
				// passed on.
				packageIntent.putExtra("packageId", simcardInfo.get(0).getPackageId());
				packageIntent.putExtra("cityCode", simcardInfo.get(0).getDepartmentCode());
				packageIntent.putExtra("placeName",placeName);
				packageIntent.putExtra("departmentCode",departmentCode);
				packageIntent.putExtra("goodsId",simcardInfo.get(0).getTerminalGoodsId());
				packageIntent.setClass(this, Zero_Select_NumActivity.class);
				startActivity(packageIntent);
			}
			break;
		}

	}
	
	private List<SimcardInfo> getSimcardInfo(final String packageId) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		// goodsId is sent as a query parameter only when no packageId is known, so a launch with
		// only goodsId=7 asks for the package of that product.
		if (packageId == null && goodsId != null) {
			parameters.add(new Parameter("goodsId", goodsId));
		}
		SimcardService simcardService = new SimcardService();
		// Assigns the field directly, so the click handlers see the result as well as the task.
		simcardInfo = simcardService.getSimcardInfo(packageId, parameters,
				this, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						// On a network exception the progress dialog is closed, and flag 1 starts
						// a whole new task with its own progress dialog.
						mProgressDialog.dismiss();
						if(flag!=0){
							if(flag==1){
								startAsy();
							}
						}
					}
				});
		// An empty reply becomes null, so callers check only for null.
		if (simcardInfo == null || simcardInfo.size()==0){
			return null;
		}else {
			return simcardInfo;
		}
	}
	

	/**
	 * Fills the views only when the first entry has a null message; each amount gets a "￥" prefix,
	 * and the brand label ends with a colon.
	 */
	private void setInfo(List<SimcardInfo> simcardInfo) throws MalformedURLException {
		if (simcardInfo != null && simcardInfo.size() > 0) {
			SimcardInfo s = simcardInfo.get(0);
			if(s != null && s.getMsg() == null){
				zeroNeedPay.setText("￥" + s.getPackagePrice());
				zeroReceived.setText("￥" + s.getGivenMoney());
				zeroLowestCost.setText("￥" + s.getMincostMonth());
				zeroPackage.setText("￥" + s.getMonthPrice());
				zeroPhonePrice.setText("￥" + s.getPhoneInvoice());
				zeroCalls.setText("￥" + s.getMoneyInvoice());
				zeroPackageName.setText(s.getPackageBrand()+":");
				zeroGoodTitle.setText(s.getTerminalName());
				setImageThumb(zeroPhoneImage,s.getGoodsMiddleImg());
			}
		}
	}
	 /**
	  * The cache key is the MD5 of the URL: a file named that hash plus ".image" under
	  * Asynchronous.FILEPATH is decoded first, and only when decoding yields null is the image
	  * downloaded and set in the callback. A null or empty URL leaves the image as it is.
	  */
	 private void setImageThumb(final ImageView imageView,
	    		final String imageUrl2) {
	    		String imageFileName = imageUrl2;
	    		if(imageFileName != null && (!"".equals(imageFileName))){
	    			imageFileName = Md5Util.md5(imageFileName);
	    			Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH+imageFileName+".image");
	    			if (cachedImage == null) {
	    				mAsynchronous.loadBitmap(imageUrl2, imageFileName,
	    						new Asynchronous.ImageCb() {
	    							@Override
	    							public void imagecb(Bitmap obj, String imageUrl) {
	    								imageView.setImageBitmap(obj);
	    							}
	    						});
	    			} else {
	    				imageView.setImageBitmap(cachedImage);
	    			}
	    		}
	    	}
	
	private void onLoading(){
		mProgressDialog = ProgressDialog.show(Zero_Num_and_CardActivity.this, null, "数据加载中...");
		// Cancelable, so the user can close it while the request goes on; onPostExecute closes it
		// only if it is still showing.
		mProgressDialog.setCancelable(true);
	}
	class ZeroNumAsyncTask extends AsyncTask<String, String, String>{
		private List<SimcardInfo> simcardInfo;
		@Override
		protected String doInBackground(String... params) {
			// Kept in this task's own field, which shadows the activity's field of the same name.
			simcardInfo = getSimcardInfo(packageId);
			return null;
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// get(0) is reached only on a non-null list, and getSimcardInfo never returns an empty
			// one.
			if(simcardInfo != null && simcardInfo.get(0) != null && simcardInfo.get(0).getMsg() == null) {
				try {
					setInfo(simcardInfo);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, so the progress dialog covers the whole
			// load.
			onLoading();
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}
}

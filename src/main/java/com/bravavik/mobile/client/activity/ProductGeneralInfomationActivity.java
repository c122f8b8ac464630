/*
 * Shows one product: its name, number and price, plus four tabs whose HTML content loads into a
 * WebView. onCreate reads goodsId from the intent before SetDataTask fetches the basic fields. On
 * success, setCurrentTag checks the tab named by the intent extras. That check fires
 * onCheckedChanged, which starts TabDataTask. TabDataTask fetches a tab's content once, keeps it
 * in a field and reuses it on later selections. Each getGoods* helper returns an empty string when
 * the service gives no rows, a fixed label when the first row carries a code, and null when an
 * exception is caught.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.GoodsIntroduction;
import com.bravavik.mobile.client.domain.GoodsPackaging;
import com.bravavik.mobile.client.domain.GoodsSaleService;
import com.bravavik.mobile.client.domain.GoodsSpecifications;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.GoodsService;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息一般展现页面
 */
public class ProductGeneralInfomationActivity extends MenuActivity

implements RadioGroup.OnCheckedChangeListener {
	private static String TAG = ProductGeneralInfomationActivity.class
			.getSimpleName();

	private WebView mWebView;

	private TextView mProductName;
	private TextView mProductNumber;
	private TextView mHiCDMAPrice;
	private RadioButton mProductIntroduce;
	private RadioButton mProductSpecifications;
	private RadioButton mProductPackingList;
	private RadioButton mProductSaleService;

	private RadioGroup mRadioGroup;

	private GoodsService mGoodsService;

	/**
	 * Product id from the "goodsId" extra, passed to every service call by both tasks.
	 */
	private String mGoodsId;

	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_general_info_show);

		init();

		// The listener must be registered before SetDataTask finishes, since setCurrentTag relies
		// on it to load the first tab.
		setListener();

		// Must come before getInfomationById, which passes mGoodsId to the task.
		setGoodsId();

		getInfomationById();
	}

	private void setGoodsId() {
		Intent intent = getIntent();
		mGoodsId = intent.getStringExtra("goodsId");
	}

	private void getInfomationById() {
		SetDataTask task = new SetDataTask();
		String[] arguments = { mGoodsId };
		task.execute(arguments);
	}

	/**
	 * 显示加载页面。
	 */
	private void onLoading() {
		// The dialog is created only once; after it is dismissed the field stays non-null, so a
		// later call would not show it again.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
			mProgressDialog.show();
		}
	}

	private void setListener() {
		// 设置产品信息选项卡选择改变监听器。
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	private void init() {
		mWebView = (WebView) findViewById(R.id.commodity_product_info_page);
		mWebView.getSettings().setJavaScriptEnabled(true);

		mRadioGroup = (RadioGroup) findViewById(R.id.commodity_product_detail_group);

		mGoodsService = new GoodsService();

		// 产品名称，编号，价格
		mProductName = (TextView) findViewById(R.id.commodity_name);
		mProductNumber = (TextView) findViewById(R.id.commodity_serial_number);
		mHiCDMAPrice = (TextView) findViewById(R.id.commodity_price_value);

		mProductIntroduce = (RadioButton) findViewById(R.id.commodity_product_detail_introduce);
		mProductSpecifications = (RadioButton) findViewById(R.id.commodity_product_detail_specificaitons);
		mProductPackingList = (RadioButton) findViewById(R.id.commodity_product_detail_packing_list);
		mProductSaleService = (RadioButton) findViewById(R.id.commodity_product_detail_after_service);
	}

	// 得到商品数据并显示
	private void setData(List<Goods> dataList) {
		// Only the first Goods entry is shown; the price is prefixed with "￥".
		if (dataList != null && dataList.size() > 0) {
			// 产品名称
			String productName = dataList.get(0).getGoodsName();
			mProductName.setText(productName);

			// 产品编号
			String productNumber = dataList.get(0).getGoodsId();
			mProductNumber.setText("商品编号：" + productNumber);

			// 产品价格
			String productPrice = dataList.get(0).getShopPrice();
			mHiCDMAPrice.setText("￥" + productPrice);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mWebView.stopLoading();
		// Setting any WebViewClient keeps navigation inside this WebView instead of handing URLs
		// to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
			}

		});
		// A new task per change, as an AsyncTask instance can run only once.
		new TabDataTask().execute(checkedId);
	}

	/**
	 * Fetches the checked tab's content off the main thread and loads it into the WebView.
	 */
	private class TabDataTask extends AsyncTask<Integer, Void, String> {
		/**
		 * Kept so onPostExecute knows which tab produced the data.
		 */
		private int checkedId;

		@Override
		protected String doInBackground(Integer... params) {
			checkedId = params[0];
			switch (checkedId) {
			case R.id.commodity_product_detail_introduce:
				// Content is fetched only while its field is null. A helper returning null after
				// an exception is retried on the next selection, while an empty string stays
				// cached.
				if (mProductIntroductionData == null) {
					mProductIntroductionData = getGoodsIntroduction(mGoodsId);
				}
				// Null or blank introduction text is replaced by a placeholder, which is then
				// cached. The other tabs can pass null or an empty string to the WebView.
				if (mProductIntroductionData == null
						|| mProductIntroductionData.trim().length() == 0) {
					mProductIntroductionData = "暂无商品介绍信息";
				}
				return mProductIntroductionData;
			case R.id.commodity_product_detail_specificaitons:
				if (mProductSpecificationsData == null) {
					mProductSpecificationsData = getGoodsSpecifications(mGoodsId);
				}
				return mProductSpecificationsData;
			case R.id.commodity_product_detail_packing_list:
				if (mProductPackingListData == null) {
					mProductPackingListData = getGoodsPackingList(mGoodsId);
				}
				return mProductPackingListData;
			case R.id.commodity_product_detail_after_service:
				if (mProductSaleServiceData == null) {
					mProductSaleServiceData = getGoodsSaleService(mGoodsId);
				}
				return mProductSaleServiceData;
			default:
				// Unknown ids return null, so the WebView gets null data.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String data) {
			// The introduction tab is loaded with base URL about:blank; the others use no base
			// URL.
			String baseUrl = checkedId == R.id.commodity_product_detail_introduce ? "about:blank" : null;
			mWebView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
		}
	}

	/**
	 * Per-tab content caches, filled lazily by TabDataTask in the background and kept for the
	 * activity's lifetime.
	 */
	private String mProductIntroductionData;
	private String mProductSpecificationsData;
	private String mProductPackingListData;
	private String mProductSaleServiceData;

	// 得到商品介绍
	private String getGoodsIntroduction(String goodsId) {
		// 定义获取服务时需要的参数
		List<Parameter> parameters = new ArrayList<Parameter>();

		try {
			// 获取服务。
			List<GoodsIntroduction> dataList = mGoodsService
					.getGoodsIntroductionByGoodsIds(new String[] { goodsId },
							parameters, this, new APIService.NetExceptionCallBack() {

								@Override
								public void netExceptionCallback(int flag) {
								}
							});

			String detail = "";
			if (dataList != null && dataList.size() > 0) {
				// A non-null code on the first row means the service sent a status instead of
				// content, so a fixed label is returned.
				if (dataList.get(0).getCode() != null) {
					detail = "商品介绍信息";
				} else {
					detail = dataList.get(0).getWapDesc();
				}
			}
			return detail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 得到商品规格参数
	private String getGoodsSpecifications(String goodsId) {
		// 定义获取服务时需要的参数
		List<Parameter> parameters = new ArrayList<Parameter>();

		try {
			// 获取服务。
			List<GoodsSpecifications> dataList = mGoodsService
					.getGoodsSpecificationsByGoodsIds(new String[] { goodsId },
							parameters, this, new APIService.NetExceptionCallBack() {

								@Override
								public void netExceptionCallback(int flag) {
								}
							});

			String specifications = "";
			if (dataList != null && dataList.size() > 0) {
				if (dataList.get(0).getCode() != null) {
					specifications = "商品规格参数信息";
				} else {
					specifications = dataList.get(0).getGoodsAttributes();
				}
			}
			return specifications;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 得到商品包装清单
	private String getGoodsPackingList(String goodsId) {
		// 定义获取服务时需要的参数
		List<Parameter> parameters = new ArrayList<Parameter>();

		try {
			// 获取服务。
			List<GoodsPackaging> dataList = mGoodsService
					.getGoodsPackagingByGoodsIds(new String[] { goodsId },
							parameters, this, new APIService.NetExceptionCallBack() {

								@Override
								public void netExceptionCallback(int flag) {
								}
							});

			String detail = "";
			if (dataList != null && dataList.size() > 0) {
				if (dataList.get(0).getCode() != null) {
					detail = "商品包装清单信息";
				} else {
					detail = dataList.get(0).getGoodsPackaging();
				}
			}
			return detail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		mWebView.loadUrl(null);
		super.onDestroy();
	}

	// 得到商品售后服务
	private String getGoodsSaleService(String goodsId) {
		// 定义获取服务时需要的参数
		List<Parameter> parameters = new ArrayList<Parameter>();

		try {
			// 获取服务。
			List<GoodsSaleService> dataList = mGoodsService
					.getGoodsSaleServiceByGoodsIds(new String[] { goodsId },
							parameters, this, new APIService.NetExceptionCallBack() {

								@Override
								public void netExceptionCallback(int flag) {
								}
							});

			String saleService = "";
			if (dataList != null && dataList.size() > 0) {
				if (dataList.get(0).getCode() != null) {
					saleService = "商品售后服务信息";
				} else {
					saleService = dataList.get(0).getGoodsSale();
				}
			}
			return saleService;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private Intent mMessageIntent;

	// 设置当前选项卡
	private void setCurrentTag() {
		mMessageIntent = getIntent();
		// Each extra must equal its own key, e.g. extra "packing" with value "packing". The first
		// match wins, and if none match no tab is checked and the WebView stays empty.
		if ("introduce".equals(mMessageIntent.getStringExtra("introduce"))) {
			// setChecked fires the group's listener only if this button was not already checked,
			// which starts TabDataTask for that tab.
			mProductIntroduce.setChecked(true);
		} else if ("specifications".equals(mMessageIntent
				.getStringExtra("specifications"))) {
			mProductSpecifications.setChecked(true);
		} else if ("packing"
				.equals(mMessageIntent.getStringExtra("packing"))) {
			mProductPackingList.setChecked(true);
		} else if ("saleservice".equals(mMessageIntent
				.getStringExtra("saleservice"))) {
			mProductSaleService.setChecked(true);
		}
	}

	// 根据商品编号获取商品信息
	private class SetDataTask extends AsyncTask<String, Void, List<Goods>> {

		@Override
		protected List<Goods> doInBackground(String... params) {
			// 定义获取服务时需要的参数
			List<Parameter> parameters = new ArrayList<Parameter>();

			// 获取服务。
			List<Goods> dataList = mGoodsService.getGoodsInfoByIds(params,
					parameters, ProductGeneralInfomationActivity.this,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}

					});

			// Empty lists are mapped to null so onPostExecute has a single no-data case.
			return (dataList == null || dataList.size() <= 0) ? null : dataList;
		}

		@Override
		protected void onPostExecute(List<Goods> dataList) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			// 如果没有数据
			if (dataList == null) {
				// 产品名称，编号，价格
				mProductName.setText("");
				// 产品编号
				String productNumber = "";
				mProductNumber.setText("商品编号：" + productNumber);
				// 产品价格
				String HiCDMAPrice = "";
				mHiCDMAPrice.setText(HiCDMAPrice);
			} else {
				// 设置当前选项卡
				setCurrentTag();

				// 设置商品数据：名称、编号、价格
				setData(dataList);
			}
		}

		@Override
		protected void onPreExecute() {
			// 产品名称，编号，价格
			mProductName.setText("");
			// 产品编号
			String productNumber = "";
			mProductNumber.setText("商品编号：" + productNumber);
			// 产品价格
			String HiCDMAPrice = "";
			mHiCDMAPrice.setText(HiCDMAPrice);

			// 显示进度条
			onLoading();
		}
	}

}

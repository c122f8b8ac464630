/*
 * Builds a grid of phone brands from three parallel arrays and sends a tapped brand on to a filter
 * or search screen. onCreate turns each name and id pair into a ClassificationItemBean tagged
 * "brandCategory" and gives the list to PhoneBrandAdapter on the grid, with BrandItemClickListener
 * handling taps. The open and search methods write their parameters into the search-for-home cache
 * in ClientController's shared context before starting the next activity, so the values are in
 * place when that screen starts.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;

import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;

/**
 * 手机品牌分类二级页面
 */
public class ClassifyPhoneBrandActivity extends Activity {
	/**
	 * Filled in onCreate with one bean per entry of brandNames, in the same order.
	 */
	private ArrayList<ClassificationItemBean> brandItems;
	/**
	 * Reused as the loop variable in onCreate, so afterwards it holds only the last brand built.
	 */
	private ClassificationItemBean currentBrand;
	private GridView brandGrid;
	DisplayMetrics displayMetrics;
	PhoneBrandAdapter brandAdapter;
	ArrayList<ClassificationItemBean> brandList;
	/**
	 * Assigned in onCreate; every open and search method dereferences it first, so they must not
	 * run before onCreate.
	 */
	ClientController serviceClient;

	/**
	 * Parallel with brandIds and brandIcons: index i in each describes the same brand, and each
	 * array holds 22 entries. onCreate loops to brandNames.length and reads brandIds[i] with the
	 * same index, so brandIds must never be shorter.
	 */
	String[] brandNames = { "苹果[Apple]", "三星[Samsung]", "摩托罗拉[Motorola]", "HTC", "诺基亚[Nokia]",
			"华为[Huawei]", "中兴[ZTE]", "联想[Lenovo]", "海信[Hisense]", "酷派[Coolpad]", "天语[K-Touch]",
			"飞利浦[Philips]", "广信[Kingsun]", "易丰展业[Ephone]", "京瓷[Kyocera]", "新邮通[Postcom]",
			"夏普[Sharp]", "NEC", "华录[Hualu]", "EBEST", "金鹏[JinPeng]", "英华通[Okwap]" };
	/**
	 * Becomes each bean's category id, which openBrand later passes on as the brand id.
	 */
	private String[] brandIds = { "10616", "10027", "10032", "10738", "10020", "10030", "10033", "10052",
			"10035", "10028", "10051", "10072", "10058", "10084", "10913", "10100", "10156", "10970", "10076", "10926",
			"10099", "10053" };

	/**
	 * Kept in the same order as brandNames so that an index picks the matching icon.
	 */
	int[] brandIcons = { R.drawable.phone_brand_apple, // 苹果
			R.drawable.phone_brand_samsung, // 三星
			R.drawable.phone_brand_motorola, // 摩托罗拉
			R.drawable.phone_brand_htc, // HTC
			R.drawable.phone_brand_nokia, // 诺基亚
			R.drawable.phone_brand_huawei, // 华为
			R.drawable.phone_brand_zte, // 中兴
			R.drawable.phone_brand_lenovo, // 联想
			R.drawable.phone_brand_hisense, // 海信
			R.drawable.phone_brand_coolpad, // 酷派
			R.drawable.phone_brand_touch, // 天语
			R.drawable.phone_brand_philips, // 飞利浦
			R.drawable.phone_brand_guangxin, // 广信
			R.drawable.phone_brand_yifeng, // 易丰展业
			R.drawable.phone_brand_jingchi, // 京瓷
			R.drawable.phone_brand_xinyoutong, // 新邮通
			R.drawable.phone_brand_sharp, // 夏普
			R.drawable.phone_brand_nec, // NEC
			R.drawable.phone_brand_hualu, // 华录
			R.drawable.phone_brand_ebest, // ebest
			R.drawable.phone_brand_jinpeng, // 金鹏
			R.drawable.phone_brand_okwap // 英华通
	};

	// 按分类名称筛选商品
	void openCategory(ClassificationItemBean bean) {
		serviceClient.getContext();
		// The category name replaces any earlier "keywords" in the shared cache, and the bean
		// travels in a Bundle nested under the "data" extra.
		ClientController.getController().getContext().getSearchforhomecache().put("keywords", bean.getCategoryName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("ClassificationItemBean", bean);
		Intent intent = new Intent(this, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		startActivity(intent);
	}

	// 按关键字搜索商品
	void searchKeyword(String keyword) {
		serviceClient.getContext();
		// Brand and price filters are reset to empty strings so values left in the shared cache by
		// an earlier filter do not carry into this search; the term is stored under both
		// "keywords" and "keyword".
		ClientController.getController().getContext().getSearchforhomecache().put("shopWithinBrandId", "");
		serviceClient.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("priceInterval", "");
		Intent intent = new Intent();
		intent.setClass(this, SearchResforHomeActivity.class);
		serviceClient.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("maxNum", "5");
		serviceClient.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("keywords", keyword);
		serviceClient.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("keyword", keyword);
		startActivity(intent);
	}

	// 按品牌筛选商品，关键字取品牌名中 "[" 之前的部分
	void openBrand(ClassificationItemBean bean) {
		String categoryName = bean.getCategoryName();
		// The test is > 0, not >= 0, so a name that starts with "[" keeps its full text. For
		// example "苹果[Apple]" becomes "苹果", while "HTC" has no bracket (indexOf is -1) and stays
		// "HTC".
		if (categoryName.indexOf("[") > 0) {
			String name = categoryName.substring(0, categoryName.indexOf("["));
			serviceClient.getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("keywords", name);
		} else {
			serviceClient.getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("keywords", categoryName);
		}
		Bundle bundle = new Bundle();
		ShopBrands brands = new ShopBrands();
		bundle.putSerializable("ClassificationItemBean", bean);
		// The brand id comes from the bean, for example "10616" for the first brand, while
		// "categoryId" below is the fixed "10001" for every brand.
		brands.setBrandId(bean.getCategoryId());
		Log.i("info", "categoryId=" + bean.getCategoryId());
		bundle.putString("categoryId", "10001");
		bundle.putSerializable("brand", brands);
		Intent intent = new Intent(this, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		startActivity(intent);
	}

	// 打开分组热卖商品页面
	void openHotGoods(ClassificationItemBean bean) {
		// Unlike the other open methods, name and group id go as plain extras instead of a Bundle
		// under "data".
		String categoryName = bean.getCategoryName();
		String categoryId = bean.getCategoryId();
		Bundle bundle = new Bundle();
		bundle.putString("name", categoryName);
		bundle.putString("groupId", categoryId);
		Intent intent = new Intent();
		intent.setClass(this, SingleHotGoodsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_pager);
		// Rebuilt on every onCreate, so a recreated activity does not duplicate entries.
		brandItems = new ArrayList<ClassificationItemBean>();
		for (int i = 0; i < brandNames.length; i++) {
			currentBrand = new ClassificationItemBean();
			currentBrand.setCategoryName(brandNames[i]);
			currentBrand.setCategoryId(brandIds[i]);
			currentBrand.setIsCategory("brandCategory");
			brandItems.add(currentBrand);
		}
		displayMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

		brandGrid = (GridView) findViewById(R.id.phone_brand);

		serviceClient = ClientController.getController();
		// The listener gets the activity so it can call the open and search methods above.
		brandGrid.setOnItemClickListener(new BrandItemClickListener(this));

		// The activity is passed twice, once as the context and once as the owning activity.
		brandAdapter = new PhoneBrandAdapter(this, brandItems, ClassifyPhoneBrandActivity.this);
		brandGrid.setAdapter(brandAdapter);

	}

}

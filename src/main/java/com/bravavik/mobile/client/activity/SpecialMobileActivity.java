/*
 * Shows four phone categories and opens result screens for them. onCreate builds one
 * ClassificationItemBean per entry of the parallel name and id arrays, binds the beans through a
 * CategoryAdapter and hands taps to a CategoryItemClickListener. Each static helper takes this
 * activity and starts a screen. Depending on the helper, it writes search parameters into the
 * search cache reached through the ClientController singleton, passes data in an intent bundle, or
 * does both.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ListView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;

public class SpecialMobileActivity extends Activity {
	/**
	 * One bean per category, each flagged as a category.
	 */
	private ArrayList<ClassificationItemBean> items;
	/** 列表视图 */
	private ListView listView;
	private ClassificationItemBean currentItem;
	String[] categoryNames;
	/**
	 * Must line up index by index with categoryNames, since entry i of each is put on the same
	 * bean.
	 */
	private String[] categoryIds;
	int[] categoryIcons;
	/** 存放分类手机列表*/ 
	ArrayList<ClassificationItemBean> pendingItems;
	CategoryAdapter itemAdapter;
	DisplayMetrics displayMetrics;
	/**
	 * Holds the ClientController singleton taken in onCreate; the helpers dereference it, so they
	 * can only run after onCreate.
	 */
	ClientController serviceManager;

	/** 按分类名称进入筛选结果页 */
	static void openCategoryFilter(SpecialMobileActivity activity, ClassificationItemBean bean) {
		// Only "keywords" is written to the cache, set to the category name; the bean itself
		// travels in a bundle under "data".
		activity.serviceManager.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("keywords", bean.getCategoryName());
		Bundle bundle = new Bundle();
		bundle.putSerializable("ClassificationItemBean", bean);
		Intent intent = new Intent(activity, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		activity.startActivity(intent);
	}

	/** 按关键词进入搜索结果页 */
	static void searchByKeyword(SpecialMobileActivity activity, String keyword) {
		// Clears the brand and price parameters to empty strings, sets maxNum to "5", and stores
		// the keyword under both "keywords" and "keyword" before the search results screen starts.
		activity.serviceManager.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("shopWithinBrandId", "");
		activity.serviceManager.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("priceInterval", "");
		Intent intent = new Intent();
		intent.setClass(activity, SearchResforHomeActivity.class);
		activity.serviceManager.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("maxNum", "5");
		activity.serviceManager.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("keywords", keyword);
		activity.serviceManager.getContext();
		ClientController.getController().getContext().getSearchforhomecache().put("keyword", keyword);
		activity.startActivity(intent);
	}

	/** 按品牌进入筛选结果页，名称中"["之前的部分作为关键词 */
	static void openBrandFilter(SpecialMobileActivity activity, ClassificationItemBean bean) {
		String categoryName = bean.getCategoryName();
		// Because indexOf must be greater than 0, the name is cut at the first bracket, so
		// "ABC[2]" gives "ABC". A name with no bracket, or one starting with "[", is used whole.
		if (categoryName.indexOf("[") > 0) {
			String name = categoryName.substring(0, categoryName.indexOf("["));
			activity.serviceManager.getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("keywords", name);
		} else {
			activity.serviceManager.getContext();
			ClientController.getController().getContext().getSearchforhomecache().put("keywords", categoryName);
		}
		Bundle bundle = new Bundle();
		// The brand carries the category id as its brand id, while the bundle's "categoryId" entry
		// is always "10001".
		ShopBrands brands = new ShopBrands();
		bundle.putSerializable("ClassificationItemBean", bean);
		brands.setBrandId(bean.getCategoryId());
		bundle.putString("categoryId", "10001");
		bundle.putSerializable("brand", brands);
		Intent intent = new Intent(activity, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		activity.startActivity(intent);
	}

	/** 进入热销商品页 */
	static void openHotGoods(SpecialMobileActivity activity, ClassificationItemBean bean) {
		// Nothing is written to the cache here; the name and id go as plain extras "name" and
		// "groupId".
		String categoryName = bean.getCategoryName();
		String categoryId = bean.getCategoryId();
		Bundle bundle = new Bundle();
		bundle.putString("name", categoryName);
		bundle.putString("groupId", categoryId);
		Intent intent = new Intent();
		intent.setClass(activity, SingleHotGoodsActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_mobile);
		this.categoryNames = new String[]{"商务手机","时尚手机","学生手机","老人手机"};
		this.categoryIcons = new int[]{
			R.drawable.business_phone,//商务手机
			R.drawable.fashion_phone,//时尚手机
			R.drawable.student_phone,//学生手机
			R.drawable.old_people_phone,//老人手机
			};
		this.categoryIds = new String[]{"10014","300202","10016","10015"};
		//插入items
		items = new ArrayList<ClassificationItemBean>();
		// The loop is bounded by categoryNames, so categoryIds needs at least as many entries.
		for (int i = 0; i< categoryNames.length; i++) {
			currentItem = new ClassificationItemBean();
			currentItem.setCategoryName(categoryNames[i]);
			currentItem.setCategoryId(this.categoryIds[i]);
			// The flag is stored as the string "true", not a boolean.
			currentItem.setIsCategory("true");
			items.add(currentItem);
		}//for
		serviceManager = ClientController.getController();
		/** 窗口的大小 */
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();//为获取屏幕宽、高
		d.getMetrics(displayMetrics);
		
		/** 列表属性  */
		listView = (ListView) findViewById(R.id.special_mobile);
		/**  适配器 */
		itemAdapter = new CategoryAdapter(SpecialMobileActivity.this, items, this);
		listView.setAdapter(itemAdapter);
		
		/** 点击事件 */
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 百度统计代码
		StatService.onPause(this);
		// The analytics pause and resume calls come after the super call in both lifecycle
		// methods.
		IRMonitor.getInstance(this).onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计代码
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();
	}
	

}

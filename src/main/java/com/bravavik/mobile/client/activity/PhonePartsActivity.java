package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ListView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;

/**
 * Lists phone accessory categories. Every row is marked "accessorie", so the adapter and click
 * listener handle all of them alike.
 */
public class PhonePartsActivity extends Activity {
	
    PartsListAdapter adapter;
    ArrayList<ClassificationItemBean> categoryList;
	/**
	 * Eleven ids matched by index to the eleven partNames. Both arrays must stay the same length,
	 * because onCreate reads categoryIds[i] for every name.
	 */
	private String[] categoryIds = {"10006", "10007", "10020", "10033", 
			"10021", "10034", "10027", "10023", "10024", "300428", "10018"};
	ClientController sessionService;
	private ListView listView;
    private ClassificationItemBean item;
    private ArrayList<ClassificationItemBean> items;
    
	String partNames[] = { "3G上网卡", "3G上网本", "手机电池", 
			 			   "蓝牙耳机", "充电器/数据线", "手机耳机", 
			 			   "手机贴膜", "手机存储卡", "车载配件",
			 			   "其他配件","手机配饰" };
	DisplayMetrics displayMetrics;

    /**
     * Puts the full category name into "keywords" and opens the filter screen with the bean in a
     * "data" bundle.
     */
    void openFilter(ClassificationItemBean bean) {
        sessionService.getContext();
        ClientController.getController().getContext().getSearchforhomecache().put("keywords", bean.getCategoryName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassificationItemBean", bean);
        Intent intent = new Intent(this, FilterResforHomeActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * Clears the brand and price filters left by earlier searches, sets "maxNum" to "5", and
     * stores the term under both "keywords" and "keyword".
     */
    void search(String keyword) {
        sessionService.getContext();
        ClientController.getController().getContext().getSearchforhomecache().put("shopWithinBrandId", "");
        sessionService.getContext();
        ClientController.getController().getContext().getSearchforhomecache().put("priceInterval", "");
        Intent intent = new Intent();
        intent.setClass(this, SearchResforHomeActivity.class);
        sessionService.getContext();
        ClientController.getController().getContext().getSearchforhomecache().put("maxNum", "5");
        sessionService.getContext();
        ClientController.getController().getContext().getSearchforhomecache().put("keywords", keyword);
        sessionService.getContext();
        ClientController.getController().getContext().getSearchforhomecache().put("keyword", keyword);
        startActivity(intent);
    }

    /**
     * The bean's category id becomes the brand id, and "categoryId" is always "10001". A name such
     * as "充电器/数据线" has no "[", so it is used whole.
     */
    void openBrandFilter(ClassificationItemBean bean) {
        String categoryName = bean.getCategoryName();
        // keyword is the part of the name before "[" when present
        if (categoryName.indexOf("[") > 0) {
            String keyword = categoryName.substring(0, categoryName.indexOf("["));
            sessionService.getContext();
            ClientController.getController().getContext().getSearchforhomecache().put("keywords", keyword);
        } else {
            sessionService.getContext();
            ClientController.getController().getContext().getSearchforhomecache().put("keywords", categoryName);
        }
        Bundle bundle = new Bundle();
        ShopBrands brands = new ShopBrands();
        bundle.putSerializable("ClassificationItemBean", bean);
        brands.setBrandId(bean.getCategoryId());
        bundle.putString("categoryId", "10001");
        bundle.putSerializable("brand", brands);
        Intent intent = new Intent(this, FilterResforHomeActivity.class);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * Name and id go straight into the extras for the hot goods screen.
     */
    void openHotGoods(ClassificationItemBean bean) {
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
		setContentView(R.layout.phone_parts);
		
		items = new ArrayList<ClassificationItemBean>();
		for (int i = 0; i < partNames.length; i++) {
            item = new ClassificationItemBean();
            item.setCategoryName(partNames[i]);
            item.setCategoryId(categoryIds[i]);
            item.setIsCategory("accessorie");
            items.add(item);
		}
		// Assigned before the adapter and click listener are attached, so clicks always find the
		// locator.
		sessionService = ClientController.getController();
		displayMetrics = new DisplayMetrics();
		WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowService.getDefaultDisplay().getMetrics(displayMetrics);
		listView = (ListView) findViewById(R.id.phone_parts);
		
		adapter = new PartsListAdapter(this, items, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PartsItemClickListener(this));
	}
	
    @Override
    protected void onPause() {
            super.onPause();
            StatService.onPause(this);
            IRMonitor.getInstance(this).onPause();
    }
    
    @Override
    protected void onResume() {
            super.onResume();
            StatService.onResume(this);
            IRMonitor.getInstance(this).onResume();
    }
}

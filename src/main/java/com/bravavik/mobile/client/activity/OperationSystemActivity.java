/*
 * Builds a fixed list of three platform entries, shows them in a ListView through
 * ClassificationListAdapter, and starts a search or filter screen for the entry the user picks.
 * onCreate pairs platformNames with categoryIds by index. It flags the "ios[苹果]" entry as
 * "brandCategory" and every other entry as "false", then attaches OperationItemClickListener and
 * the adapter, both of which get this activity. Each navigation method first writes its search
 * parameters into the search-for-home cache on ClientController's context, then starts the next
 * activity, so that activity finds them in place. onPause and onResume report to the Baidu and
 * iResearch trackers.
 */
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

public class OperationSystemActivity extends Activity {
	
    ClassificationListAdapter adapter;
    ArrayList<ClassificationItemBean> categoryList;
	/**
	 * Read by index together with platformNames in onCreate. It must have at least as many entries
	 * as platformNames, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private String[] categoryIds = {"android", "10616", "300522"};
	ClientController sessionService;
	private ListView listView;
    private ClassificationItemBean item;
    private ArrayList<ClassificationItemBean> items;
    /**
     * onCreate compares against the exact text "ios[苹果]" to choose the category flag, so editing
     * that entry changes which item gets "brandCategory".
     */
    String platformNames[] = { "安卓[android]", "ios[苹果]", "微软[windows phone]" };
    /**
     * Ordered to match platformNames entry for entry.
     */
    int[] platformIcons = { R.drawable.operation_system_android,
    						R.drawable.operation_system_ios,
    						R.drawable.operation_system_windows };
	DisplayMetrics displayMetrics;

    /**
     * Stores the full category name as "keywords" in the shared cache. It then passes the bean,
     * serialized into a Bundle, under the single extra "data".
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
     * Clears shopWithinBrandId and priceInterval to empty strings, sets maxNum to "5", and stores
     * the keyword under both "keywords" and "keyword". Every cache write comes before
     * startActivity, so the search screen never sees stale values from an earlier search.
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
        // The bean's category id becomes the brand id of a new ShopBrands. The Bundle's
        // "categoryId" is always the fixed "10001", whatever the bean holds.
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
     * Unlike the filter paths, this passes only the name and id, as plain string extras "name" and
     * "groupId", rather than the serialized bean.
     */
    void openCommodityGroups(ClassificationItemBean bean) {
        String categoryName = bean.getCategoryName();
        String categoryId = bean.getCategoryId();
        Bundle bundle = new Bundle();
        bundle.putString("name", categoryName);
        bundle.putString("groupId", categoryId);
        Intent intent = new Intent();
        intent.setClass(this, CommodityGroupsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operation_system);
		
		// The item field is reused as the loop's current bean, so after onCreate it refers to the
		// last entry built.
		items = new ArrayList<ClassificationItemBean>();
		for (int i = 0; i < platformNames.length; i++) {
            item = new ClassificationItemBean();
            item.setCategoryName(platformNames[i]);
            item.setCategoryId(categoryIds[i]);
            if("ios[苹果]".equals(platformNames[i])){
            	item.setIsCategory("brandCategory");
            }else{
            	item.setIsCategory("false");
            }
			items.add(item);
		}
		// Fills displayMetrics with the default display's metrics and keeps them in a field.
		displayMetrics = new DisplayMetrics();
		WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowService.getDefaultDisplay().getMetrics(displayMetrics);
		
		listView = (ListView) findViewById(R.id.operation_system);
		// Assigned before the click listener and adapter are attached, so the navigation methods,
		// which call sessionService.getContext(), do not run into a null field from a tap.
		sessionService = ClientController.getController();
		listView.setOnItemClickListener(new OperationItemClickListener(this));
		adapter = new ClassificationListAdapter(this, items, this);
        listView.setAdapter(adapter);
	}
	
    @Override
    protected void onPause() {
            super.onPause();
            // Analytics pause and resume calls are paired across onPause and onResume so that both
            // trackers bracket the visible period.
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

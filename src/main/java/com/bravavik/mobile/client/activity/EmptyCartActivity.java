/*
 * Empty shopping cart screen with a two-page ViewPager of promotional pages whose action ids come
 * from stored preferences. onCreate reads the ids, works out the user id, inflates both pages and
 * attaches CartPagerAdapter and CartPageChangeListener. On each resume, if the logged-in user's
 * local cart has items, the screen switches to ShoppingCartActivity and finishes. Pages load
 * lazily: a page whose tag is null has not been loaded yet, and loadFirstPage or loadSecondPage
 * start LoadActivityPageTask only in that case.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.lorraria.mobile.client.adapter.DiyPageAdapter;
import com.bravavik.mobile.client.database.ShoppingCartService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购物车界面
 */
public class EmptyCartActivity extends MenuActivity {
	private ViewPager pager;
	List<View> pageViews;

	private String actIdsText;
	private RelativeLayout cartLayout;
	LayoutInflater inflater;

	LinearLayout indicatorLayout;

	DiyPageAdapter loader;

	/**
	 * Screen width in pixels, read from the default display.
	 */
	int screenWidth;

	String userId;

	HiCDMAProgressBarView progressBar;

	String[] actIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.empty_cart_pager);
		this.inflater = this.getLayoutInflater();
		cartLayout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
		pager = (ViewPager) findViewById(R.id.empty_shopping_viewpager);

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = this.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		progressBar = new HiCDMAProgressBarView(this);
		@SuppressWarnings("unused")
		Intent indexIntent = getIntent();

		SharedPreferencesUtils tagStore = new SharedPreferencesUtils("HOME_ACTID_NAME", this);
		actIdsText = tagStore.getValue("EMPTY_SHOPPING_CAR_ACTID_KEY");
		// The action ids come from stored preferences as a comma-separated list (HomeActivity116
		// stores them); a page without an id stays empty.
		actIds = actIdsText == null ? new String[0] : actIdsText.split(",");

		ClientController serviceClient = ClientController.getController();
		serviceClient.getContext();

		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache().get("currentUser");
		// A null user and a user with a null id get the same fallback; any other id, even an empty
		// one, is used as it is.
		if (user == null) {
			// 如果没有登录用--"8067",来访问接口
			userId = "8067";
		} else if (user.getUserId() == null) {
			// 如果没有登录用--"8067",来访问接口
			userId = "8067";
		} else {
			userId = user.getUserId();
		}
		// Exactly two pages are inflated from the same layout, so the load methods use no action
		// id beyond index 1.
		this.pageViews = new ArrayList<View>();
		View page0 = this.getLayoutInflater().inflate(R.layout.diyframe_main, null);
		View page1 = this.getLayoutInflater().inflate(R.layout.diyframe_main, null);
		this.pageViews.add(page0);
		this.pageViews.add(page1);

		CartPagerAdapter adapter = new CartPagerAdapter(this, this.pageViews);
		pager.setAdapter(adapter);
		cartLayout.setOnClickListener(new CartLayoutClickListener(this));
		pager.setOnPageChangeListener(new CartPageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		if (loader != null) {
			// Bitmaps are recycled before super.onDestroy; loader is null-checked because nothing
			// in this class assigns it.
			loader.recycleBitmap();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ClientController.getController();
		// The cart is looked up by user name, not user id; a visitor who is not logged in always
		// stays on this screen.
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		if (user != null) {
			ShoppingCartService database = new ShoppingCartService(this);
			List<ShoppingCartItem> shoppingBeans = database.getCartListByUserName(user.getUserName());
			boolean result = (shoppingBeans != null) && (shoppingBeans.size() > 0);
			if (result) {
				Intent intent = new Intent(this, ShoppingCartActivity.class);
				startActivity(intent);
				// finish removes this screen so going back from the cart does not return to the
				// empty view.
				finish();
			}
		}
	}

	final void loadFirstPage() {
		View pv = this.pageViews.get(0);
		Object pt = pv.getTag();
		// Example: a stored "a,b" gives two ids, so page 0 loads "a"; with no stored value actIds
		// is empty and nothing loads.
		if (pt == null && actIds.length > 0) {
			new LoadActivityPageTask(this, 0).execute(actIds[0]);
		}
	}

	final void loadSecondPage() {
		// Needs a second id; with only one stored id the second page stays empty.
		if (this.pageViews.get(1).getTag() == null && actIds.length > 1) {
			new LoadActivityPageTask(this, 1).execute(actIds[1]);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		super.selectfun(3);
		// Only the first page loads on start.
		loadFirstPage();
	}

}

/*
 * Lists the user's coupons and lets the user pick coupons to use. onCreate resets the shared
 * MyCoupon_USE_COUPON cache entry to an empty string, reads the current user and the
 * couponUseCount extra, then starts CouponLoadTask. Item clicks and the use button are handled by
 * separate listener classes that receive this activity, so they can reach its fields, such as the
 * selectedCoupons map and the list views.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.domain.ClientHiList;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.request.LoginRequester;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyCoupon extends MenuActivity {
	ArrayList<ClientHiList> coupons;

	CouponAdapter couponAdapter;

	ListView couponListView;

	HiCDMAProgressBarView progressBar;

	Button useCouponButton;

	LoginRequester couponLoader;

	TextView emptyText;

	String userId;

	/**
	 * Picked coupons keyed by string; toAnswerJson turns these keys into a JSON string.
	 */
	HashMap<String, ClientHiList> selectedCoupons;

	String selectedIds;

	int[] positions;
	
	private String couponUseCount;
	
	// Joins the selected keys as [{"answerid":"id1,id2"}], or "" when nothing is selected.
	static String toAnswerJson(HashMap<String, ClientHiList> map) {
		// Keys come out in HashMap iteration order, not in the order they were picked, so keys a
		// and b give either [{"answerid":"a,b"}] or [{"answerid":"b,a"}].
		Iterator<Map.Entry<String, ClientHiList>> iterator = map.entrySet().iterator();
		StringBuffer buffer = new StringBuffer();
		while (iterator.hasNext()) {
			Map.Entry<String, ClientHiList> entry = iterator.next();
			String key = entry.getKey();
			buffer.append(key + ",");
			entry.getValue();
		}
		String result;
		if ("".equals(buffer.toString())) {
			result = "";
		} else {
			// Drops the trailing comma left by the loop.
			buffer.deleteCharAt(buffer.length() - 1);
			result = "[{\"answerid\":\"" + buffer.toString() + "\"}]";
		}
		return result;
	}

	/**
	 * Creates the progress view on the first call and reuses it on later calls.
	 */
	void showProgress() {
		if (progressBar == null) {
			progressBar = new HiCDMAProgressBarView(this);
			progressBar.show();
		}
		progressBar.show();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.my_coupon);

		couponLoader = new LoginRequester();

		this.selectedCoupons = new HashMap<String, ClientHiList>();

		ClientController.getController();
		ClientController.getController().getContext().getOverallcache().put("MyCoupon_USE_COUPON", "");

		ClientController.getController();
		UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// With no logged-in user, the id is the empty string rather than null.
		if (currentUser != null) {
			userId = currentUser.getUserId();
		} else {
			userId = "";
		}

		couponListView = (ListView) findViewById(R.id.coupon_layout_listview);

		emptyText = (TextView) findViewById(R.id.coupon_layout_textview);

		useCouponButton = (Button) this.findViewById(R.id.use_coupon_yes);
		
		Intent intent = getIntent();
		// getStringExtra returns null when the caller sent no couponUseCount.
		couponUseCount = intent.getStringExtra("couponUseCount");

		new CouponLoadTask(this).execute();

		couponListView.setOnItemClickListener(new CouponItemClickListener(this));

		this.useCouponButton.setOnClickListener(new UseCouponClickListener(this));
	}
}

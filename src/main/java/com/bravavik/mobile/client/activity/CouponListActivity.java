/*
 * Shows the logged-in user's coupons: onCreate takes the user id from the "currentUser" entry of
 * the overall cache, wires the help and item listeners, and then starts LoadCouponsTask.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ClientHiList;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;

import java.util.List;

/**
 * 优惠券列表界面
 */
public class CouponListActivity extends MenuActivity {

	private TextView helpText;

	TextView messageText;

	ListView couponListView;

	List<ClientHiList> coupons;

	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list);
		ClientController.getController();
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		// With no logged-in user the id becomes an empty string, so userId is never null when the
		// task runs.
		if (user != null) {
			userId = user.getUserId();
		} else {
			userId = "";
		}
		helpText = (TextView) findViewById(R.id.coupon_text_help);
		helpText.setOnClickListener(new CouponHelpClickListener(this));
		messageText = (TextView) findViewById(R.id.coupon_msg);
		couponListView = (ListView) findViewById(R.id.coupon_listview);
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
		// Started last, after userId and the views are set.
		new LoadCouponsTask(this).execute();
	}
}

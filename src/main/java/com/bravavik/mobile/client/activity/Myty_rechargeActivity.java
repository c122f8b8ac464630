/*
 * Lists the user's recharge records in a ListView that loads pages. onCreate finds the views,
 * inflates a footer row, creates the empty rechargeItems list and starts RechargeLoadTask. It then
 * attaches RechargeScrollListener. The paging state (pageNo, totalPages, lastVisibleItem,
 * hasMoreData, autoLoadEnabled) is kept on the activity for those helpers to read and change.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.PerpaidPerpaidsResponseBody;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.PerpaidService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class Myty_rechargeActivity extends MenuActivity {

	PerpaidService rechargeRequest;
	List<PerpaidPerpaidsResponseBody> rechargeRecords;
	RechargeLoadTask loadTask;
	String rechargeNum;
	TextView rechargeNumText,rechargeHintText;
	HiCDMAProgressBarView progressBar;
	UserLoginResponseBody currentUser;
	ListView listView;
	List<PerpaidPerpaidsResponseBody> rechargeItems;
	RechargeAdapter rechargeAdapter;
	LinearLayout footerView;
	
	int totalPages,lastVisibleItem;
	/**
	 * Both flags start true. stopAutoLoad is the only code here that changes autoLoadEnabled, and
	 * nothing here sets it back to true.
	 */
	boolean hasMoreData = true, autoLoadEnabled = true;
	/**
	 * Page numbering starts at 1.
	 */
	int pageNo = 1;	

	static void stopAutoLoad(Myty_rechargeActivity activity) {
		activity.autoLoadEnabled = false;
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_recharge);
		rechargeRequest = new PerpaidService();	
		rechargeHintText = (TextView)findViewById(R.id.myty_recharge_textview);
		rechargeNumText = (TextView)findViewById(R.id.myty_recharge_num);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent. This method does not add it to the list.
		footerView = (LinearLayout)inflater.inflate(R.layout.footer_item, null);
		listView = (ListView) findViewById(R.id.myty_recharge_listview);	
		rechargeItems = new ArrayList<PerpaidPerpaidsResponseBody>();
		new RechargeLoadTask(this).execute();
		listView.setOnScrollListener(new RechargeScrollListener(this));

	}

	

}

/*
 * Shows a summary of one auction: up to five bids, its start and end times, its price limits, and
 * a live countdown to its end, with buttons to the order form, the rules and the preview list.
 * init reads a bid list and an AuctionInfo from the ClientContext auction cache, fills the views,
 * and setBaseData stores the seconds remaining in the field time. From onStart to onStop the
 * Handler's message 1 runs once a second: it calls countdown to decrement time and split it into
 * hours, minutes and seconds, then writes them to the three labels.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.AuctionOutPrice;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuctionSuccessIndexActivity extends MenuActivity implements
		View.OnClickListener {
	
	private TextView userName1_textView;
	private TextView userName2_textView;
	private TextView userName3_textView;
	private TextView userName4_textView;
	private TextView userName5_textView;
	private TextView price1_textView;
	private TextView price2_textView;
	private TextView price3_textView;
	private TextView price4_textView;
	private TextView price5_textView;
	private TextView time1_textView;
	private TextView time2_textView;
	private TextView time3_textView;
	private TextView time4_textView;
	private TextView time5_textView;

	private TextView buction_hh_textView;
	private TextView buction_mm_textView;
	private TextView buction_ss_textView;

	private TextView time_startBuction;
	private TextView time_endBuction;
	private TextView lowest_price_textView;
	private TextView highest_price_textView;

	private ImageView mobile_thum_imageView;
	private TextView mobile_name_textView;

	private TextView userName;
	private TextView maxPrice;
	private TextView startPrice;
	private RadioButton pay_by_net;
	private RadioButton pay_by_self;
	private Button pay_button;

	/**
	 * The controller is obtained when the activity instance is created, so context is already
	 * available when init reads the cache.
	 */
	ClientController controller = ClientController.getController(this);
	ClientContext context = controller.getContext();

	private Button viewBuctionRule_btn; // 查看竞拍规则按钮
	private Button buctionNotice_btn; // 查看竞拍预告按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buction_success_index);
		super.menuFun();
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This first message starts the self-rescheduling one-second loop; onStop removes the
		// pending message to stop it.
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeMessages(1);
	}

	private void init() {
		buction_hh_textView = (TextView) findViewById(R.id.buction_hh_textView);
		buction_mm_textView = (TextView) findViewById(R.id.buction_mm_textView);
		buction_ss_textView = (TextView) findViewById(R.id.buction_ss_textView);
		mobile_thum_imageView = (ImageView) findViewById(R.id.mobile_thum_imageView);
		mobile_name_textView = (TextView) findViewById(R.id.mobile_name);

		pay_by_net = (RadioButton) findViewById(R.id.pay_by_net);
		pay_by_self = (RadioButton) findViewById(R.id.pay_by_self);
		pay_button = (Button) findViewById(R.id.gobalance);
		userName = (TextView) findViewById(R.id.buy_success);
		maxPrice = (TextView) findViewById(R.id.maxPrice);

		viewBuctionRule_btn = (Button) findViewById(R.id.viewBuctionRule_btn);
		buctionNotice_btn = (Button) findViewById(R.id.buctionNotice_btn);

		viewBuctionRule_btn.setOnClickListener(this);
		buctionNotice_btn.setOnClickListener(this);
		pay_button.setOnClickListener(this);

		userName1_textView = (TextView) findViewById(R.id.userName_textView1);
		userName2_textView = (TextView) findViewById(R.id.userName_textView2);
		userName3_textView = (TextView) findViewById(R.id.userName_textView3);
		userName4_textView = (TextView) findViewById(R.id.userName_textView4);
		userName5_textView = (TextView) findViewById(R.id.userName_textView5);

		price1_textView = (TextView) findViewById(R.id.price_textView1);
		price2_textView = (TextView) findViewById(R.id.price_textView2);
		price3_textView = (TextView) findViewById(R.id.price_textView3);
		price4_textView = (TextView) findViewById(R.id.price_textView4);
		price5_textView = (TextView) findViewById(R.id.price_textView5);

		time1_textView = (TextView) findViewById(R.id.time_textView11);
		time2_textView = (TextView) findViewById(R.id.time_textView22);
		time3_textView = (TextView) findViewById(R.id.time_textView33);
		time4_textView = (TextView) findViewById(R.id.time_textView44);
		time5_textView = (TextView) findViewById(R.id.time_textView55);

		time_startBuction = (TextView) findViewById(R.id.time_startBuction);
		time_endBuction = (TextView) findViewById(R.id.time_endBuction);
		startPrice = (TextView) findViewById(R.id.startPrice);
		startPrice = (TextView) findViewById(R.id.startPrice);
		lowest_price_textView = (TextView) findViewById(R.id.lowest_add_price_textView);
		highest_price_textView = (TextView) findViewById(R.id.heighest_add_price_textView);

		// Both cache entries must already be filled (BuctionIndexActivity puts them when it loads
		// the auction and its bids).
		List<AuctionOutPrice> outPricelist = (List<AuctionOutPrice>) context
				.getAuctionCache("auction_OutPriceList");
		TextView userName[] = { userName1_textView, userName2_textView,
				userName3_textView, userName4_textView, userName5_textView };
		TextView price[] = { price1_textView, price2_textView, price3_textView,
				price4_textView, price5_textView };
		TextView time[] = { time1_textView, time2_textView, time3_textView,
				time4_textView, time5_textView };
		// At most the first five bids are shown, each written into the fixed row of views at the
		// same index.
		for (int i = 0; i < 5 && i < outPricelist.size(); i++) {
			AuctionOutPrice auction = outPricelist.get(i);
			userName[i].setText(auction.getUserName());
			price[i].setText(auction.getAuctionPrice());
			time[i].setText(auction.getOutTime());
		}

		// The cached AuctionInfo must be non-null, because setBaseData reads its fields outside
		// the try block.
		Object buctionobj = context.getAuctionCache("buction_info");
		AuctionInfo auctionInfo = (AuctionInfo) buctionobj;
		setBaseData(auctionInfo);
	}

	/**
	 * Seconds left until the auction end, set by setBaseData and decremented by countdown.
	 */
	private long time;
	private long days;
	private long hours;
	private long minutes;
	private long seconds;

	private void countdown() {
		// time is decremented before it is split, so the first display after onStart is already
		// one second lower.
		if (time > 0) {
			time--;
		} else {
			// An end time already past counts as 0.
			time = 0;
		}
		// Example: time = 90061 gives days 1, hours (90061 - 86400) / 3600 = 1, minutes 61 / 60 =
		// 1 and seconds 1; days are then folded into hours, so the labels show 25, 1, 1.
		days = time / (3600 * 24);
		hours = (time - days * 3600 * 24) / 3600;
		minutes = (time - days * 3600 * 24 - hours * 3600) / 60;
		seconds = (time - days * 3600 * 24 - hours * 3600 - minutes * 60);
		hours = hours + days * 24;
	}

	private void setBaseData(AuctionInfo auction) {
		try {
			// If parsing fails, time stays 0.
			SimpleDateFormat formatter1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date nowDate1 = new Date();
			Date date21 = formatter1.parse(auction.getEndTime());
			// Integer division truncates, so 2500 ms left becomes 2 seconds; a past end time gives
			// a negative value, which countdown turns into 0.
			time = (date21.getTime() - nowDate1.getTime()) / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		lowest_price_textView.setText(auction.getLowerIncrease());
		highest_price_textView.setText(auction.getMaxIncrease());
		time_startBuction.setText(auction.getStartTime());
		time_endBuction.setText(auction.getEndTime());
		maxPrice.setText(auction.getMaxPrice());
		mobile_name_textView.setText(auction.getName());
	}

/**
 * Updates the labels on message 1, and each message advances the countdown by one second and
 * sends the next one a second later, from onStart until onStop.
 */
Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			if(msg.what==1){
				countdown();
				buction_hh_textView.setText(hours + "");
				buction_mm_textView.setText(minutes + "");
				buction_ss_textView.setText(seconds + "");
				// Each message schedules the next one a second later, which keeps the loop running
				// until onStop removes it.
				sendEmptyMessageDelayed(1, 1000);
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The order form is opened without extras.
		case R.id.gobalance:
			Intent it1 = new Intent(BuctionSuccessIndexActivity.this,
					FillOrderActivity.class);
			startActivity(it1);
			break;
		case R.id.viewBuctionRule_btn:// 查看竞拍规则
			Intent intent = new Intent(BuctionSuccessIndexActivity.this,
					BuctionHelpActivity.class);
			startActivity(intent);
			break;
		case R.id.buctionNotice_btn:
			Intent it = new Intent(BuctionSuccessIndexActivity.this,
					BuctionPreviewListActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}

	}
}

/*
 * Shows the user's spike purchases on a two-page ViewPager, with two title buttons that switch
 * pages and swap their highlight styling. onCreate binds the views, creates the empty spike map,
 * and starts a load task and a page-change listener, each given this activity. The static helpers
 * fill a given ListView with formatted spike rows, a one-row network-error message, or a one-row
 * empty-result message. When rows are shown, the row list and adapter are stored in the activity's
 * fields. onStart nulls three member-center cache entries each time the screen becomes visible.
 */
package com.bravavik.mobile.client.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.common.app.util.status.OrderStatusFormatter;
import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.domain.UserSuperKillInfo;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytySpikeActivity extends MenuActivity {

	Button leftButton;
	Button rightButton;
	LayoutInflater inflater;

	private SpikeLoadTask loadTask;

	HiCDMAProgressBarView progressBar;

	/**
	 * Created empty in onCreate before the load task is built, so it is already non-null when this
	 * activity is passed to that task.
	 */
	Map<String, List<UserSuperKillInfo>> spikeMap;

	ViewPager viewPager;

	SpikeRefreshTask refreshTask;

	/**
	 * Rebuilt on each showSpikes call with a non-null list; spikeAdapter wraps this same list.
	 */
	ArrayList<HashMap<String, String>> spikeItems;
	SpikeListAdapter spikeAdapter;

	final ColorStateList resolveColor(int colorId) {
		return getResources().getColorStateList(colorId);
	}

	/**
	 * Shows one row with the controller's network-error text, mapped from buction_error to the
	 * error layout's text view. The divider is removed and item clicks go to the failure listener.
	 */
	static void showFailureMessage(MytySpikeActivity activity, ListView view) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getNETERR());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_superkill_listview_error, new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result }));
		view.setOnItemClickListener(new SpikeFailureClickListener(activity));
		view.setDivider(null);
	}

	/**
	 * Replaces the item click listener with one built from this activity and the given spike list.
	 */
	static void setSpikeClickListener(MytySpikeActivity activity, ListView view, List<UserSuperKillInfo> spikes) {
		view.setOnItemClickListener(new SpikeItemClickListener(activity, spikes));
	}

	/**
	 * A null list does nothing, and an empty list clears spikeItems without setting an adapter.
	 * Each entry becomes a map of name, status, price (a fixed prefix plus priceTool applied to
	 * the spike price), start time and end time. A null status becomes a fixed placeholder text
	 * instead of going to OrderStatusFormatter.format. For example, three spikes, one with a null
	 * status, give three maps, and one of them holds the placeholder.
	 */
	static void showSpikes(MytySpikeActivity activity, List<UserSuperKillInfo> spikes, ListView view) {
		if (spikes != null) {
			activity.spikeItems = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < spikes.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("buction_name", spikes.get(i).getGoodsName());
				String orderStatus = spikes.get(i).getOrderStatus();
				if (orderStatus == null) {
					map.put("buction_status", "\u672a\u77e5\u72b6\u6001");
				} else {
					new OrderStatusFormatter();
					map.put("buction_status", OrderStatusFormatter.format(orderStatus));
				}
				map.put("buction_price",
						"\uffe5" + ClientController.getController().priceTool(spikes.get(i).getSpikePrice()));
				map.put("buction_time", spikes.get(i).getSpikeDate());
				map.put("buction_en_time", spikes.get(i).getSpikeEndDate());
				activity.spikeItems.add(map);
				activity.spikeAdapter = new SpikeListAdapter(activity, activity, activity.spikeItems);
				view.setAdapter(activity.spikeAdapter);
			}
		}
	}

	/**
	 * Same error layout and key as the failure message, but it shows the controller's
	 * no-selected-order text and uses the empty-result click listener.
	 */
	static void showEmptyMessage(MytySpikeActivity activity, ListView view) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("buction_error", ClientController.getController().getmSelectedInfo().getSELECTEDORDERNULL());
		list.add(map);
		view.setAdapter(new SimpleAdapter(activity, list,
				R.layout.myty_superkill_listview_error, new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result }));
		view.setOnItemClickListener(new SpikeEmptyClickListener(activity));
		view.setDivider(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty_superkill);

		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.myty_superkill_middle);
		leftButton = (Button) findViewById(R.id.myty_superkill_left);
		rightButton = (Button) findViewById(R.id.myty_superkill_right);

		leftButton.setTextColor(resolveColor(R.color.title_miaosha));
		rightButton.setTextColor(resolveColor(R.color.title_normal));

		spikeMap = new HashMap<String, List<UserSuperKillInfo>>();

		loadTask = new SpikeLoadTask(this);
		loadTask.execute();

		viewPager.setOnPageChangeListener(new SpikePageChangeListener(this));

		// The tracker context is set first so the view path and the campaign from the encoded
		// channel code are recorded with it.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/mySurfing/mySpike");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		selectfun(4);
		// These cached member-center entries are nulled on every start, including when the user
		// comes back from another screen.
		ClientController.getController().getContext().getMembercenter().put("usersuperkillinfo", null);
		ClientController.getController().getContext().getMembercenter().put("usersuperkillinfo_other", null);
		ClientController.getController().getContext().getMembercenter().put("myty_full_temp", null);
		
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * The pressed title button gets the highlight text color and the selected background, and the
	 * other button gets the normal ones. The pager then moves to page 0 for the left button or
	 * page 1 for the right one. Clicks from any other view change nothing.
	 */
	public void onclick(View v) {
		if (v.getId() == R.id.myty_superkill_left) {
			leftButton.setTextColor(resolveColor(R.color.title_miaosha));
			rightButton.setTextColor(resolveColor(R.color.title_normal));
			leftButton
					.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			rightButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			viewPager.setCurrentItem(0);

		}
		if (v.getId() == R.id.myty_superkill_right) {
			leftButton.setTextColor(resolveColor(R.color.title_normal));
			rightButton.setTextColor(resolveColor(R.color.title_miaosha));
			leftButton.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
			rightButton
					.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
			viewPager.setCurrentItem(1);
		}
	}
}

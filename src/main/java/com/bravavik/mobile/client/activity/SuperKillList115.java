/*
 * Shows a list of flash-sale (spike) items, with a detail panel for one item, a countdown, and a
 * buy button that is enabled or disabled by the item's start time, stock and forecast flag.
 * onCreate binds the views, hides the top and bottom panels, starts SpikeListTask and schedules a
 * CountdownTask that repeats every second. The static helpers take the activity as a parameter and
 * read and write its package-private fields and views directly. loadSpikeList stores the fetched
 * list in spikeList, which onItemClick later indexes. showEmptyList swaps in a one-line
 * placeholder when there is nothing to show. Buying and refreshing both run SuperKillSubmitTask
 * with the spike id plus a flag of "1" or "0".
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.account.login.LoginChecker;
import com.bravavik.mobile.client.activity.helper.ActivityApi;
import com.bravavik.mobile.client.api.request.ActivityManager;
import com.bravavik.mobile.client.api.request.GoodsRequest;
import com.bravavik.mobile.client.api.request.OrderManager;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.model.GoodsEntry;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.TextSplitUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SuperKillList115 extends MenuActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ListView spikeListView;
	SpikeListAdapter spikeAdapter;
	HiCDMAProgressBarView progressBar;
	GoodsRequest spikeService;
	OrderManager dataLoader;
	ActivityManager spikeDataService = null;
	Bitmap thumbBitmap, oldThumb, defaultThumb;
	ImageView thumbView;
	TextView titleView, subtitleView, oldPriceView, priceView, peopleCountView,
			deviceCountView, buyButton, countdownView;
	RelativeLayout topLayout;// 顶部层
	LinearLayout bottomLayout;// 底部层
	ActivityApi listHelper;
	List<SpikeInfo> spikeList;
	/**
	 * selectedSpike is set from pendingSpike when the buy button is clicked, and pendingSpike is
	 * the item the buy button submits.
	 */
	SpikeInfo selectedSpike, pendingSpike;
	/**
	 * selectedSpikeId is the id sent to SuperKillIndexActivity when the thumbnail is tapped;
	 * remainingCount holds the last stock figure computed by hasRemainingStock, as a decimal
	 * string.
	 */
	String selectedSpikeId, remainingCount;
	private final int statusOnSale = 2;
	private final int statusEnded = 3;
	private final int statusSoldOut = 4;
	private final String onSaleFlag = "1";
	private final String endedFlag = "0";
	private Button previewButton;

	Asynchronous imageLoader;
	long spikeTimeOffset;
	/**
	 * Reference time for isBeforeSpikeStart; while it is null every start-time check returns
	 * false, which leaves the buy button disabled in showSpikeDetail.
	 */
	Date referenceDate = null;
	Date currentDate;
	/**
	 * Seconds left on the countdown; tickCountdown decrements it and never takes it below zero.
	 */
	long countdownSeconds = 0;
	private final int initialState = 1;
	boolean hasLoaded;

	UserLoginResponseBody currentUser = null;

	Timer countdownTimer;
	TimerTask countdownTask;

	/**
	 * Field initializers run at construction, before onCreate, so sessionStore comes from the
	 * controller obtained with this activity.
	 */
	ClientController serviceManager = ClientController.getController(this);
	ClientContext sessionStore = serviceManager.getContext();
	ClientContext userCache = null;

	Handler uiHandler = new SuperKillListHandler(this);

	// 将秒数格式化为 时:分:秒
	static String formatCountdown(long seconds) {
		StringBuffer buffer = new StringBuffer();
		// Only positive values are formatted, and zero or negative input gives an empty string.
		// Days are folded back into hours, so 90061 seconds gives days 1, hours 1, minutes 1, secs
		// 1 and prints "25:01:01". Minutes and seconds are zero-padded to two digits; hours are
		// not.
		if (seconds > 0L) {
			long days = seconds / 86400L;
			long hours = (seconds - 3600L * days * 24L) / 3600L;
			long minutes = (seconds - 3600L * days * 24L - 3600L * hours) / 60L;
			long secs = seconds - 3600L * days * 24L - 3600L * hours - 60L * minutes;
			buffer.append(days * 24L + hours).append(":")
					.append(minutes < 10L ? "0" + minutes : Long.valueOf(minutes))
					.append(":")
					.append(secs < 10L ? "0" + secs : Long.valueOf(secs));
		} else {
			buffer.append("");
		}
		return buffer.toString();
	}

	/**
	 * Fetches through a new ActivityManager, passing the four strings unchanged and a
	 * SpikeListLoadListener bound to the activity, and stores the result in activity.spikeList. It
	 * returns that list, or null when the list is null or empty, so null covers both cases.
	 */
	static List loadSpikeList(SuperKillList115 activity, String first,
			String second, String third, String fourth) {
		ArrayList<GoodsEntry> entries = new ArrayList<>();
		activity.spikeList = new ActivityManager().requestSpikes(entries, first,
				second, third, fourth, activity, new SpikeListLoadListener(activity));
		return activity.spikeList != null && activity.spikeList.size() != 0 ? activity.spikeList
				: null;
	}

	// 设置按钮不可点击并更新文本
	static void setTextDisabled(TextView textView1, TextView textView2,
			String string) {
		// Does nothing unless all three arguments are non-null; textView1 receives the text while
		// textView2 is disabled and cleared.
		if (textView1 != null && textView2 != null && string != null) {
			textView2.setEnabled(false);
			textView1.setText(string);
			textView2.setText("");
		}
	}

	// 每秒倒计时一次，结束后停止计时
	static void tickCountdown(SuperKillList115 activity) {
		System.out.println("");
		// When the count reaches zero, countdownTask is cancelled so no more ticks run from it,
		// and the buy button is re-enabled through setTextEnabled with an empty countdown text.
		if (activity.countdownSeconds > 0L) {
			activity.countdownSeconds -= 1L;
		}
		if (activity.countdownSeconds <= 0L) {
			activity.countdownTask.cancel();
			setTextEnabled(activity.countdownView, activity.buyButton, "");
		}
	}

	// 计算剩余数量，没有剩余时禁用秒杀按钮
	static boolean hasRemainingStock(SuperKillList115 activity, SpikeInfo info,
			String soldCount) {
		boolean hasStock = false;
		String spikeGoodsCount = info.getSpikeGoodsCount();
		// A missing sold count is treated as zero. Both counts must be integer strings or parseInt
		// throws NumberFormatException. For example, 10 offered and 3 sold gives "7" and returns
		// true; 10 and 10 gives "0", and the button is turned white, cleared and disabled.
		if (soldCount == null) {
			soldCount = "0";
		}
		// When the offered count is null nothing is computed, the button is left as it is, and
		// false is returned.
		if (spikeGoodsCount != null) {
			activity.remainingCount = String.valueOf(Integer
					.parseInt(spikeGoodsCount) - Integer.parseInt(soldCount));
			if (activity.remainingCount != null
					&& Integer.parseInt(activity.remainingCount) > 0) {
				hasStock = true;
			} else {
				activity.buyButton.setTextColor(activity.getResources()
						.getColor(R.color.white));
				activity.buyButton.setText("");
				activity.buyButton.setEnabled(false);
			}
		}
		return hasStock;
	}

	/**
	 * Static bridge to the private isBeforeSpikeStart, for callers outside this class.
	 */
	static boolean isBeforeStart(SuperKillList115 activity, String spikeStartTime) {
		return activity.isBeforeSpikeStart(spikeStartTime);
	}

	/**
	 * Goes through submitSpike, which does nothing unless the user is logged in.
	 */
	static void submit(SuperKillList115 activity, SpikeInfo spike) {
		activity.submitSpike(spike);
	}

	// 显示秒杀商品详情并根据状态设置秒杀按钮
	static void showSpikeDetail(SuperKillList115 activity, SpikeInfo info) {
		ImageView thumbView = activity.thumbView;
		String spikeImg = info.getSpikeImg();
		// A null or empty image path leaves the thumbnail unchanged. Otherwise a cached bitmap for
		// the path is shown directly; on a cache miss, loadBitmap is called with the MD5 of the
		// path as key and a ThumbLoadCallback that is given thumbView.
		if (spikeImg != null && !"".equals(spikeImg)) {
			String imageKey = Md5Util.md5(spikeImg);
			activity.thumbBitmap = activity.imageLoader.getBitmapByImagePath(spikeImg);
			if (activity.thumbBitmap == null) {
				activity.thumbBitmap = activity.imageLoader.loadBitmap(spikeImg,
						imageKey, new ThumbLoadCallback(activity, thumbView));
			} else {
				thumbView.setImageBitmap(activity.thumbBitmap);
			}
		}
		activity.titleView.setText(TextSplitUtils.getPart(info.getSpikeName(), 0));
		activity.subtitleView.setText(TextSplitUtils.getPart(info.getSpikeName(), 1));
		activity.oldPriceView.setText(info.getOldGoodsPrice());
		activity.priceView.setText(info.getSpikePrice());
		activity.deviceCountView.setText(info.getLastSpikeCount());
		activity.peopleCountView.setText(info.getHasSpikeCount());
		// The button ends up enabled only when the start time is before referenceDate, the
		// remaining count is above zero, and the item is not a forecast. getLastSpikeCount must be
		// an integer string or Integer.valueOf throws.
		if (activity.isBeforeSpikeStart(info.getSpikeStart())) {
			if (Integer.valueOf(info.getLastSpikeCount()).intValue() > 0) {
				activity.buyButton.setText("");
				activity.buyButton.setEnabled(true);
			} else {
				activity.buyButton.setText("");
				activity.buyButton.setEnabled(false);
			}
		} else {
			activity.buyButton.setText("");
			activity.buyButton.setEnabled(false);
		}
		// Checked last, so a forecast item stays disabled whatever the checks above decided.
		if (info.getIsForecast() != null && info.getIsForecast().equals("true")) {
			activity.buyButton.setText("");
			activity.buyButton.setEnabled(false);
		}
	}

	static void refreshSpike(SuperKillList115 activity, SpikeInfo info) {
		// A null item only dismisses the progress bar, so showProgress must have run first.
		// Otherwise the item is requested again with flag "0", whereas submitSpike uses "1".
		if (info != null) {
			new SuperKillSubmitTask(activity, (byte) 0).execute(new String[] {
					info.getSpikeId(), "0" });
		} else {
			activity.progressBar.dismiss();
		}
	}

	// 没有秒杀商品时显示提示列表
	static void showEmptyList(SuperKillList115 activity) {
		// Hides both detail panels and replaces the adapter and the item listener, so onItemClick,
		// which indexes spikeList, is not reached for the placeholder row.
		activity.topLayout.setVisibility(View.GONE);
		activity.bottomLayout.setVisibility(View.GONE);
		ArrayList<String> items = new ArrayList<>();
		items.add("暂无秒杀商品信息!");
		EmptySpikeAdapter emptyAdapter = new EmptySpikeAdapter(activity,
				activity, items);
		activity.spikeListView
				.setOnItemClickListener(new EmptySpikeItemClickListener(activity));
		activity.spikeListView.setAdapter(emptyAdapter);
	}

	static void showProgress(SuperKillList115 activity) {
		// Creates a new progress bar on each call; refreshSpike dismisses whichever one the field
		// holds at that moment.
		activity.progressBar = new HiCDMAProgressBarView(activity);
		activity.progressBar.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.superkill_immediately_btn:// 立刻秒杀

			// Submits only after checkLogin succeeds; selectedSpike is updated first so it matches
			// the item submitted.
			if (LoginChecker.checkLogin(this, "")) {

				selectedSpike = pendingSpike;

				submitSpike(pendingSpike);

			}
			break;

		case R.id.viewSuperKillPreview_btn:// 活动预告

			serviceManager.intentactivity(SuperKillHelpActivity.class);
			break;
		case R.id.superkill_goods_thumb:// 查看更详细的秒杀活动

			Intent thumbClickIntent = new Intent();

			// Uses the same "spikeId" extra key as onItemClick.
			thumbClickIntent.putExtra("spikeId", selectedSpikeId);

			thumbClickIntent.setClass(this, SuperKillIndexActivity.class);

			startActivity(thumbClickIntent);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.menuFun();
		// Views can only be looked up after setContentView.
		setContentView(R.layout.super_killing_list);

		userCache = ClientController.getController().getContext();
		currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");

		imageLoader = new Asynchronous(SuperKillList115.this);

		thumbView = (ImageView) findViewById(R.id.superkill_goods_thumb);
		titleView = (TextView) findViewById(R.id.superkill_goods_title);
		subtitleView = (TextView) findViewById(R.id.superkill_goods_title2);
		oldPriceView = (TextView) findViewById(R.id.superkill_old_price);
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		peopleCountView = (TextView) findViewById(R.id.superkill_people_count);
		priceView = (TextView) findViewById(R.id.superkill_price_value);
		deviceCountView = (TextView) findViewById(R.id.superkill_device_count);
		countdownView = (TextView) findViewById(R.id.top_countdown_time);
		buyButton = (TextView) findViewById(R.id.superkill_immediately_btn);
		buyButton.setOnClickListener(this);

		spikeListView = (ListView) findViewById(R.id.super_kill_listview);
		previewButton = (Button) findViewById(R.id.viewSuperKillPreview_btn);
		previewButton.setOnClickListener(this);

		spikeListView.setOnItemClickListener(this);

		thumbView.setOnClickListener(this);

		topLayout = (RelativeLayout) findViewById(R.id.super_killing_top);
		bottomLayout = (LinearLayout) findViewById(R.id.super_killing_btn);
		// Both panels start hidden, and nothing in onCreate shows them again.
		topLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		defaultThumb = BitmapUtils.decodeResource(SuperKillList115.this,
				R.drawable.product_thum_default);

		spikeDataService = new ActivityManager();
		spikeService = new GoodsRequest();
		listHelper = new ActivityApi(this);
		dataLoader = new OrderManager();

		new SpikeListTask(SuperKillList115.this, (byte) 0).execute();// 异步请求秒杀信息

		// Timer(true) runs on a daemon thread, which does not keep the process alive. The task
		// first runs after one second and then every second; onDestroy cancels the timer.
		if (countdownTimer == null) {
			countdownTask = new CountdownTask(this);
			if (countdownTimer == null) {
				countdownTimer = new Timer(true);
			}
			countdownTimer.schedule(countdownTask, 1000, 1000);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the three bitmaps and clears the image loader, then cancels the timer so no
		// countdown tick runs after destruction.
		BitmapUtils.recycle(oldThumb);
		BitmapUtils.recycle(thumbBitmap);
		BitmapUtils.recycle(defaultThumb);

		imageLoader.clear();
		countdownTimer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 提交秒杀活动
	 * 
	 * @param spike
	 */
	private void submitSpike(SpikeInfo spike) {

		// When not logged in, it returns without submitting and without any message.
		boolean isLogined = LoginChecker.isLoggedIn(this);
		if (isLogined) {

			ClientController.getController().getContext();

			UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext()
					.getOverallcache("currentUser");

			// When the cached user is missing, the context-taking overload of getOverallcache is
			// called with this activity before submitting, and its return value is not used.
			if (null == currentUser) {

				ClientController.getController().getContext().getOverallcache("currentUser", (Context) this);
			}

			new SuperKillSubmitTask(this, (byte) 0).execute(new String[] {
					spike.getSpikeId(), "1" });
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int selectedIndex, long id) {

		// The clicked position maps directly into spikeList, so the adapter must show spikeList in
		// the same order. Null items and items whose forecast flag is "true" are ignored.
		Intent intent = new Intent();

		// 预告中的秒杀商品不可进入详情
		if (spikeList.get(selectedIndex) != null
				&& (spikeList.get(selectedIndex).getIsForecast() == null || !spikeList
						.get(selectedIndex).getIsForecast().equals("true"))) {

			intent.putExtra("spikeId", spikeList.get(selectedIndex)
					.getSpikeId());

			intent.setClass(this, SuperKillIndexActivity.class);

			startActivity(intent);
		}

	}

	/**
	 * 判断秒杀开始时间是否早于参考时间
	 * 
	 * @param spikeStartTime
	 * @return
	 */
	private boolean isBeforeSpikeStart(String spikeStartTime) {

		// The start time must match yyyy-MM-dd HH:mm:ss; a null parse result or a null
		// referenceDate gives false, so an unparseable time counts as not started.
		Date spikeDate = DateUtils.parseStringToDate(spikeStartTime,
				"yyyy-MM-dd HH:mm:ss");

		if (spikeDate != null && referenceDate != null) {
			return spikeDate.before(referenceDate);
		} else {
			return false;
		}
	}

	// 设置按钮可点击并更新文本
	static void setTextEnabled(TextView textView1, TextView textView2,
			String string) {

		// Mirror of setTextDisabled: textView1 gets the text, and textView2 is enabled and
		// cleared. Any null argument makes the call do nothing.
		if (textView1 != null && textView2 != null && string != null) {

			textView2.setEnabled(true);
			textView1.setText(string);

			textView2.setText("");

		}

	}

}

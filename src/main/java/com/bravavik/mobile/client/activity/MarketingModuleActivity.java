/*
 * Displays one group-buy or flash-sale activity (titles, prices, buyer and stock counts, goods
 * image and a per-second countdown), lists other activities and starts purchases. onCreate binds
 * the views, reads the group id from the launching intent, creates the services and launches
 * LoadActivitiesTask. showCurrentActivity fills the header from an ActivityInfo and, depending on
 * getBulkState, schedules countdownTask on countdownTimer. tickCountdown then moves the
 * immediate-buy control between the not-started, running and ended looks. The fields
 * currentActivity, now, startCountdownSeconds and endCountdownSeconds are shared by these methods,
 * and onDestroy cancels the timer and releases the bitmaps.
 */
package com.bravavik.mobile.client.activity;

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
import android.widget.TextView;

import com.bravavik.mobile.client.activity.helper.ActivityApi;
import com.bravavik.mobile.client.auth.login.LoginChecker;
import com.bravavik.mobile.client.domain.ActivityInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 营销模块
 */
public class MarketingModuleActivity extends MenuActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Caption above the countdown; it switches between the "until end" and "until start" wording
	 * as the state changes.
	 */
	TextView timeLabel;
	// 营销活动列表
	ListView activityList;
	/**
	 * Goods image shown in goodsThumb; onDestroy recycles it.
	 */
	Bitmap goodsBitmap;
	Asynchronous imageLoader;
	RequestHelper requestHelper;
	ActivityApi activityApi;
	// 当前活动，选中的活动，秒杀活动
	ActivityInfo currentActivity, selectedActivity, spikeActivity;
	// 活动数列
	List<ActivityInfo> activityInfos;
	ImageView goodsThumb;
	Bitmap thumbBitmap;
	TextView goodsTitle, oldPrice, priceValue, peopleCount, countdownTime,
			deviceCount, goodsTitle2;
	TextView immediatelyBtn;
	LinearLayout deviceCountLayout;
	// 购买按钮
	private Button buyButton;
	/* 进度条 */
	HiCDMAProgressBarView progressView;
	TuanService bulkBuyService;
	TuanService activityService = null;
	ClientController dataService = ClientController.getController(this);
	SpikeService orderService = null;
	// 剩余数量
	String remainingCount = "0", bulkBuyId, activityGroupId = "";
	// 活动状态 活动进行中 活动未开始
	private final int stateRunning = 1, stateNotStarted = 2;
	/**
	 * One Timer per activity instance; once cancelled, by tickCountdown or onDestroy, it accepts
	 * no further tasks.
	 */
	Timer countdownTimer = new Timer();
	// 当前时间
	Date now;
	// 消息标识
	private final int msgUpdateCountdown = 4, msgLoadDone = 5, msgBuyDone = 6,
			msgLoadFail = 7, msgShowError = 8, msgRefreshList = 9;
	/**
	 * Same pattern as the strings getBulkState parses.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	TuanService cartService = null;
	/**
	 * Intent extra keys shared by onCreate, which reads the group id, and the two navigation
	 * handlers, which write both keys.
	 */
	private final String activityIdKey = "activityId",
			activityGroupIdKey = "activityGroupId";
	/**
	 * Seconds left until the start and until the end of the shown activity; tickCountdown lowers
	 * each by one per tick and never below zero.
	 */
	long startCountdownSeconds = 0, endCountdownSeconds = 0;
	/**
	 * Built once in onCreate; a TimerTask can be scheduled only once, so showCurrentActivity can
	 * start it a single time.
	 */
	CountdownTask countdownTask = null;
	// 更新UI线程
	final Handler uiHandler = new UiHandler(this);
	View clickedView;
	/**
	 * Listener for buyButton; the immediate-buy label goes through onClick instead.
	 */
	View.OnClickListener buyClickListener = new BuyClickListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_module);
		goodsTitle = (TextView) findViewById(R.id.goods_title);
		oldPrice = (TextView) findViewById(R.id.marketing_old_price);
		priceValue = (TextView) findViewById(R.id.marketing_price_value);
		peopleCount = (TextView) findViewById(R.id.marketing_people_count);
		countdownTime = (TextView) findViewById(R.id.top_countdown_time);
		deviceCount = (TextView) findViewById(R.id.marketing_device_count);
		goodsTitle2 = (TextView) findViewById(R.id.goods_title2);
		goodsThumb = (ImageView) findViewById(R.id.goods_thumb);
		immediatelyBtn = (TextView) findViewById(R.id.immediately_btn);
		activityList = (ListView) findViewById(R.id.activity_list);
		buyButton = (Button) findViewById(R.id.button1);
		deviceCountLayout = (LinearLayout) findViewById(R.id.device_count_layout);
		timeLabel = (TextView) findViewById(R.id.textView_show);
		immediatelyBtn.setOnClickListener(this);
		goodsThumb.setOnClickListener(this);
		activityList.setOnItemClickListener(this);
		buyButton.setOnClickListener(buyClickListener);
		Intent intent =getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, which replaces the "" default
			// before it reaches LoadActivitiesTask.
			activityGroupId = intent.getStringExtra(activityGroupIdKey);
	}
		bulkBuyService = new TuanService();
		activityService = new TuanService();
		imageLoader = new Asynchronous(this);
		cartService = new TuanService();
		orderService = new SpikeService();
		countdownTask = new CountdownTask(this);
		activityApi =new ActivityApi(this);
		// Loading runs in the background; the views above must be bound first because the results
		// are shown in them.
		new LoadActivitiesTask(this).execute(activityGroupId);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * 活动状态：1 进行中，2 未开始，3 已结束，0 无法判断
	 */
	final int getBulkState(ActivityInfo activity) {
		// Without an activity or a reference time "now", the state is 0 (unknown).
		if (activity != null && now != null) {
			String activityType = activity.getActivityType(),
					bulkStartString = activity.getBulkBegin(),
					bulkEndString = activity.getBulkEnd(),
					remainingCount =activity.getCountinueBuyNum();
			// A missing stock count or either date also gives 0.
			if (remainingCount != null && bulkStartString != null
					&& bulkEndString != null) {
				Date bulkStart = DateUtils.parseStringToDate(bulkStartString,
						"yyyy-MM-dd HH:mm:ss"), bulkEnd = DateUtils
						.parseStringToDate(bulkEndString, "yyyy-MM-dd HH:mm:ss");
				// Integer.parseInt throws NumberFormatException on a non-numeric count; "-1"
				// parses to -1.
				int remainingNumber = Integer
						.parseInt(remainingCount == null ? "0" : remainingCount );
				/* 当前时间在开始时间之前 */
				if (now.before(bulkStart)) {
					// Before the start, stock is ignored: a sold-out activity that has not begun
					// still reports 2.
					return stateNotStarted;
				}
				/* 当前时间在开始时间之后 */
				if (bulkStart.before(now)) {
					// 库存为0，已结束
					if( remainingNumber ==0 ) {
						// After the start, only a stock of exactly 0 ends the activity; for
						// example "-1" or "5" both give 1, and the end time is not consulted on
						// this path.
						return 3;
					}
					return stateRunning;
				}
				// Reached only when now equals the start time to the millisecond, because both
				// earlier before() tests failed.
				if(!ActivityTypes.Miao.code.equals(activityType))
				{
					// 活动结束时间在当前时间之前
					if (bulkEnd.before(now))
						return 3;
				}
				// 库存为0，已结束
				if( remainingNumber <=0 ) {
					return 3;
				}
			}
		}
		return 0;
	}

	/**
	 * Does nothing unless all three arguments are non-null; the button loses its text as well as
	 * being disabled.
	 */
	static void disableButton(TextView label, Button button, String displayText) {
		if (label != null && button != null && displayText != null) {
			label.setText(displayText);
			button.setEnabled(false);
			button.setText("");
		}
	}

	/**
	 * 活动进行中
	 * 
	 * @param label
	 * @param tag
	 * @param displayText
	 */
	static void setRunningState(TextView label, TextView tag, String displayText) {
		if (label != null && tag != null && displayText != null) {
			label.setText(displayText);
			tag.setEnabled(true);
			tag.setText("");
		}
	}

	/**
	 * 显示当前活动
	 */
	static void showCurrentActivity(MarketingModuleActivity activity, ActivityInfo info) {
		// A null info leaves every view unchanged and schedules nothing.
		if (info != null) {
			// The state comes from the activity's currentActivity field, not from info, so the two
			// agree only when the caller passes currentActivity.
			int state = activity.getBulkState(activity.currentActivity);
			String totalBuyNum = info.getTotalBuyNum();
			// An empty or missing buyer count is shown as "0".
			if (totalBuyNum == null || "".equals(totalBuyNum)) {
				totalBuyNum = "0";
			}
			String bulkBuyTitle = info.getBulkBuyTitle();
			if (bulkBuyTitle != null) {
				// 标题以&分为两行
				if (bulkBuyTitle.indexOf("&") != -1) {
					// For example "Phone&Case" gives "Phone" and "Case". "Phone&" gives only
					// "Phone", because split drops trailing empty strings, so the second line is
					// cleared. A title without "&" leaves goodsTitle2 untouched.
					String[] titles = bulkBuyTitle.split("&");
					if (titles.length > 0) {
						activity.goodsTitle.setText(titles[0]);
						activity.goodsTitle2.setText(titles.length > 1 ? titles[1] : "");
					}
				} else {
					activity.goodsTitle.setText(bulkBuyTitle);
				}
			}
			// A stock value of "-1" hides the device-count row; INVISIBLE keeps its space in the
			// layout.
			if ("-1".equals(info.getCountinueBuyNum())) {
				activity.deviceCountLayout.setVisibility(View.INVISIBLE);
			} else {
				activity.deviceCountLayout.setVisibility(View.VISIBLE);
			}
			activity.peopleCount.setText(totalBuyNum);
			activity.oldPrice.setText(info.getGoodsPrice());
			activity.priceValue.setText(info.getBulkBuyPrice());
			activity.deviceCount.setText(info.getCountinueBuyNum());
			// 原价加删除线
			activity.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			String activityType = info.getActivityType();
			// Non-flash-sale activities pick the caption from the state and keep the old caption
			// for states 0 and 3; flash sales always count toward the start.
			if (!ActivityTypes.Miao.code.equals(activityType)) {
				switch (state) {
				case 1:
					activity.timeLabel.setText("距离结束还有 [时：分：秒]");
					break;
				case 2:
					activity.timeLabel.setText("距离开始还有 [时：分：秒]");
					break;
				default:
					break;
				}
			} else {
				activity.timeLabel.setText("距离开始还有 [时：分：秒]");
			}
			// The MD5 of the image path serves as the file name for the downloaded image.
			String fileName = Md5Util.md5(info.getGoodsPic());
			activity.goodsBitmap = activity.imageLoader.getBitmapByImagePath(info.getGoodsPic());
			// When no bitmap is available at once, the default thumbnail is shown and
			// GoodsImageCallback receives the image when loadBitmap finishes.
			if (activity.goodsBitmap == null) {
				activity.goodsThumb.setImageResource(R.drawable.product_thum_default);
				activity.goodsBitmap = activity.imageLoader.loadBitmap(info.getGoodsPic(), fileName,
						new GoodsImageCallback(activity));
			} else {
				activity.goodsThumb.setImageBitmap(activity.goodsBitmap);
			}
			switch (state) {
			case 1:
				setRunningState(activity.countdownTime, activity.immediatelyBtn, "");
				// The first tick runs immediately, then one runs every 1000 ms; states 3 and 0
				// never start the timer.
				activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
				break;
			case 2:
				setNotStartedState(activity.countdownTime, activity.immediatelyBtn, "");
				activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
				break;
			case 3:
				setEndedState(activity.countdownTime, activity.immediatelyBtn, "");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 独乐乐，众乐乐，去购买
	 * 
	 * @param activityInfo
	 */
	final void startPurchase(ActivityInfo activityInfo, View view) {
		// Nothing happens unless LoginChecker reports the user as logged in.
		if (LoginChecker.checkLogin(this, "")) {

			if (activityInfo == null)
				return;
			/* 活动类型 */
			String activityType = activityInfo.getActivityType();
			// Stored before the type check, so an activity of any other type still becomes the
			// selection without a purchase being started.
			selectedActivity = activityInfo;
			bulkBuyId = selectedActivity.getBulkBuyId();

			/* 购买 */
			if (ActivityTypes.Tuan.code.equals(activityType)) {// 团购
				new BulkBuyTask(this).execute(bulkBuyId,activityGroupId);
				// The clicked control is disabled and kept in clickedView while the group-buy
				// request runs; a null view skips this step.
				if(view!=null) {
					clickedView =view;
					clickedView.setEnabled(false);
				}
			
			}
			// 秒杀
			if (ActivityTypes.Miao.code.equals(activityType)) {// 秒杀
				// Flash sales send only the activity id; the group id is not passed.
				spikeActivity = activityInfo;
				new SpikeBuyTask(this).execute(spikeActivity.getBulkBuyId());
			}
		}

	}

	/**
	 * 计算剩余数量，大于0时返回true
	 */
	static boolean updateRemainingCount(MarketingModuleActivity activity, String limit, String bought) {
		// A null limit returns false and leaves remainingCount unchanged.
		boolean hasRemaining = false;
		if (limit != null) {
			// For example limit "10" and bought "3" store "7" and return true, while "5" and "5"
			// store "0" and return false; a null bought value makes parseInt throw.
			activity.remainingCount = String.valueOf(Integer.parseInt(limit) - Integer.parseInt(bought));
			if (activity.remainingCount != null && Integer.parseInt(activity.remainingCount) > 0) {
				hasRemaining = true;
			}
		}
		return hasRemaining;
	}

	/**
	 * 将剩余时间转化成对应的格式hh:mm:ss
	 * 
	 * @param inputCountdownSeconds
	 * @return
	 */
	private static String formatCountdown(long inputCountdownSeconds) {
		StringBuffer countdownBuffer = new StringBuffer();
		long seconds = inputCountdownSeconds, day = 0, hour = 0, minite = 0, remainder = 0;
		if (seconds > 0) {
			// Days are split off and then added back into the hour field, so the hours are not
			// capped at 24.
			day = seconds / (24 * 60 * 60);
			hour = (seconds - day * 3600 * 24) / 3600;
			minite = (seconds - day * 24 * 3600 - hour * 3600) / 60;
			// 剩余秒数
			remainder = seconds - day * 24 * 3600 - hour * 3600 - minite * 60;
			// For example 90061 s gives day 1, hour 1, minute 1, second 1 and prints "25:01:01";
			// hours are not zero-padded, so 3661 s gives "1:01:01".
			countdownBuffer
					.append(hour + day * 24)
					.append(":")
					.append(minite < 10 ? "0" + minite : minite)
					.append(":")
					.append(remainder < 10 ? "0" + remainder : remainder);
		} else {
			// Zero or negative input produces an empty string.
			countdownBuffer.append("");
		}
		return countdownBuffer.toString();
	}

	/**
	 * Same effect as disableButton: the label text is set and the button is disabled and blanked,
	 * with nothing done if any argument is null.
	 */
	static void disableButtonAtEnd(TextView label, Button button, String displayText) {
		if (label != null && button != null && displayText != null) {
			label.setText(displayText);
			button.setEnabled(false);
			button.setText("");
		}
	}

	/**
	 * 活动结束
	 * 
	 * @param countdownLabel
	 * @param timeValue
	 * @param priceValue
	 */
	static void setEndedState(TextView countdownLabel, TextView timeValue, String priceValue) {
		// The third parameter is the text for countdownLabel; callers pass "" to clear it.
		// timeValue is disabled.
		if (countdownLabel != null && timeValue != null && priceValue != null) {
			countdownLabel.setText(priceValue);
			timeValue.setEnabled(false);
			timeValue.setText("");
		}
	}

	/**
	 * 每秒更新倒计时
	 */
	static void tickCountdown(MarketingModuleActivity activity, ActivityInfo info) {
		// The counters change only when info is non-null; a null activity type afterwards skips
		// every view update.
		if (info != null) {
			// Counters stop at zero, so repeated ticks after the end keep both at 0.
			if (activity.startCountdownSeconds > 0) {
				activity.startCountdownSeconds -= 1;
			}
			if (activity.endCountdownSeconds > 0) {
				activity.endCountdownSeconds -= 1;
			}
			String activityType = info.getActivityType();
			if (activityType != null) {
				if (!ActivityTypes.Miao.code.equals(activityType)) {
					// Both counters at zero: the timer is cancelled and the ended look is applied
					// within this same tick.
					if (activity.startCountdownSeconds <= 0 && activity.endCountdownSeconds <= 0) {
						activity.countdownTimer.cancel();
						setEndedState(activity.countdownTime, activity.immediatelyBtn, "");
					}
					// The start has passed but the end has not: the text counts down to the end
					// and the control is enabled.
					if (activity.startCountdownSeconds <= 0 && activity.endCountdownSeconds > 0) {
						activity.timeLabel.setText("距离结束还有 [时：分：秒]");
						String countdown = formatCountdown(activity.endCountdownSeconds);
						setRunningState(activity.countdownTime, activity.immediatelyBtn, countdown);
					}
					// Not yet started: the text counts down to the start and the control stays
					// disabled. If start > 0 while end is 0, none of the three branches applies.
					if (activity.startCountdownSeconds > 0 && activity.endCountdownSeconds > 0) {
						activity.timeLabel.setText("距离开始还有 [时：分：秒]");
						String countdown = formatCountdown(activity.startCountdownSeconds);
						setNotStartedState(activity.countdownTime, activity.immediatelyBtn, countdown);
					}
				} else {
					activity.timeLabel.setText("距离开始还有 [时：分：秒]");
					// Flash sales track only the start counter: when it reaches zero the timer
					// stops and the control is enabled.
					if (activity.startCountdownSeconds <= 0) {
						activity.countdownTimer.cancel();
						setRunningState(activity.countdownTime, activity.immediatelyBtn, "");
					}
					if (activity.startCountdownSeconds > 0) {
						String countdown = formatCountdown(activity.startCountdownSeconds);
						setNotStartedState(activity.countdownTime, activity.immediatelyBtn, countdown);
					}
				}
			}
		}
	}

	/**
	 * Enabling counterpart of disableButton, with the same null guard.
	 */
	static void enableButton(TextView label, Button button, String displayText) {
		if (label != null && button != null && displayText != null) {
			label.setText(displayText);
			button.setEnabled(true);
			button.setText("");
		}
	}

	/**
	 * 活动即将开始
	 * 
	 * @param countdownLabel
	 * @param timeValue
	 * @param priceValue
	 */
	static void setNotStartedState(TextView countdownLabel, TextView timeValue, String priceValue) {
		// Like setEndedState, it disables timeValue; only the label text differs between the two.
		if (countdownLabel != null && timeValue != null && priceValue != null) {
			countdownLabel.setText(priceValue);
			timeValue.setEnabled(false);
			timeValue.setText("");
		}
	}

	/**
	 * 记录团购、秒杀的购买事件
	 */
	static void trackPurchase(MarketingModuleActivity activity, ActivityInfo info) {
		// Events are logged only for a logged-in user whose cached "currentUser" body has a user
		// id.
		if (info != null && LoginChecker.checkLogin(activity, "")) {
			activity.dataService.getContext();
			UserLoginResponseBody body = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
			if (body != null) {
				String userId = body.getUserId();
				if (userId != null) {
					// Group-buy events use the goods name under "bulkId"; flash-sale events use
					// the activity title under "spikeId".
					if (ActivityTypes.Tuan.code.equals(info.getActivityType())) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("bulkId", info.getBulkBuyId());
						map.put("goodsName", info.getGoodsName());
						map.put("price", info.getBulkBuyPrice());
						map.put("goodsId", info.getGoodsId());
						map.put("memberId", userId);
						activity.activityApi.logEvent("activity", "bulkBuy", map);
					}
					if (ActivityTypes.Miao.code.equals(info.getActivityType())) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("spikeId", info.getBulkBuyId());
						map.put("goodsName", info.getBulkBuyTitle());
						map.put("price", info.getBulkBuyPrice());
						map.put("goodsId", info.getGoodsId());
						map.put("memberId", userId);
						activity.activityApi.logEvent("activity", "spike", map);
					}
				}
			}
		}
	}

	/**
	 * Each call creates and shows a new progress view and replaces the stored reference.
	 */
	static void showProgress(MarketingModuleActivity activity) {
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	/**
	 * 活动图片按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the detail screen for the shown activity with its id, group id and goods id;
		// nothing happens before currentActivity is set.
		case R.id.goods_thumb:
			if (currentActivity != null) {
				Intent changeViewIntent = new Intent();
				changeViewIntent.putExtra(activityIdKey,
						currentActivity.getBulkBuyId());
				changeViewIntent.putExtra(activityGroupIdKey,
						currentActivity.getActivityGroupId());
				changeViewIntent.putExtra("ACTIVIYGOODSID",
						currentActivity.getGoodsId());

				changeViewIntent.setClass(MarketingModuleActivity.this,
						MarketingModuleIndexShowActivity.class);
				MarketingModuleActivity.this
						.startActivity(changeViewIntent);
			}
			break;
		// Passes the label itself so that a group-buy request can disable it.
		case R.id.immediately_btn:
			if (currentActivity != null)
				startPurchase(currentActivity, v);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止倒计时
		countdownTimer.cancel();
		// The timer is cancelled first, so no tick touches the views after the bitmaps are
		// released.
		BitmapUtils.recycle(goodsBitmap);
		BitmapUtils.recycle(thumbBitmap);
		if (imageLoader != null)
			imageLoader.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View view, int position,
			long rowid) {
		Object listItemAdapter = listview.getItemAtPosition(position);
		ActivityInfo clickedActivity;
		if (listItemAdapter != null) {
			// The cast assumes the list adapter holds ActivityInfo items; a null item is ignored.
			clickedActivity = (ActivityInfo) listItemAdapter;
			selectedActivity = clickedActivity;
			bulkBuyId = selectedActivity.getBulkBuyId();
			Intent changeViewIntent = new Intent();
			changeViewIntent.putExtra(activityIdKey,
					clickedActivity.getBulkBuyId());
			changeViewIntent.putExtra(activityGroupIdKey,
					clickedActivity.getActivityGroupId());
			changeViewIntent.putExtra("ACTIVIYGOODSID",
					clickedActivity.getGoodsId());
			changeViewIntent.setClass(MarketingModuleActivity.this,
					MarketingModuleIndexShowActivity.class);
			MarketingModuleActivity.this
					.startActivity(changeViewIntent);
		}

	}

}

/*
 * Shows an award wheel for a lottery draw and handles the user's answer to the result. onCreate
 * starts LoadAwardsTask; initWheel fills the cyclic wheel from awardsList, and rollTo spins it to
 * a 1-based sequence number. startLottery checks login, disables the buttons and runs
 * DrawLotteryTask. showLotteryResult reveals the result panel and re-enables accept and give-up,
 * which open another activity chosen by prizeType and close this one. The fields are
 * package-private, and each listener and task class is constructed with this activity.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;
import com.bravavik.mobile.client.widget.ArrayWheelAdapter;
import com.bravavik.mobile.client.widget.OnWheelChangedListener;
import com.bravavik.mobile.client.widget.OnWheelScrollListener;
import com.bravavik.mobile.client.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LotteryHuaweiActivity extends MenuActivity {

	/**
	 * Award entries whose SEQNO values, counted from 1, index the wheel slots; initWheel replaces
	 * null with an empty list.
	 */
	List<LotteryAwardsInfo> awardsList;
	String winFlag;
	TuanService lotteryService;
	ImageView resultImage;
	Handler handler = new LotteryHandler(this);
	/**
	 * Wheel position read just before a spin, used to compute the relative scroll distance.
	 */
	int selectedIndex;
	String resultCode;
	RelativeLayout bigBgLayout;
	RelativeLayout resultLayout;
	Button acceptButton;
	Button lotteryButton;
	String userId = "";
	String prizeType;
	private final String rollStatus = "roll";
	private final String unRollStatus = "unRoll";
	private final String emptyValue = "";
	private final int spinCount = 1;
	/**
	 * startLottery sets this to the same text as rollStatus.
	 */
	String rollState;
	// 放弃获奖按钮
	Button giveUpButton;
	String awardsId;
	/**
	 * Created on the first showProgressDialog call and reused afterwards.
	 */
	HiCDMAProgressBarforFullScreen progressDialog;
	private final String lotteryNameKey = "client_huawei_reservation_lottery_name";
	/**
	 * Wheel labels indexed by SEQNO minus one; stays null if awardsList was null when initWheel
	 * ran.
	 */
	String[] awardNames;
	// 获奖信息块的布局
	LinearLayout winButtonLayout;
	boolean isRolling = false;
	String dataKey;
	boolean isFirst = true;

	/**
	 * Not reset per call, so when no prizeType branch matches, the previous image (or null) is
	 * kept.
	 */
	Bitmap prizeBitmap;

	/**
	 * Looks the wheel up on every call, so it works only after setContentView in onCreate.
	 */
	final WheelView getWheelView() {

		return (WheelView) this.findViewById(R.id.passw_1);
	}

	/**
	 * Both listeners hold this activity and are attached to the wheel in initWheel.
	 */
	OnWheelScrollListener scrollListener = new RollScrollListener(this);
	OnWheelChangedListener changeListener = new RollChangeListener(this);

	// 显示抽奖结果图片并启用结果按钮
	void showLotteryResult() {
		if (prizeType != null && "".equals(prizeType)) {
			prizeBitmap = BitmapUtils.decodeResource(this,
					R.drawable.lottery_huawei_win_prize0);
		} else if (prizeType != null && "".equals(prizeType)) {
			prizeBitmap = BitmapUtils.decodeResource(this,
					R.drawable.lottery_huawei_win_prize1);
		} else if (prizeType != null && "".equals(prizeType)) {
			prizeBitmap = BitmapUtils.decodeResource(this,
					R.drawable.lottery_huawei_win_prize2);
		} else if (prizeType != null && "".equals(prizeType)) {
			prizeBitmap = BitmapUtils.decodeResource(this,
					R.drawable.lottery_huawei_win_prize3);
		}
		// Skipping null leaves the current image in place instead of clearing it.
		if (prizeBitmap != null) {
			resultImage.setImageBitmap(prizeBitmap);
		}
		resultLayout.setVisibility(View.VISIBLE);
		if (winFlag != null && "".equals(prizeType)) {
			giveUpButton.setText("");
			acceptButton.setText("");
		} else if (winFlag != null) {
			giveUpButton.setText("");
			acceptButton.setText("");
		}
		// Undoes the disabling done in startLottery; the draw button stays disabled.
		acceptButton.setEnabled(true);
		giveUpButton.setEnabled(true);
	}

	// 转到指定序号的奖项，额外多转十圈
	void rollTo(String seqNo) {
		// Does nothing for a null or empty seqNo; a non-numeric value throws
		// NumberFormatException.
		if (seqNo != null && !"".equals(seqNo)) {
			int target = Integer.valueOf(seqNo).intValue() - 1;
			WheelView view = getWheelView();
			view.setInterpolator(new DecelerateInterpolator());
			selectedIndex = view.getCurrentItem();
			if (awardsList != null) {
				int extraItems = awardsList.size() * 10;
				// Example: with 8 awards, current item 3 and seqNo "5", the target is 4, so the
				// wheel scrolls 4 - 3 + 80 = 81 items over 10000 ms. That is ten full turns ending
				// on item 4 of the cyclic wheel.
				view.scroll(target - selectedIndex + extraItems, 10000);
			} else {
				Toast.makeText(this, "\u62b1\u6b49\uff0c\u6ca1\u6709\u53ef\u62bd\u7684\u5956\u9879\uff01", 2000)
						.show();
			}
		}
	}

	// 按奖项序号填充轮盘
	void initWheel() {
		if (awardsList != null) {
			awardNames = new String[awardsList.size()];
			for (LotteryAwardsInfo info : awardsList) {
				// Each SEQNO must lie in 1..size: a duplicate overwrites a label, a gap leaves a
				// null label, and an out-of-range value throws ArrayIndexOutOfBoundsException.
				int index = Integer.valueOf(info.getSEQNO()).intValue() - 1;
				String smartName = info.getSMARTNAME();
				awardNames[index] = smartName;
			}
		} else {
			// The empty list keeps later size() calls from throwing.
			awardsList = new ArrayList<>();
			Toast.makeText(this, "", 2000).show();
		}
		WheelView view = getWheelView();
		view.setAdapter(new ArrayWheelAdapter<>(awardNames));
		Math.random();
		awardsList.size();
		view.setCurrentItem(0);
		view.addChangingListener(changeListener);
		view.addScrollingListener(scrollListener);
		// Cyclic mode lets rollTo's always-forward scroll wrap past the last slot.
		view.setCyclic(true);
	}

	void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new HiCDMAProgressBarforFullScreen(this);
		}
		progressDialog.show();
	}

	void startLottery() {
		rollState = "roll";
		boolean allowed;
		// Only when logged in is the user id read from the global "currentUser" cache, cast to
		// UserLoginResponseBody.
		if (AlertUi.checkLoginNoTo(this, "")) {
			if (ClientController.getController().getContext().getOverallcache("currentUser") != null) {
				Object user = ClientController.getController().getContext().getOverallcache("currentUser");
				if (user != null) {
					userId = ((UserLoginResponseBody) user).getUserId();
				}
			}
			allowed = true;
		} else {
			allowed = false;
		}
		if (allowed) {
			// Disabling the buttons blocks repeated taps while the draw task runs.
			lotteryButton.setEnabled(false);
			giveUpButton.setEnabled(false);
			acceptButton.setEnabled(false);
			new DrawLotteryTask(this, (byte) 0).execute(new Void[0]);
		} else {
			AlertUi.checkLogin(this);
		}
	}

	void giveUp() {
		// finish only schedules closing, so the intent below still starts; with a null prizeType
		// the activity just closes.
		this.finish();
		if (prizeType != null && "".equals(prizeType)) {
			startActivity(new Intent(this, ProcessAssignmentActivity.class));
			this.finish();
		} else if (prizeType != null) {
			startActivity(new Intent(this, ProcessAssignmentActivity.class));
			this.finish();
		}
	}

	void acceptPrize() {
		// A null prizeType starts nothing and only finishes; the second branch passes awardsId to
		// the order screen.
		if (prizeType != null && "".equals(prizeType)) {
			Intent intent = new Intent(this, DiyActivity.class);
			intent.putExtra("articleID", "");
			intent.putExtra("actIDarray", "");
			startActivity(intent);
		} else if (prizeType != null) {
			Intent intent = new Intent(this, HuaWeiLotterySaveOrderActivity.class);
			intent.putExtra("awardsId", awardsId);
			startActivity(intent);
		}
		this.finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lottery_huawei_layout);
		resultImage = (ImageView) this
				.findViewById(R.id.lottery_huawei_result_img);
		winButtonLayout = (LinearLayout) this
				.findViewById(R.id.lottery_huawei_win_btn_layout);
		bigBgLayout = (RelativeLayout) this
				.findViewById(R.id.lottery_big_bg_relative_layout);
		resultLayout = (RelativeLayout) this
				.findViewById(R.id.lottery_result_layout);
		this.acceptButton = (Button) this
				.findViewById(R.id.lottery_huawei_accept_btn);
		this.lotteryButton = (Button) this
				.findViewById(R.id.lottery_btn);
		giveUpButton = (Button) this
				.findViewById(R.id.lottery_huawei_giveup_btn);
		// Listener objects receive this activity so they can call its package-private methods.
		lotteryButton.setOnClickListener(new HuaweiRollButtonClickListener(this));
		this.giveUpButton.setOnClickListener(new GiveUpClickListener(this));
		this.acceptButton.setOnClickListener(new AcceptClickListener(this));
		this.lotteryService = new TuanService();

		// dataKey comes from the "data" bundle when present, otherwise from a plain intent extra.
		Bundle bundle = this.getIntent().getBundleExtra("data");
		if (bundle != null) {
			dataKey = bundle.getString("");
		} else if (this.getIntent() != null
				&& this.getIntent().getStringExtra("") != null) {
			dataKey = this.getIntent().getStringExtra("");
		}
		// Started last, after the views and lotteryService exist.
		new LoadAwardsTask(this, (byte) 0).execute(lotteryNameKey);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Drawable dawn = bigBgLayout.getBackground();
		// Clearing the background drawable's callback releases its reference to the view; the
		// drawing-cache bitmap is then recycled.
		dawn.setCallback(null);
		BitmapUtils.recycleBitmap(bigBgLayout.getDrawingCache());
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens ProcessAssignmentActivity and finishes, yet the event still reaches
		// the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 强制按退出键则返回到办理业务的页面
			startActivity(new Intent(this, ProcessAssignmentActivity.class));
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// Only the superclass behaviour runs here.
		super.onStart();
	}

}

/*
 * Shows a slot-machine style lottery screen: a frame bitmap is scanned for its transparent window,
 * a cyclic wheel of award names sits behind that window, and a result panel and draw button are
 * laid over it. onCreate starts InitDataAsync, and applyDymBean must run before buildLotteryView,
 * because the latter reads the colour, size, margins and result bitmap that applyDymBean sets.
 * buildLotteryView measures the window, converts it to screen pixels and builds the view tree.
 * fillWheel fills the wheel from awardsList, scrollToAward spins it to a sequence number, and
 * showResult shows resultMessage and turns the button back on. Many fields are state written by
 * one step and read by later ones.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.LotteryAwardsInfo;
import com.bravavik.mobile.client.domain.LotteryDymBean;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.ScreenAdapter;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;
import com.bravavik.mobile.client.widget.ArrayWheelAdapter;
import com.bravavik.mobile.client.widget.OnWheelScrollListener;
import com.bravavik.mobile.client.widget.WheelView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LotteryDynamicOnceActivity extends MenuActivity {
	LotteryDymBean dymBean;
	RelativeLayout backgroundView;
	ScrollView scrollView;

	RelativeLayout contentLayout = null;
	LinearLayout wheelContainer = null;
	RelativeLayout imageContainer = null;
	WheelView wheelView = null;
	LinearLayout resultContainer = null;
	RelativeLayout resultLayout = null;
	LinearLayout buttonLayout = null;
	TextView resultText = null;
	Button lotteryButton = null;
	List<LotteryAwardsInfo> awardsList;
	String[] awardNames;
	String buttonText = "";
	String retryText = "";
	String pendingRoll = "";
	String pendingResult = "";
	/**
	 * rollValue marks a draw started by the user; unRollValue is the mode passed by onResume.
	 */
	private final String rollValue = "roll";
	private final String unRollValue = "unRoll";
	private final String blankTextA = "";
	private final String blankTextB = "";
	private final int defaultPosition = 2;
	/**
	 * Pixel offsets from the bean; applyDymBean falls back to 20 and 80 when the bean gives an
	 * empty string.
	 */
	int resultMarginTop = 0;
	int buttonMarginTop = 0;
	String resultTextColor = "";
	String defaultTextColor = "";
	float resultTextSize = 0;
	float defaultTextSize = 20;
	int resultPadding = 20;
	private String lotteryTag = "";
	ScreenAdapter screenHelper;
	/**
	 * Bitmap width divided by screen width, e.g. a 720 px wide frame on a 480 px screen gives 1.5.
	 */
	double scaleRatio = 0.0;
	int imageHeight = 0;

	String rollState;
	HiCDMAProgressBarforFullScreen progressDialog;
	TuanService awardsService;
	String extraInfo;
	String resultMessage;
	String awardsId;

	Handler handler = new LotteryHandler(this);
	Drawable backgroundDrawable;
	/**
	 * Bounds of the transparent window, first measured in bitmap pixels and then divided by
	 * scaleRatio into screen pixels.
	 */
	int resultTop = 0;
	int resultBottom = 0;
	int resultHeight = 0;
	int resultLeft = 0;
	int resultRight = 0;
	int resultWidth = 0;
	boolean isRolling = false;
	Bitmap resultBackgroundBitmap;
	Bitmap originalBackground;
	RelativeLayout rootLayout;
	String userId = "";
	String userTimes;
	OnWheelScrollListener scrollListener = new LotteryScrollListener(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.lottery_dynamic_frame);
		awardsService = new TuanService();
		screenHelper = ScreenAdapter.getInstance(LotteryDynamicOnceActivity.this);
		new InitDataAsync(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only runs when a background drawable exists; clearing its callback detaches the drawable
		// from the view before the bitmaps are recycled.
		if (backgroundView != null && backgroundView.getBackground() != null) {
			backgroundView.getBackground().setCallback(null);
			BitmapUtils.recycle(originalBackground);
			BitmapUtils.recycle(backgroundView.getDrawingCache());
			System.gc();
		}

	}

	/**
	 * Builds Resources from the current display metrics so the BitmapDrawable is scaled for the
	 * screen's density.
	 */
	private Drawable bitmapToDrawable(Bitmap bitmap) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		WindowManager localWindowManager = getWindowManager();
		Display localDisplay = localWindowManager.getDefaultDisplay();
		localDisplay.getMetrics(localDisplayMetrics);
		Resources localResources = new Resources(getAssets(), localDisplayMetrics, null);
		return new BitmapDrawable(localResources, bitmap);
	}

	List<LotteryAwardsInfo> loadAwards(String param) {
		// The list comes straight from TuanService, which is given this activity and an
		// AwardsLoadListener for this activity.
		return awardsService.getSmartAwardsInfo(param, this, new AwardsLoadListener(this));
	}

	/**
	 * A null message leaves the text blank, a non-empty one is shown as is, and an empty one shows
	 * the retry string resource.
	 */
	void showResult() {
		lotteryButton.setEnabled(true);
		resultLayout.setVisibility(View.VISIBLE);
		String message = resultMessage;
		if (message == null) {
			resultText.setText("");
		} else if (!"".equals(message) && !"".equals(message)) {
			resultText.setText(message);
		} else {
			resultText.setText(R.string.lottery_retry);
		}
		// An empty message blanks and disables the button; any other value, null included, gives
		// the pressed background and the retry label.
		if ("".equals(resultMessage)) {
			lotteryButton.setText("");
			lotteryButton.setEnabled(false);
		} else {
			lotteryButton.setBackgroundResource(R.drawable.h_lottery_btn_p);
			lotteryButton.setText(retryText);
		}
	}

	/**
	 * Reads the window from the bitmap's alpha: Integer.toHexString gives "0" only for a fully
	 * transparent black pixel, and "ff..." for any opaque pixel, so a run starts at the first "0"
	 * pixel and ends at the next opaque one. Partly transparent pixels neither start nor end a
	 * run, and a later run overwrites the bounds of an earlier one.
	 */
	void buildLotteryView(Bitmap bitmap) {
		backgroundDrawable = bitmapToDrawable(bitmap);
		int centerX = bitmap.getWidth() / 2;
		imageHeight = bitmap.getHeight();
		// Scan the middle column for the transparent window of the frame image
		boolean inColumnWindow = false;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			String pixel = Integer.toHexString(bitmap.getPixel(centerX, y));
			if ("0".equals(pixel) && !inColumnWindow) {
				resultTop = y;
				inColumnWindow = true;
			}
			if (pixel.startsWith("ff") && inColumnWindow) {
				resultBottom = y;
				inColumnWindow = false;
			}
		}
		resultHeight = resultBottom - resultTop;
		// The row scan runs through the vertical middle of the window found in the column scan.
		int centerY = (resultTop + resultBottom) / 2;
		// Scan the middle row of that window for its horizontal bounds
		boolean inRowWindow = false;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			String pixel = Integer.toHexString(bitmap.getPixel(x, centerY));
			if ("0".equals(pixel) && !inRowWindow) {
				resultLeft = x;
				inRowWindow = true;
			}
			if (pixel.startsWith("ff") && inRowWindow) {
				resultRight = x;
				inRowWindow = false;
			}
		}
		resultWidth = resultRight - resultLeft;
		double bitmapWidth = 1.0 * bitmap.getWidth();
		scaleRatio = bitmapWidth / screenHelper.getScreenWidth();
		Log.i("info", "" + scaleRatio);
		// Convert the measured bounds from image pixels to screen pixels
		resultTop = (int) (resultTop / scaleRatio);
		resultHeight = (int) (resultHeight / scaleRatio);
		imageHeight = (int) (imageHeight / scaleRatio);
		resultBottom = (int) (resultBottom / scaleRatio);
		resultLeft = (int) (resultLeft / scaleRatio);
		resultRight = (int) (resultRight / scaleRatio);
		resultWidth = (int) (resultWidth / scaleRatio);

		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		scrollView = new ScrollView(this);
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(scrollParams);

		wheelContainer = new LinearLayout(this);
		LinearLayout.LayoutParams wheelContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wheelContainer.setLayoutParams(wheelContainerParams);
		wheelContainer.setBackgroundColor(Color.BLACK);
		wheelContainer.setOrientation(LinearLayout.VERTICAL);

		wheelView = new WheelView(this);
		// The wheel is 10 px taller than the window and its spacer 10 px shorter than resultTop,
		// so the wheel starts 10 px above the window and ends at its bottom.
		LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				resultHeight + 10);
		wheelView.setLayoutParams(wheelParams);
		LinearLayout.LayoutParams topSpaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				resultTop - 10);
		LinearLayout.LayoutParams bottomSpaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				imageHeight - resultBottom);
		TextView topSpace = new TextView(this);
		topSpace.setLayoutParams(topSpaceParams);
		new TextView(this).setLayoutParams(bottomSpaceParams);
		wheelContainer.addView(topSpace);
		wheelContainer.addView(wheelView);

		imageContainer = new RelativeLayout(this);
		RelativeLayout.LayoutParams imageContainerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageContainer.setLayoutParams(imageContainerParams);
		ImageView frameImage = new ImageView(this);
		frameImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
		// FIT_START keeps the frame at the top, lining it up with the spacer heights, which were
		// measured from the image top.
		frameImage.setScaleType(ImageView.ScaleType.FIT_START);
		frameImage.setImageDrawable(backgroundDrawable);
		imageContainer.addView(frameImage);

		resultContainer = new LinearLayout(this);
		LinearLayout.LayoutParams resultContainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		resultContainer.setLayoutParams(resultContainerParams);
		resultContainer.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout resultFrame = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lottery_result_layout, null);
		resultFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resultHeight));
		resultLayout = (RelativeLayout) resultFrame.findViewById(R.id.lottery_result_layout);
		int padding = resultPadding;
		float density = getResources().getDisplayMetrics().density;
		// The result panel is a square with the window's width as its side.
		RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(resultWidth, resultWidth);
		resultParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		resultParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		resultLayout.setLayoutParams(resultParams);
		resultLayout.setGravity(Gravity.CENTER);
		if (resultBackgroundBitmap != null) {
			resultLayout.setBackgroundDrawable(bitmapToDrawable(resultBackgroundBitmap));
		}
		resultText = (TextView) resultFrame.findViewById(R.id.lottery_result_text);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
		// resultTextColor must hold a valid colour by this point.
		resultText.setTextColor(Color.parseColor(resultTextColor));
		resultText.setTextSize(resultTextSize);
		TextView resultSpace = new TextView(this);
		// This spacer pushes the result frame down to the window top plus the configured margin.
		resultSpace.setLayoutParams(new RelativeLayout.LayoutParams(10, resultTop + resultMarginTop));
		resultContainer.addView(resultSpace);
		resultContainer.addView(resultFrame);

		buttonLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lottery_btn_layout, null);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(0, buttonMarginTop, 0, 0);
		buttonLayout.setLayoutParams(buttonParams);
		lotteryButton = (Button) buttonLayout.findViewById(R.id.lottery_btn);
		lotteryButton.setText(buttonText);
		resultContainer.addView(buttonLayout);

		contentLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentParams);
		// RelativeLayout draws children in the order they are added, so the frame image covers the
		// wheel, the wheel shows only through the transparent window, and the result panel and
		// button lie on top of both.
		contentLayout.addView(wheelContainer);
		contentLayout.addView(imageContainer);
		contentLayout.addView(resultContainer);
		scrollView.addView(contentLayout);
		rootLayout.addView(scrollView);

		awardsService = new TuanService();
		new LoadAwardsTask(this).execute();
		// The click listener is attached only after lotteryButton has been looked up above.
		lotteryButton.setOnClickListener(new LotteryButtonClickListener(this));
	}

	/**
	 * LotteryAsync runs only for a logged-in user; when the user is not logged in nothing is
	 * started.
	 */
	void startRoll(String rollMode) {
		if (checkUserLogin()) {
			new LotteryAsync(this).execute(rollMode);
		} else {
			if (unRollValue.equals(rollMode))
				;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first after onCreate, starts a roll in unRoll mode if the
		// user is logged in.
		startRoll(unRollValue);
	}

	/**
	 * Returns null when the URL is malformed; otherwise it returns whatever the inherited image
	 * cache manager gives back.
	 */
	Bitmap downloadBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			bitmap = mImageCacheManager.downlaodImage(myFileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Each empty string keeps a default value; any other value goes through Integer.valueOf, which
	 * throws NumberFormatException on non-numeric text. A text size of "18", for example, becomes
	 * 18.0f.
	 */
	void applyDymBean(LotteryDymBean bean) {
		if ("".equals(bean.getLotteryResultMarginTop())) {
			resultMarginTop = 20;
		} else {
			resultMarginTop = Integer.valueOf(bean.getLotteryResultMarginTop());
		}
		if ("".equals(bean.getLotteryBtnMarginTop())) {
			buttonMarginTop = 80;
		} else {
			buttonMarginTop = Integer.valueOf(bean.getLotteryBtnMarginTop());
		}
		if ("".equals(bean.getLotteryResultPadding())) {
			resultPadding = 20;
		} else {
			resultPadding = Integer.valueOf(bean.getLotteryResultPadding());
		}
		if ("".equals(bean.getLotteryResultTextColor())) {
			resultTextColor = defaultTextColor;
		} else {
			resultTextColor = bean.getLotteryResultTextColor();
		}
		if ("".equals(bean.getLotteryResultTextSize())) {
			resultTextSize = defaultTextSize;
		} else {
			resultTextSize = Integer.valueOf(bean.getLotteryResultTextSize()).intValue();
		}
		resultBackgroundBitmap = downloadBitmap(bean.getLotteryResultPic());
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
	 * Besides answering whether the user is logged in, this caches the id of the "currentUser"
	 * object into userId when the controller and that user exist.
	 */
	final boolean checkUserLogin() {
		boolean isLoggedIn = true;
		if (AlertUi.checkLoginNoTo(this, "")) {
			isLoggedIn = true;
			if (ClientController.getController() != null) {
				UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
				if (user != null) {
					userId = user.getUserId();
				}
			}
		} else {
			isLoggedIn = false;
		}
		return isLoggedIn;
	}

	/**
	 * A single dialog is created lazily and reused for every later call.
	 */
	void showProgress() {
		if (progressDialog == null) {
			progressDialog = new HiCDMAProgressBarforFullScreen(this);
		}
		progressDialog.show();
	}

	/**
	 * SEQNO is 1-based: an award with SEQNO "3" goes to awardNames[2]. The numbers must fit
	 * 1..size, since a larger one throws, a duplicate overwrites a slot and a gap leaves null.
	 */
	void fillWheel() {
		if (awardsList != null) {
			awardNames = new String[awardsList.size()];
			for (LotteryAwardsInfo info : awardsList) {
				int index = Integer.valueOf(info.getSEQNO()).intValue() - 1;
				String smartName = info.getSMARTNAME();
				awardNames[index] = smartName;
			}
		} else {
			awardsList = new ArrayList<LotteryAwardsInfo>();
			Toast.makeText(this, "", 2000).show();
		}
		wheelView.setAdapter(new ArrayWheelAdapter<String>(awardNames));
		// The wheel starts on item 1 and wraps around, which lets scrollToAward spin forward past
		// the end.
		wheelView.setCurrentItem(1);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCyclic(true);
	}

	/**
	 * Worked example with 8 awards, current item 1 and seqNo "4": end is 3, so the wheel scrolls 3
	 * - 1 + 40 = 42 items over 5000 ms and lands on (1 + 42) % 8 = 3.
	 */
	void scrollToAward(String seqNo) {
		if (seqNo != null) {
			int endPosition = Integer.valueOf(seqNo).intValue() - 1;
			wheelView.setInterpolator(new DecelerateInterpolator());
			int startPosition = wheelView.getCurrentItem();
			Log.i("info", "endPosition=" + endPosition);
			Log.i("info", "startPosition=" + startPosition);
			// Five whole rounds make the wheel spin before it stops on the award
			wheelView.scroll(endPosition - startPosition + awardsList.size() * 5, 5000);
		}
	}

	/**
	 * rollState is set before the login check, so the later else branch sends a logged-out user to
	 * the login check.
	 */
	void onLotteryClick() {
		rollState = rollValue;
		resultLayout.setVisibility(View.GONE);
		if (checkUserLogin()) {
			// userTimes must be non-null here; "0" means no draws are left, and any other value
			// allows a draw.
			if (!userTimes.equals("0")) {
				lotteryButton.setEnabled(false);
				// The stored order id is cleared before DrawLotteryTask runs, and the button stays
				// disabled until showResult turns it back on.
				new SharedPreferencesUtils("order_tag", this).putValue("order_id", "");
				new DrawLotteryTask(this).execute();
			} else {
				Toast.makeText(this, "\u60a8\u4eca\u65e5\u7684\u62bd\u5956\u6b21\u6570\u5df2\u7528\u5b8c\uff01", 2000)
						.show();
			}
		} else if (rollValue.equals(rollState)) {
			AlertUi.checkLogin(this);
		}
	}

	/**
	 * The DiyActivity target is replaced by the save-order screen, and nothing is started unless
	 * awardsId is non-empty, in which case this activity also finishes.
	 */
	void openSaveOrder() {
		Intent intent = new Intent(this, DiyActivity.class);
		if (awardsId != null && !"".equals(awardsId)) {
			intent.putExtra("awardsId", awardsId);
			intent.setClass(this, HuaWeiLotterySaveOrderActivity.class);
			startActivity(intent);
			finish();
		}
	}
}

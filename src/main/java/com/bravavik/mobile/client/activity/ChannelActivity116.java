/*
 * Shows a channel screen made of a left menu container, a main pane holding a scrollable channel
 * list, a check-in image and a channel button. onCreate binds these views and gives listener and
 * task objects a reference to this activity, then starts ChannelDataLoadTask. None of the
 * package-private methods below are called from inside this class. Most open... methods turn a
 * ChannelLevelOneBean's search id into an Intent: a non-empty id usually picks an index or detail
 * screen and carries the id, while a null or empty id picks a list screen. Several also copy their
 * extras into the shared search-for-home cache held by ClientController's context.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.analytics.tracking.android.EasyTracker;
import com.lorraria.mobile.client.constant.Constant;
import com.bravavik.mobile.client.core.check.ConditionChecker;
import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.net.request.LoginRequester;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.utils.ScreenAdapter;
import com.bravavik.mobile.client.view.HorizontalMenuScrollView116;
import com.bravavik.mobile.client.view.LeftMenuFactory;
import com.bravavik.mobile.client.view.ScrollListview;

import net.tsz.afinal.FinalBitmap;

import java.util.List;
import java.util.Map;

public class ChannelActivity116 extends MenuActivity {
	
	
	/**
	 * Screen width in pixels from ScreenAdapter; onCreate uses it as the exact width of the main
	 * pane.
	 */
	int screenWidth;
	ScreenAdapter screenUtils;
	private ImageView checkinImage;	
	private Button channelButton;	
	FrameLayout leftMenuContainer;
    private FrameLayout mainContainer;	
	private View rightLayoutView;
	HorizontalMenuScrollView116 menuScrollView;
	ScrollListview channelListView;
	/**
	 * Read by createLeftMenu, so it must be filled before that method runs or size() throws a
	 * NullPointerException.
	 */
	List<ChannelLevelOneBean> levelOneChannels;
	List<ChannelLevelOneBean> channelBeans;
	ChannelListAdapter channelAdapter;
	
	LoginRequester requestHelper;
	
	private Asynchronous menuHelper = null;
	
	
	/**
	 * Delegates to ActivityService.getChannelList, passing this activity and a
	 * ChannelRequestCallback bound to it, and returns the service's list unchanged as a raw List.
	 */
	List requestChannels(String s) {
		return new ActivityService().getChannelList(s, this, new ChannelRequestCallback(this));
	}
	
	/**
	 * A prepared intent wins; only when it is null is the url wrapped in an ACTION_VIEW intent so
	 * the system picks a handler. If no activity can handle either intent, startActivity throws
	 * ActivityNotFoundException.
	 */
	void openIntentOrUrl(Intent intent, String url) {
		if (intent != null) {
			startActivity(intent);
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
	
	/**
	 * The image URL comes from the view's tag, so callers must set a String tag first; any other
	 * tag type fails the cast with a ClassCastException. FinalBitmap then loads the image and
	 * shows it in the view.
	 */
	void loadImage(ImageView view) {
		Log.i("info", "getImageBitmap()-----imgUrl==");
		String tag = (String) view.getTag();
		FinalBitmap.create(this).display(view, tag);
	}
	
	/**
	 * Both branches set tuanFlag to "1"; only the index branch also carries the id as bulkBuyId.
	 */
	void openGroupBuying(ChannelLevelOneBean bean) {
		Intent intent = new Intent();
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			intent.putExtra("bulkBuyId", bean.getChannelSearchId());
			intent.putExtra("tuanFlag", "1");
			intent.setClass(this, GroupBuyingIndexActivity.class);
		} else {
			intent.putExtra("tuanFlag", "1");
			intent.setClass(this, GroupBuyingListActivity.class);
		}
		startActivity(intent);
	}
	
	// Builds the left menu from the titles of the level-one channels
	void createLeftMenu() {
		// titles[i] is taken from the i-th channel, so the menu keeps the list order of
		// levelOneChannels.
		String[] titles = new String[levelOneChannels.size()];
		for (int i = 0; i < levelOneChannels.size(); i++) {
			titles[i] = levelOneChannels.get(i).getChannelTitle();
		}
		View view = new LeftMenuFactory(this).createLeftMenu(new LeftMenuClickListener(this), titles);
		// The menu view is added to the left container at full width and height.
		leftMenuContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * A non-empty id opens the auction index with auctionId; otherwise the auction list opens with
	 * no extras.
	 */
	void openAuction(ChannelLevelOneBean bean) {
		Intent intent = new Intent();
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			intent.putExtra("auctionId", bean.getChannelSearchId());
			intent.setClass(this, BuctionIndexActivity.class);
		} else {
			intent.setClass(this, BuctionListActivity.class);
		}
		startActivity(intent);
	}
	
	/**
	 * An empty s shows and animates imageview2 and hides imageview1; any other value does the
	 * opposite. Both use the right_in animation.
	 */
	void showCheckinPopup(String s) {
		View view = LayoutInflater.from(this).inflate(R.layout.channel_qiandao, null);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		if ("".equals(s)) {
			view.findViewById(R.id.imageview1).setVisibility(View.GONE);
			view.findViewById(R.id.imageview2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.imageview2).startAnimation(animation);
		} else {
			view.findViewById(R.id.imageview2).setVisibility(View.GONE);
			view.findViewById(R.id.imageview1).setVisibility(View.VISIBLE);
			view.findViewById(R.id.imageview1).startAnimation(animation);
		}
		// Full-screen and focusable (last argument true), shown over the R.id.layout view with
		// Gravity.FILL at offset 0,0.
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.showAtLocation((View) findViewById(R.id.layout), Gravity.FILL, 0, 0);
		// The click listener is attached after showing and is handed the window itself.
		view.setOnClickListener(new CheckinPopupClickListener(this, window));
	}
	
	/**
	 * Same pattern as openAuction, with spikeId as the extra name.
	 */
	void openSpike(ChannelLevelOneBean bean) {
		Intent intent = new Intent();
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			intent.putExtra("spikeId", bean.getChannelSearchId());
			intent.setClass(this, SuperKillIndexActivity.class);
		} else {
			intent.setClass(this, SuperKillList.class);
		}
		startActivity(intent);
	}
	
	/**
	 * The id is passed without any null or empty check, so the detail screen may receive a null
	 * goodsId.
	 */
	void openProductDetail(ChannelLevelOneBean bean) {
		Intent intent = new Intent();
		intent.putExtra("goodsId", bean.getChannelSearchId());
		intent.setClass(this, MobileProductDetailActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Categorykey is cleared in the shared cache before branching, so it happens on both paths. A
	 * non-empty id opens the zero-number screen with goodsId; otherwise the category filter opens
	 * with categoryId "10008".
	 */
	void openZeroNumCard(ChannelLevelOneBean bean) {
		Intent intent = new Intent();
		ClientController.getController();
		Map<String, Object> map = ClientController.getController().getContext().getSearchforhomecache();
		ClientController.getController();
		map.put("Categorykey", "");
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			intent.putExtra("goodsId", bean.getChannelSearchId());
			intent.setClass(this, Zero_Num_and_CardActivity.class);
		} else {
			ClientController.getController();
			intent.putExtra("Categorykey", "");
			intent.putExtra("categoryId", "10008");
			intent.setClass(this, FilterResforHomeActivity.class);
		}
		startActivity(intent);
	}
	
	/**
	 * putExtras copies the bundle's keys to the top level, so groupId and name arrive as plain
	 * extras. Neither value is checked.
	 */
	void openSingleHotGoods(ChannelLevelOneBean bean) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, SingleHotGoodsActivity.class);
		bundle.putString("groupId", bean.getChannelSearchId());
		bundle.putString("name", bean.getChannelTitle());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * With a null or empty id nothing is started.
	 */
	void openMarketingModule(ChannelLevelOneBean bean) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, MarketingModuleActivity.class);
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			bundle.putString("activityGroupId", bean.getChannelSearchId());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * A non-null, non-empty id reaches the final else, so articleID carries the id and actIDarray
	 * is sent empty. Otherwise no activity is started.
	 */
	void openDiy(ChannelLevelOneBean bean) {
		Log.d("TAG", "");
		Intent intent = new Intent(this, DiyActivity.class);
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			if ("".equals(bean.getChannelSearchId())) {
				intent.putExtra("articleID", "");
			} else if ("".equals(bean.getChannelSearchId())) {
				intent.putExtra("articleID", "");
			} else if ("".equals(bean.getChannelSearchId())) {
				intent.putExtra("articleID", "");
			} else {
				intent.putExtra("articleID", bean.getChannelSearchId());
			}
			intent.putExtra("actIDarray", "");
			Log.d("TAG", "" + bean.getChannelSearchId());
			startActivity(intent);
		}
	}
	
	/**
	 * The same name and groupId values go three ways: nested in a bundle under "data", as
	 * top-level extras, and into the shared cache. The cache writes come after startActivity,
	 * which only queues the launch, so they are in place before the new screen runs.
	 */
	void openDefaultHotGoods() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("name", "");
		bundle.putString("groupId", "");
		intent.setClass(this, SingleHotGoodsActivity.class);
		intent.putExtra("data", bundle);
		intent.putExtra("name", "");
		intent.putExtra("groupId", "");
		startActivity(intent);
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("name", "");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("groupId", "");
	}
	
	/**
	 * Unlike openSingleHotGoods, the bundle is nested under "data", so the receiver must read it
	 * with getBundleExtra("data"). Nothing starts without a non-empty id.
	 */
	void openLottery(ChannelLevelOneBean bean) {
		Log.d("TAG", "");
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, LotteryActivity.class);
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			bundle.putString("", bean.getChannelSearchId());
			Log.d("TAG", "" + bean.getChannelSearchId());
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * deplementCode, categoryId "10008" and Categorykey are each written three times: to the
	 * nested "data" bundle, to the top-level extras and to the shared cache. The cache writes
	 * finish before the launch.
	 */
	void openCategoryFilter() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("deplementCode", "");
		bundle.putString("categoryId", "10008");
		ClientController.getController();
		bundle.putString("Categorykey", "");
		intent.setClass(this, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		intent.putExtra("deplementCode", "");
		intent.putExtra("categoryId", "10008");
		ClientController.getController();
		intent.putExtra("Categorykey", "");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("deplementCode", "");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("categoryId", "10008");
		ClientController.getController();
		Map<String, Object> map = ClientController.getController().getContext().getSearchforhomecache();
		ClientController.getController();
		map.put("Categorykey", "");
		startActivity(intent);
	}
	
	/**
	 * If ConditionChecker passes, the process screen opens with WELCOME_KEY as both key and value.
	 * Otherwise a non-empty id opens DiyActivity with that article.
	 */
	void openProcessAssignment(ChannelLevelOneBean bean) {
		Intent intent = new Intent();
		if (ConditionChecker.check("")) {
			intent.setClass(this, ProcessAssignmentActivity.class);
			intent.putExtra(ProcessAssignmentActivity.WELCOME_KEY, ProcessAssignmentActivity.WELCOME_KEY);
		} else if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			intent.setClass(this, DiyActivity.class);
			intent.putExtra("articleID", bean.getChannelSearchId());
			intent.putExtra("actIDarray", "");
		}
		// When neither branch set a class, the intent has no component, so the launch is skipped.
		if (intent.getComponent() != null) {
			startActivity(intent);
		}
	}
	
	/**
	 * Same triple write as openCategoryFilter, here for keywords and an empty categoryId.
	 */
	void openKeywordFilter() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "");
		bundle.putString("categoryId", "");
		intent.setClass(this, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		intent.putExtra("keywords", "");
		intent.putExtra("categoryId", "");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("keywords", "");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("categoryId", "");
		startActivity(intent);
	}
	
	/**
	 * The id only decides whether the launch happens; it is not passed to the recharge screen.
	 */
	void openRecharge(ChannelLevelOneBean bean) {
		Log.d("TAG", "");
		Intent intent = new Intent(this, ActivityForRecharge.class);
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			Log.d("TAG", "" + bean.getChannelSearchId());
			startActivity(intent);
		}
	}
	
	/**
	 * Same as openKeywordFilter except that categoryId is "10017" in all three places.
	 */
	void openSecondCategoryFilter() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "");
		bundle.putString("categoryId", "10017");
		intent.setClass(this, FilterResforHomeActivity.class);
		intent.putExtra("data", bundle);
		intent.putExtra("keywords", "");
		intent.putExtra("categoryId", "10017");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("keywords", "");
		ClientController.getController();
		ClientController.getController().getContext().getSearchforhomecache().put("categoryId", "10017");
		startActivity(intent);
	}
	
	/**
	 * searchId is set only when the id equals one of the three Constant values. Any other
	 * non-empty id still opens the presell screen, just without a searchId extra.
	 */
	void openIphonePresell(ChannelLevelOneBean bean) {
		Log.d("TAG", "");
		Intent intent = new Intent(this, IphonePresellActivity.class);
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			if (Constant.IPHONE5C.equals(bean.getChannelSearchId())) {
				intent.putExtra("searchId", Constant.IPHONE5C);
			} else if (Constant.IPHONE5S.equals(bean.getChannelSearchId())) {
				intent.putExtra("searchId", Constant.IPHONE5S);
			} else if (Constant.IPHONE4S.equals(bean.getChannelSearchId())) {
				intent.putExtra("searchId", Constant.IPHONE4S);
			}
			startActivity(intent);
		}
	}
	
	void openPromotions() {
		Intent intent = new Intent();
		intent.setClass(this, PromotionsIndexActivity.class);
		startActivity(intent);
	}
	
	/**
	 * As in openRecharge, the id gates the launch but is not forwarded.
	 */
	void openRechargeMain(ChannelLevelOneBean bean) {
		Log.d("TAG", "");
		Intent intent = new Intent(this, RechargeMainActivity.class);
		if (bean.getChannelSearchId() != null && !"".equals(bean.getChannelSearchId())) {
			Log.d("TAG", "" + bean.getChannelSearchId());
			startActivity(intent);
		}
	}
	
	// Opens recharge for a logged-in user, otherwise shows a prompt dialog
	void openRechargeForUser() {
		ClientController.getController();
		// Reads the "currentUser" entry from the overall cache; the cast throws if another type is
		// stored under that key.
		UserLoginResponseBody body = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		if (body != null) {
			// A user whose id equals "8067" gets the same prompt dialog as when no user is cached.
			if (!"8067".equals(body.getUserId())) {
				Log.d("TAG", "");
				Intent intent = new Intent();
				intent.setClass(this, RechargeMainActivity.class);
				startActivity(intent);
			} else {
				DialogUtil.createDialog6(this, new PromptDialogListener(this)).show();
			}
		} else {
			DialogUtil.createDialog6(this, new PromptDialogListener(this)).show();
		}
	}
	
	void openSiteSaleService() {
		Intent intent = new Intent();
		intent.setClass(this, SiteSaleServiceStepOneActivity2.class);
		startActivity(intent);
	}
	
	void openSiteUserManual() {
		Intent intent = new Intent();
		intent.setClass(this, SiteUserManualActivity.class);
		startActivity(intent);
	}
	
	void openSiteExperience() {
		Intent intent = new Intent();
		intent.setClass(this, SiteExperienceActivity.class);
		startActivity(intent);
	}
	
	void openAnswerQuestion() {
		Log.d("TAG", "");
		startActivity(new Intent(this, AnswerQuetionWelcomeActivity.class));
	}
	
	/**
	 * Resolved by the action string, not by a class. SINGLE_TOP reuses a login instance already on
	 * top of the task instead of stacking a second one.
	 */
	protected final void startLoginActivity() {
		Intent intent = new Intent("bravavik.login");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set; calling this after
		// setContentView throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_layout_116);
        // Runs only once the channel layout is set as content.
        super.menuFun();
        
        EasyTracker.getInstance().setContext(this); // context is your current Activity.
    	EasyTracker.getTracker().trackView("/more/about");
    	// The campaign is set from the app's encoded channel code, so views from this screen are
    	// attributed to it.
    	EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
    	
		requestHelper = new LoginRequester();
		menuHelper = new Asynchronous(this);
        
        
        screenUtils = ScreenAdapter.getInstance(this);
        screenWidth = screenUtils.getScreenWidth();
        
        checkinImage = (ImageView)findViewById(R.id.channel_qiandao);        
        channelButton = (Button)findViewById(R.id.channelBtn);
        menuScrollView = (HorizontalMenuScrollView116)findViewById(R.id.scrollView);
        // The scroll view gets the screen density before any menu movement in this method.
        menuScrollView.density = screenUtils.getDensity();
        leftMenuContainer = (FrameLayout) findViewById(R.id.leftmenu);
        mainContainer = (FrameLayout) findViewById(R.id.main);
        // Inflated with no parent, so its size comes only from the LayoutParams given to addView
        // below.
        rightLayoutView = LayoutInflater.from(this).inflate(R.layout.channel_right_layout_116, null);
        channelListView = (ScrollListview)rightLayoutView.findViewById(R.id.main_channel_listview);
        // Clears whatever the layout placed in the main container, so the right layout is its only
        // child.
        mainContainer.removeAllViews();
        mainContainer.addView(rightLayoutView, new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        
        channelButton.setOnClickListener(new ChannelButtonClickListener(this));
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
        checkinImage.setOnClickListener(new CheckinClickListener(this));
        // The adapter is attached before the load task starts, so the list already has an adapter
        // when loading begins.
        channelAdapter = new ChannelListAdapter(this);
        
        
        channelListView.setAdapter(channelAdapter);
        
        new ChannelDataLoadTask(this).execute();
        
        menuScrollView.hideMenu(200);
        
        
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs MenuActivity's selectfun with 1 on every start, including returns from the screens
		// this activity opens.
		super.selectfun(1);
		// Paired with activityStop in onStop so the tracker sees matching start and stop events
		// for this activity.
		EasyTracker.getInstance().activityStart(this);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
}

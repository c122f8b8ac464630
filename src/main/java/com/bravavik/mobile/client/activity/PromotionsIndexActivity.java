/*
 * Promotions screen with a slide-out left menu. onCreate inflates the right-hand channel list into
 * the main container at full screen width, wires the top-button and list-item clicks, starts a
 * PromotionsLoadTask and hides the menu. The static helpers take the activity explicitly and work
 * on its package-visible fields. requestPromotionLevels goes through ActivityService with a
 * PromotionsRequestListener. buildLeftMenu turns the titles in promotionlevels into menu entries,
 * and loadLayoutImage displays the image named by a layout's tag. One fixed pool of three threads
 * is held statically and shared by every instance.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.PromotionsIndexLevelBean;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.utils.ScreenAdapter;
import com.bravavik.mobile.client.view.HorizontalMenuScrollView116;
import com.bravavik.mobile.client.view.LeftMenuFactory;
import com.bravavik.mobile.client.view.ScrollListview;

import net.tsz.afinal.FinalBitmap;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PromotionsIndexActivity extends MenuActivity {

	FrameLayout leftMenuContainer;
	private FrameLayout mainContainer;
	HorizontalMenuScrollView116 menuScrollView;
	TitleAdapter titleAdapter;
	ScrollListview channelListView;
	/** 屏幕宽度 */
	int screenWidth;
	List<PromotionsIndexLevelBean> promotionlevels;

	private ScreenAdapter screenHelper;
	private Asynchronous adapterHelper = null;

	/******** 控件对象start ********/
	private Button topButton;// 顶部按钮
	/******** 控件对象end ********/

	// 默认的线程池
	private static ExecutorService executorPool = Executors
			.newFixedThreadPool(3);

	// 请求活动分类列表
	static List requestPromotionLevels(PromotionsIndexActivity activity, String params) {
		// Returns the list that getPromotionsInfos returns; the same request also reports to a
		// PromotionsRequestListener bound to this activity.
		return new ActivityService().getPromotionsInfos(params, activity,
				new PromotionsRequestListener(activity));
	}

	// 按照layout的tag加载图片
	static void loadLayoutImage(PromotionsIndexActivity activity, LinearLayout layout) {
		// The tag must be a String, since a tag of any other type makes this cast throw
		// ClassCastException; the tag value is passed to FinalBitmap as the image source.
		String tag = (String) layout.getTag();
		FinalBitmap.create(activity).display(layout, tag);
	}

	// 用活动标题生成左侧菜单
	static void buildLeftMenu(PromotionsIndexActivity activity) {
		// When promotionlevels is null, no menu is added. Otherwise titles keep the list order, so
		// three levels give three titles and entry i matches promotionlevels.get(i).
		if (activity.promotionlevels != null) {
			String[] titles = new String[activity.promotionlevels.size()];
			for (int i = 0; i < activity.promotionlevels.size(); i++) {
				titles[i] = activity.promotionlevels.get(i).getPromotionsTitle();
			}
			View leftMenu = new LeftMenuFactory(activity).createLeftMenu(
					new LeftMenuClickListener(activity), titles);
			// Each call adds another view, so calling this twice stacks two menus in the
			// container.
			activity.leftMenuContainer.addView(leftMenu,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotionsindex);
		adapterHelper = new Asynchronous(PromotionsIndexActivity.this);
		// 获取屏幕宽度start
		screenHelper = ScreenAdapter.getInstance(this);
		screenWidth = screenHelper.getScreenWidth();
		// 获取屏幕宽度end

		// 控件对象start
		topButton = (Button) findViewById(R.id.promotions_top_btn);
		menuScrollView = (HorizontalMenuScrollView116) findViewById(R.id.scrollView);
		leftMenuContainer = (FrameLayout) findViewById(R.id.leftmenu);
		mainContainer = (FrameLayout) findViewById(R.id.promotions_main);
		// 控件对象end

		// main start
		// 带右侧的频道layout
		View mainChannelLayout = LayoutInflater.from(
				PromotionsIndexActivity.this).inflate(
				R.layout.channel_right_layout_116, null);
		channelListView = (ScrollListview) mainChannelLayout
				.findViewById(R.id.main_channel_listview);
		// The panel is fixed to the screen width in pixels, so it fills the screen while the left
		// menu is hidden.
		mainContainer.addView(mainChannelLayout, new ViewGroup.LayoutParams(screenWidth,
				ViewGroup.LayoutParams.FILL_PARENT));
		// 顶部点击事件
		topButton.setOnClickListener(new TopButtonClickListener(this));

		// 右侧listView点击事件
		channelListView
				.setOnItemClickListener(new ChannelItemClickListener(this));

		// The scroll view receives the density before the menu is hidden below.
		menuScrollView.density = screenHelper.getDensity();
		new PromotionsLoadTask(this, (byte) 0).execute(new String[0]);

		// 隐藏菜单栏
		menuScrollView.hideMenu(200);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			// Called right after finish so the exit uses slide_up_in_1 and the next screen enters
			// with no animation.
			overridePendingTransition(0, R.anim.slide_up_in_1);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}

/*
 * Shows upcoming activities on four swipeable pages, each chosen by one of four title buttons with
 * an indicator bar beneath. onCreate binds the views, caches the highlight and gray colors,
 * allocates a four-slot items array, starts a load task, and attaches page-change and dialog
 * listeners built with this activity. doClick moves the pager and recolors every button and bar.
 * The static helpers check activity items for a missing price and split date-time strings.
 * onDestroy clears the helper cache and recycles the logo bitmap.
 */
package com.bravavik.mobile.client.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.TuanCardInfo;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

/**
 * 
 * 前言通告里面的活动界面,显示团购、竞拍、秒杀等活动
 * 
 * 
 */
public class AdvanceNoticeActivity extends MenuActivity {

	int tuanColor;
	int grayColor;
	Button tuanButton;
	Button jingpaiButton;
	Button miaoshaButton;
	Button haokaButton;
	TextView indicatorOne;
	TextView indicatorTwo;
	TextView indicatorThree;
	TextView indicatorFour;

	ViewPager viewPager;
	HiCDMAProgressBarView progressView;

	/**
	 * Allocated with four slots in onCreate, matching the four pages the title buttons select.
	 */
	Object[] items;

	LayoutInflater layoutInflater;

	Asynchronous noticeHelper;

	NoticeLoadTask noticeTask;

	Bitmap logoBitmap;

	public int currentTab;

	private RelativeLayout pastDueLayout;

	/**
	 * Turns a color resource id into a state list for button text. doClick and onCreate pass the
	 * ptButton color for the selected title and title_normal for the others.
	 */
	final ColorStateList loadColorState(int colorId) {
		return getResources().getColorStateList(colorId);
	}

	/**
	 * 判断活动对象是否缺少价格
	 */
	static boolean isPriceMissing(Object item) {
		// Each of the four known item types is checked against its own price getter: goods price
		// for TuanInfo and TuanCardInfo, start price for AuctionInfo and old goods price for
		// SpikeInfo. Any other object, including null, gives false because instanceof fails.
		if (item instanceof TuanInfo) {
			return ((TuanInfo) item).getGoodsPrice() == null;
		}
		if (item instanceof AuctionInfo) {
			return ((AuctionInfo) item).getStartPrice() == null;
		}
		if (item instanceof SpikeInfo) {
			return ((SpikeInfo) item).getOldGoodsPrice() == null;
		}
		return item instanceof TuanCardInfo
				&& ((TuanCardInfo) item).getGoodsPrice() == null;
	}

	/**
	 * 把"日期 时间"字符串拆成日期和时间两部分
	 */
	static String[] splitDateTime(String dateTime) {
		String[] parts = new String[2];
		// This assumes the date fills characters 0 to 9 with one separator at index 10. For
		// "yyyy-MM-dd HH:mm:ss" it gives "yyyy-MM-dd" and "HH:mm:ss". A string shorter than 11
		// characters throws StringIndexOutOfBoundsException, and null throws NullPointerException.
		String date = dateTime.substring(0, 10).trim();
		String time = dateTime.substring(11, dateTime.length()).trim();
		parts[0] = date;
		parts[1] = time;
		return parts;
	}

	static void showProgress(AdvanceNoticeActivity activity) {
		// Each call creates and shows a fresh progress view and stores it in the field.
		activity.progressView = new HiCDMAProgressBarView(activity);
		activity.progressView.show();
	}

	public void doClick(View view) {
		// Each case selects the page whose index is the button's position, 0 to 3. Only that
		// button gets the ptButton text color and only its bar the highlight color; all others get
		// title_normal and gray. An unlisted id changes nothing.
		switch (view.getId()) {
		case R.id.notice_title_tuangou:
			viewPager.setCurrentItem(0);
			tuanButton.setTextColor(loadColorState(R.color.ptButton));
			jingpaiButton.setTextColor(loadColorState(R.color.title_normal));
			miaoshaButton.setTextColor(loadColorState(R.color.title_normal));
			haokaButton.setTextColor(loadColorState(R.color.title_normal));

			indicatorOne.setBackgroundColor(tuanColor);
			indicatorTwo.setBackgroundColor(grayColor);
			indicatorThree.setBackgroundColor(grayColor);
			indicatorFour.setBackgroundColor(grayColor);

			break;
		case R.id.notice_title_jingpai:
			viewPager.setCurrentItem(1);
			tuanButton.setTextColor(loadColorState(R.color.title_normal));
			jingpaiButton.setTextColor(loadColorState(R.color.ptButton));
			miaoshaButton.setTextColor(loadColorState(R.color.title_normal));
			haokaButton.setTextColor(loadColorState(R.color.title_normal));

			indicatorOne.setBackgroundColor(grayColor);
			indicatorTwo.setBackgroundColor(tuanColor);
			indicatorThree.setBackgroundColor(grayColor);
			indicatorFour.setBackgroundColor(grayColor);

			break;
		case R.id.notice_title_miaosha:
			viewPager.setCurrentItem(2);
			tuanButton.setTextColor(loadColorState(R.color.title_normal));
			jingpaiButton.setTextColor(loadColorState(R.color.title_normal));
			miaoshaButton.setTextColor(loadColorState(R.color.ptButton));
			haokaButton.setTextColor(loadColorState(R.color.title_normal));

			indicatorOne.setBackgroundColor(grayColor);
			indicatorTwo.setBackgroundColor(grayColor);
			indicatorThree.setBackgroundColor(tuanColor);
			indicatorFour.setBackgroundColor(grayColor);

			break;
		case R.id.notice_title_haoka:
			viewPager.setCurrentItem(3);
			tuanButton.setTextColor(loadColorState(R.color.title_normal));
			jingpaiButton.setTextColor(loadColorState(R.color.title_normal));
			miaoshaButton.setTextColor(loadColorState(R.color.title_normal));
			haokaButton.setTextColor(loadColorState(R.color.ptButton));

			indicatorOne.setBackgroundColor(grayColor);
			indicatorTwo.setBackgroundColor(grayColor);
			indicatorThree.setBackgroundColor(grayColor);
			indicatorFour.setBackgroundColor(tuanColor);

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance_notice);

		viewPager = (ViewPager) findViewById(R.id.advance_notice_viewpager);
		tuanButton = (Button) findViewById(R.id.notice_title_tuangou);
		jingpaiButton = (Button) findViewById(R.id.notice_title_jingpai);
		miaoshaButton = (Button) findViewById(R.id.notice_title_miaosha);
		haokaButton = (Button) findViewById(R.id.notice_title_haoka);
		pastDueLayout = (RelativeLayout) findViewById(R.id.past_due_message_layout);

		indicatorOne = (TextView) findViewById(R.id.select_color_red_one);
		indicatorTwo = (TextView) findViewById(R.id.select_color_red_two);
		indicatorThree = (TextView) findViewById(R.id.select_color_red_three);
		indicatorFour = (TextView) findViewById(R.id.select_color_red_four);

		// Resolved once here so the indicator bars can reuse plain color ints.
		tuanColor = getResources().getColor(R.color.ptButton);
		grayColor = getResources().getColor(R.color.gray);

		items = new Object[4];

		// The task starts before noticeHelper and layoutInflater are assigned, so both are still
		// null at this point.
		NoticeLoadTask loadTask = new NoticeLoadTask(this);
		loadTask.execute();

		noticeHelper = new Asynchronous(this);
		layoutInflater = LayoutInflater.from(this);

		pastDueLayout.setOnClickListener(new NoticeDialogClickListener(this));

		viewPager.setOnPageChangeListener(new NoticePageChangeListener(this));

		// This is the same state doClick gives the first title, matching the pager's default page
		// 0.
		tuanButton.setTextColor(loadColorState(R.color.ptButton));
		indicatorOne.setBackgroundColor(tuanColor);
		indicatorTwo.setBackgroundColor(grayColor);
		indicatorThree.setBackgroundColor(grayColor);
		indicatorFour.setBackgroundColor(grayColor);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放缓存内存
		if (noticeHelper != null)
			noticeHelper.clear();

		// Recycling frees the logo's pixel memory when the screen is destroyed.
		BitmapUtils.recycle(logoBitmap);
		System.gc();

	}

}

package com.bravavik.mobile.client.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页的广告容器：左右滑动翻页，最后一页再向左滑即跳过广告
 */
public class PageViewGroup extends ViewGroup {

	public interface SkipListener {
		public void skipToMainHome();
	}

	public interface OnPageChangeListener {
		public void loadImage(int currentItem);
	}

	private Scroller scroller;
	private SkipListener skipListener;
	private OnPageChangeListener pageListener;
	private PageControlView pageControlView;
	private int currentPage;
	private float downX;
	private boolean stopped;

	public PageViewGroup(Context context) {
		this(context, null);
	}

	public PageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setSkipListener(SkipListener listener) {
		this.skipListener = listener;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	public void setPageControlView(PageControlView view) {
		this.pageControlView = view;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** 显示第一页 */
	public void init() {
		stopped = false;
		currentPage = 0;
		scrollTo(0, 0);
		if (getChildCount() > 0 && pageListener != null) {
			pageListener.loadImage(0);
		}
	}

	/** 停止翻页动画，不再响应滑动 */
	public void stop() {
		stopped = true;
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
	}

	/** 翻到指定页；越过最后一页时跳过广告 */
	public void snapToPage(int page) {
		// Negative pages are ignored, so swiping right on the first page does nothing. While
		// stopped, there is neither a page change nor a skip.
		if (stopped || page < 0) {
			return;
		}
		// Going past the last page calls the skip listener instead of scrolling, and currentPage
		// keeps its value.
		if (page >= getChildCount()) {
			if (skipListener != null) {
				skipListener.skipToMainHome();
			}
			return;
		}
		int delta = page * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so moving one 720-pixel page takes 720
		// ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		currentPage = page;
		if (pageControlView != null) {
			pageControlView.setCurrentPage(page);
		}
		if (pageListener != null) {
			pageListener.loadImage(page);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// postInvalidate brings another draw, and with it another computeScroll, until the
		// scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is measured with the group's own specs, so each page is as large as the
			// group.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i sits i widths to the right, so scrollX = page * width shows that page.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// Returning true on DOWN is what lets the later UP reach this view.
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// A swipe must go past a quarter of the width, which is integer-divided. Shorter
			// swipes change nothing, because the pages never follow the finger.
			if (dx < -getWidth() / 4) {
				snapToPage(currentPage + 1);
			} else if (dx > getWidth() / 4) {
				snapToPage(currentPage - 1);
			}
			return true;
		default:
			return true;
		}
	}
}

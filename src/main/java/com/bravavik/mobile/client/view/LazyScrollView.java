package com.bravavik.mobile.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 瀑布流用的 ScrollView：滚动到底部、顶部或中间时通知监听器（底部时加载下一页）
 */
public class LazyScrollView extends ScrollView {

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onScroll();
	}

	private View view;
	private OnScrollListener onScrollListener;

	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 取得滚动的内容（第一个子控件），用于判断是否到底
	 */
	public View getView() {
		// This must be called after content is added. Until then view is null and onBottom never
		// fires.
		view = getChildAt(0);
		return view;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		// At the bottom when offset plus visible height reaches the content height: t=1200 with
		// height 800 and content 2000. Bottom is checked first, so content shorter than the view
		// reports onBottom even at t=0. The callbacks repeat on every scroll change.
		if (view != null && t + getHeight() >= view.getMeasuredHeight()) {
			onScrollListener.onBottom();
		} else if (t == 0) {
			onScrollListener.onTop();
		} else {
			onScrollListener.onScroll();
		}
	}
}

package com.bravavik.mobile.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖排显示适配器的各项，当前项居中；scroll 按给定项数和时长滚动（循环时首尾相接），
 * 滚动开始、结束与当前项改变时通知监听器。
 */
public class WheelView extends View {

	/** 可见的项数 */
	private static final int VISIBLE_ITEMS = 3;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private Interpolator interpolator = new DecelerateInterpolator();
	/** 滚动中当前项之后的小数部分，用于绘制 */
	private float scrollOffset = 0;
	private ValueAnimator animator;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(Color.BLACK);
		centerPaint.setTextSize(22 * density);
		centerPaint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Goes back to the first item without notifying change listeners.
		currentItem = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// A non-cyclic wheel ignores an out-of-range index and keeps its current item.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Negative indexes wrap as well. With count 5, -1 becomes 4 and 7 becomes 2.
			index = ((index % count) + count) % count;
		}
		// Listeners hear only real changes. Setting the index already current fires nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	/**
	 * 从当前项滚过 itemsToScroll 项，用时 time 毫秒；不循环时停在首项或末项。
	 */
	public void scroll(int itemsToScroll, int time) {
		// Cancelling a running scroll still ends it, so its finish listeners are notified before
		// the new scroll starts.
		if (animator != null) {
			animator.cancel();
		}
		// Captured once, so steps are counted from where this scroll began, not from items reached
		// mid-animation.
		final int start = currentItem;
		animator = ValueAnimator.ofFloat(0, itemsToScroll);
		animator.setDuration(time);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// floor keeps the offset in [0, 1) for backward scrolls too. For example, -1.25
				// gives passed -2 and offset 0.75.
				int passed = (int) Math.floor(value);
				scrollOffset = value - passed;
				setCurrentItem(start + passed);
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationStart(Animator animation) {
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(WheelView.this);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				scrollOffset = 0;
				// A cancelled scroll keeps the item its last update reached.
				if (!cancelled) {
					// A non-cyclic target past either end is ignored by setCurrentItem. The wheel
					// then stays on the last valid item reached.
					setCurrentItem(start + ((Float) ((ValueAnimator) animation).getAnimatedValue()).intValue());
				}
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		animator.start();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private String itemText(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	private int itemHeight() {
		// Each row is twice the centre text size. For example, 22 * density 2 gives 44px text and
		// 88px rows.
		return (int) (centerPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Three rows tall, e.g. 264px at 88px rows, unless the parent's spec forces another
		// height.
		int height = itemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = itemHeight();
		// Shifting up by the fractional offset slides the next item toward the centre as the
		// scroll advances.
		float centerY = getHeight() / 2f - scrollOffset * itemHeight;
		float x = getWidth() / 2f;
		// Draws one extra row above and below (i from -2 to 2) so rows entering or leaving
		// mid-scroll are painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = itemText(currentItem + i);
			if (text != null) {
				Paint p = i == 0 ? centerPaint : paint;
				// Subtracting half of descent + ascent centres the glyphs vertically on the row's
				// y.
				canvas.drawText(text, x, centerY + i * itemHeight - (p.descent() + p.ascent()) / 2, p);
			}
		}
	}
}

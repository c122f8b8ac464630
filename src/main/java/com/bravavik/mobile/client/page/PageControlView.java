package com.bravavik.mobile.client.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告页下方的页码圆点，当前页为实心白点
 */
public class PageControlView extends View {
	private int count;
	private int currentPage;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public int getCount() {
		return count;
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each dot's radius is a quarter of the height and the centres are 4 radii apart. Height
		// 20 gives radius 5 and gap 20; 3 dots in width 200 start at (200-40)/2 = 80, so the
		// centres are 80, 100 and 120.
		float radius = getHeight() / 4f;
		float gap = radius * 4;
		float start = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			// If currentPage is outside 0..count-1, every dot is gray.
			paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
		}
	}
}

/*
 * An ImageView that the user can drag with one finger and pinch-zoom with two. It does this by
 * moving and resizing its own frame, not by transforming the bitmap. Touch events switch mode
 * between NONE, DRAG and ZOOM. Move events then relayout the view or resize it. On release, the
 * view's bounds are pulled back relative to the ZoomImageLayout given to the constructor.
 * defaultWidth, captured on the first touch, limits zooming to between half and three times that
 * width.
 */
package com.bravavik.mobile.client.imageView;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bravavik.mobile.client.activity.ZoomImageLayout;

public class ZoomImageView extends ImageView {
	private int defaultWidth;
	private int mode = NONE;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	public static final int BIGGER = 3;
	public static final int SMALLER = 4;
	/**
	 * Fraction of the current size added or removed on each side per zoom step; a 400-pixel-wide
	 * view changes by 16 pixels per side.
	 */
	private float scale = 0.04f;
	private TranslateAnimation trans;
	private int start_x, start_y, stop_x, stop_y;// 记录拖动的动作的参数
	private float beforeLenght, afterLenght;// 两触点长度
	private ZoomImageLayout zoom;

	public ZoomImageView(Context context, ZoomImageLayout zoom) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.zoom = zoom;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Zero means the width is not yet recorded, so the width at the first touch becomes the
		// zoom reference for later steps.
		if (defaultWidth == 0) {
			defaultWidth = getWidth();
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			stop_x = (int) ev.getRawX();
			stop_y = (int) ev.getRawY();
			// start_x and start_y are the finger's offset inside the view, so raw position minus
			// this offset gives the view's new left and top.
			start_x = (int) ev.getX();
			start_y = stop_y - getTop();
			if (ev.getPointerCount() == 2)
				beforeLenght = spacing(ev);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only when the fingers are more than 10 pixels apart, so the baseline
			// distance is never near zero.
			if (spacing(ev) > 10f) {
				mode = ZOOM;
				beforeLenght = spacing(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			// When the view fits inside the container both ways, each edge that crosses the
			// container's edge is pushed back inside it.
			if (mode == DRAG && getHeight() < zoom.getHeight()
					&& getWidth() < zoom.getWidth()) {
				if (getTop() < zoom.getTop())
					layout(getLeft(), zoom.getTop(), getRight(), zoom.getTop()
							+ getHeight());
				if (getBottom() > zoom.getBottom())
					layout(getLeft(), zoom.getBottom() - getHeight(),
							getRight(), zoom.getBottom());
				if (getLeft() < zoom.getLeft())
					layout(zoom.getLeft(), getTop(), zoom.getLeft() + getWidth(),
							getBottom());
				if (getRight() > zoom.getRight())
					layout(zoom.getRight() - getWidth(), getTop(),
							zoom.getRight(), getBottom());
			}
			// When wider than the container, neither horizontal edge may pass the container's
			// middle; with a 480-wide container, a right edge at 200 is moved to 240.
			if (getWidth() > zoom.getWidth()) {
				if (getRight() < zoom.getWidth() / 2) {
					layout(zoom.getWidth() / 2 - getWidth(), getTop(),
							zoom.getWidth() / 2, getBottom());
				} else if (getLeft() > zoom.getWidth() / 2) {
					layout(zoom.getWidth() / 2, getTop(), zoom.getWidth() / 2
							+ getWidth(), getBottom());
				}
			}
			if (getHeight() > zoom.getHeight()) {
				if (getBottom() < zoom.getHeight() / 2) {
					layout(getLeft(), zoom.getHeight() / 2 - getHeight(),
							getRight(), zoom.getHeight() / 2);
				} else if (getTop() > zoom.getHeight() / 2) {
					layout(getLeft(), zoom.getHeight() / 2, getRight(),
							zoom.getHeight() / 2 + getHeight());
				}
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// The layout uses the raw point stored at the previous event, then stores the
				// current one, so the view trails the finger by one event. Targets 88 or 85 pixels
				// or more from the current left or top are skipped.
				if (Math.abs(stop_x - start_x - getLeft()) < 88
						&& Math.abs(stop_y - start_y - getTop()) < 85) {
					setPosition(stop_x - start_x, stop_y - start_y, stop_x
							+ getWidth() - start_x, stop_y - start_y
							+ getHeight());
					stop_x = (int) ev.getRawX();
					stop_y = (int) ev.getRawY();
				}
			} else if (mode == ZOOM) {
				if (spacing(ev) > 10f) {
					afterLenght = spacing(ev);
					float gapLenght = afterLenght - beforeLenght;
					// Each step needs a change of more than 5 pixels. The baseline resets only
					// after a step, so smaller changes add up.
					if (gapLenght != 0 && Math.abs(gapLenght) > 5f) {
						if (gapLenght > 0f) {
							setScale(scale, BIGGER);
						} else {
							setScale(scale, SMALLER);
						}
						beforeLenght = afterLenght;
					}
				}
			}
			break;
		}
		return true;
	}

	private void setScale(float temp, int flag) {
		if (flag == BIGGER) {
			int tempLeft = getLeft() - (int) (getWidth() * temp);
			int tempTop = getTop() - (int) (getHeight() * temp);
			int tempRight = getRight() + (int) (getWidth() * temp);
			int tempBottom = getBottom() + (int) (getHeight() * temp);
			// Growing by 0.04 per side turns a width of 400 into 432. The step is applied only
			// while the new width stays below three times defaultWidth.
			if (tempRight - tempLeft < defaultWidth * 3) {
				this.setFrame(tempLeft, tempTop, tempRight, tempBottom);
			}
		}

		else if (flag == SMALLER) {
			int tempLeft = getLeft() + (int) (getWidth() * temp);
			int tempTop = getTop() + (int) (getHeight() * temp);
			int tempRight = getRight() - (int) (getWidth() * temp);
			int tempBottom = getBottom() - (int) (getHeight() * temp);
			// Shrinking stops once the new width would be half of defaultWidth or less.
			if (tempRight - tempLeft > defaultWidth / 2) {
				this.setFrame(tempLeft, tempTop, tempRight, tempBottom);
			}
		}
	}

	private void setPosition(int left, int top, int right, int bottom) {
		this.layout(left, top, right, bottom);
	}

}

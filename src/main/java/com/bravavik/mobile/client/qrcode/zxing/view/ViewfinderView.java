package com.bravavik.mobile.client.qrcode.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.qrcode.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * Draws the dimmed mask, green corner marks, a moving scan line and candidate result points over
 * the camera framing rect. Once a result bitmap is set, it shows that bitmap instead and the
 * animation stops.
 */
public final class ViewfinderView extends View {
	private static final String TAG = "log";

	private static final long ANIMATION_DELAY_MS = 10L;
	private static final int MAX_ALPHA = 255;

	private static final int CORNER_THICKNESS = 10;

	private static final int RESULT_POINT_RADIUS = 6;

	private static final int SCANNER_SPEED = 5;

	private static final int POINT_PADDING = 5;

	/** The density. */
	private static float density;

	/** The Constant TEXT_SIZE_DP. */
	private static final int TEXT_SIZE_DP = 16;

	/** The Constant TEXT_OFFSET_DP. */
	private static final int TEXT_OFFSET_DP = 30;

	/** The paint. */
	private Paint paint;

	/** The length of the corner marks. */
	private int cornerLength;

	/** The scan line y. */
	private int scanLineY;

	/** The frame bottom line y. */
	private int frameBottom;

	/** The result bitmap. */
	private Bitmap resultBitmap;

	/** The mask color. */
	private final int maskColor;

	/** The result color. */
	private final int resultColor;

	/** The initialized. */
	boolean initialized;

	/** The point color. */
	private final int pointColor;

	/** The last result points. */
	private Collection<ResultPoint> lastResultPoints;

	/** The result points. */
	private Collection<ResultPoint> resultPoints;

	/**
	 * Instantiates a new viewfinder view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attributes
	 */
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// density is static, so the most recently constructed view sets it for every instance.
		// Text size in onDraw is scaled by it, and so is the corner length here: at density 2.0,
		// cornerLength is 40 px.
		density = context.getResources().getDisplayMetrics().density;
		cornerLength = (int) (20 * density);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		pointColor = resources.getColor(R.color.possible_result_points);
		resultPoints = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		// The scan line starts from the first non-null frame only. Later passes wrap it using the
		// current frame.top.
		if (!initialized) {
			initialized = true;
			scanLineY = frame.top;
			frameBottom = frame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The right and bottom strips start one pixel past frame.right and frame.bottom, so the
		// frame's last column and row stay unmasked.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(MAX_ALPHA);
			// With a result shown, the mask above is painted in resultColor and nothing else is
			// drawn or rescheduled.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {

			// Draw green corner marks around the framing rect
			paint.setColor(Color.GREEN);

			// top-left
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
					frame.top + CORNER_THICKNESS, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS,
					frame.top + cornerLength, paint);

			// top-right
			canvas.drawRect(frame.right - cornerLength, frame.top, frame.right,
					frame.top + CORNER_THICKNESS, paint);
			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right,
					frame.top + cornerLength, paint);

			// bottom-left
			canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS,
					frame.left + cornerLength, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left
					+ CORNER_THICKNESS, frame.bottom, paint);

			// bottom-right
			canvas.drawRect(frame.right - cornerLength,
					frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom,
					paint);
			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom
					- cornerLength, frame.right, frame.bottom, paint);

			// Move the scan line down and wrap it back to the top
			scanLineY += SCANNER_SPEED;
			// The line moves 5 px per pass. In a 300 px tall frame it takes 60 passes to wrap,
			// which is at least 0.6 s at the 10 ms delay.
			if (scanLineY >= frame.bottom) {
				scanLineY = frame.top;
			}
			// The scan line is 6 px tall (scanLineY ±3) and inset POINT_PADDING from each side. It
			// is still green from the corner marks.
			canvas.drawRect(frame.left + POINT_PADDING, scanLineY - 3,
					frame.right - POINT_PADDING, scanLineY + 3, paint);
			paint.setColor(Color.WHITE);

			paint.setTextSize(TEXT_SIZE_DP * density);
			// setColor resets the alpha, so the alpha must be set after it. This makes the hint
			// text translucent white.
			paint.setAlpha(64);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
			canvas.drawText(getResources().getString(
					R.string.scan_text),
					frame.left, frame.bottom + (float) TEXT_OFFSET_DP * density,
					paint);

			// Both sets are snapshotted before the swap. Points from this pass are drawn full size
			// and become the "last" set. The previous pass's points are drawn at half radius and
			// half alpha, then dropped on the next pass.
			Collection<ResultPoint> currentPossible = resultPoints;
			Collection<ResultPoint> currentLast = lastResultPoints;
			int frameLeft = frame.left;
			int frameTop = frame.top;
			if (currentPossible.isEmpty()) {
				lastResultPoints = null;
			} else {
				// Start a fresh set for the next frame and keep these as the last points
				resultPoints = new HashSet<ResultPoint>(5);
				lastResultPoints = currentPossible;
				paint.setAlpha(MAX_ALPHA);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frameLeft + point.getX(), frameTop
							+ point.getY(), RESULT_POINT_RADIUS, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(MAX_ALPHA / 2);
				paint.setColor(pointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frameLeft + point.getX(), frameTop
							+ point.getY(), RESULT_POINT_RADIUS / 2, paint);
				}
			}

			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	/**
	 * Clearing the bitmap restarts the animation, because onDraw only posts its next delayed
	 * redraw when no bitmap is set.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Sets the result bitmap.
	 * 
	 * @param barcode
	 *            An image of the decoded barcode.
	 */
	public void setResultBitmap(Bitmap barcode) {
		// A non-null bitmap stops the scan animation after this redraw.
		this.resultBitmap = barcode;
		invalidate();
	}

	/**
	 * Adds the possible result point.
	 * 
	 * @param point
	 *            the point
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		// onDraw offsets these points by frame.left and frame.top, so they are taken as
		// frame-relative coordinates.
		resultPoints.add(point);
	}

}

/*
 * Gallery that clamps fast horizontal flings: when the fling speed exceeds a density-scaled
 * threshold, Gallery receives a velocity of only SPEED in the same direction, while slower flings
 * pass through unchanged.
 */
package com.bravavik.mobile.client.entitys;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AddGallery extends Gallery {
	
	//快速滑动时传给父类的速度
	int SPEED  = 1;
	
	/**
	 * Fling threshold in pixels: 15 dp from the one-argument constructor and 20 dp from the
	 * others.
	 */
	int FLINGTHRESHOLD;

	public AddGallery(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// Rounds dp to pixels. At density 2.0 this gives (int)(30.5) = 30.
		FLINGTHRESHOLD = (int) (15 * density + 0.5f);
		setStaticTransformationsEnabled(true);
	}

	public AddGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		FLINGTHRESHOLD = (int) (20 * density + 0.5f);
		setStaticTransformationsEnabled(true);
	}

	public AddGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		FLINGTHRESHOLD = (int) (20 * density + 0.5f);
		setStaticTransformationsEnabled(true);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only strictly larger magnitudes are clamped. With a threshold of 30, velocityX 1200
		// becomes 1 and -900 becomes -1, while 30 passes through unchanged.
		if(velocityX > FLINGTHRESHOLD)
			return super.onFling(e1, e2, SPEED, velocityY);
		else if(velocityX < -FLINGTHRESHOLD)
			return super.onFling(e1, e2, -SPEED, velocityY);
		else
			return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	

}

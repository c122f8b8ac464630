/*
 * Container with absolute positioning that adds itself to a parent, filling it, and shows one
 * ZoomImageView at a time, sized and centred from the bitmap's dimensions. Each setImageBitmap
 * call replaces the previous view.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.bravavik.mobile.client.imageView.ZoomImageView;

public class ZoomImageLayout extends AbsoluteLayout {

	private ZoomImageView tv = null;
	@SuppressWarnings("unused")
	private int screenW, screenH;
	private Context context;
	private int imgW, imgH;

	public ZoomImageLayout(Context context, ViewGroup parentView) {
		super(context);
		this.context = context;

		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parentView.addView(this, parm);

	}

	public void setImageBitmap(Bitmap bm) {
		removeView(tv);// 删除以前的图片

		tv = new ZoomImageView(context, this);
		// With a null bitmap, the previous image's width and height are kept for sizing.
		if (bm != null) {
			tv.setImageBitmap(bm);
			this.imgW = bm.getWidth();
			this.imgH = bm.getHeight();
		}
		// 如果在现实中产生越界的行为进行越界处理.
		if (imgW > this.getWidth() || imgH > this.getHeight()) {
			// If either side exceeds the layout, both sides are scaled once by 0.57 and truncated.
			// For example, a 1000x800 bitmap in a 600x600 layout becomes about 570x456, centred at
			// offsets near 15 and 72.
			imgW = (int) (imgW * 0.57);
			imgH = (int) (imgH * 0.57);
		}
		AbsoluteLayout.LayoutParams mTop = new AbsoluteLayout.LayoutParams(
				imgW, imgH, imgW == this.getWidth() ? 0 : (getWidth() - imgW)/2,
				imgH == this.getHeight() ? 0 : (getHeight() - imgH) / 2);
		
		tv.setLayoutParams(mTop);
		this.addView(tv);
	}
}

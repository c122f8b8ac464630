package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

// 天翼生活应用产品页：预览图
class GalleryImageAdapter extends BaseAdapter {
	private final Context context;
	private final int[] imageIds;

	GalleryImageAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Each image is 120 dp wide and 1.5 times as tall. At density 2.0 that is 240 × 360 px.
		int size = (int) (120 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new Gallery.LayoutParams(size, size * 3 / 2));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageResource(imageIds[position]);
		return image;
	}
}

package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bravavik.mobile.client.domain.EsActivitiesRecordInfo;

// 参赛作品展示：点击作品看大图及介绍
class WorkImageClickListener implements View.OnClickListener {
	private final PhotoContestWorkDisplayActivity activity;

	WorkImageClickListener(PhotoContestWorkDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the work's index, which must be an Integer valid for both records and
		// imagePaths.
		int index = (Integer) v.getTag();
		EsActivitiesRecordInfo work = activity.records.get(index);
		ImageView image = new ImageView(activity);
		// Only an image already in the cache is used; an image not yet loaded shows the default
		// thumbnail.
		Bitmap bitmap = activity.imageCache.getBitmapByImagePath(activity.imagePaths.get(index));
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(R.drawable.product_thum_default);
		}
		new AlertDialog.Builder(activity).setTitle(work.getPictureName())
				.setMessage(work.getPictureAuthor() + "：" + work.getPictureDetail()).setView(image)
				.setPositiveButton(R.string.photo_contest_ok, null).show();
	}
}

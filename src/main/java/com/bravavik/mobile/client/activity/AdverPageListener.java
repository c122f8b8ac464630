/*
 * Loads ad pager images on demand. When the pager asks for an item, the listener takes that item's
 * image name from the activity's prefStore extras and picks a storage directory. It then reads
 * "<name>.png" from that directory into the image view at the same index. The extras and
 * imageViews arrays are indexed by the same position, so both need an entry for every index the
 * pager passes.
 */
package com.bravavik.mobile.client.activity;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.bravavik.mobile.client.page.PageViewGroup;
import com.bravavik.mobile.client.utils.AppPathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class AdverPageListener implements PageViewGroup.OnPageChangeListener {

	final AdverActivity activity;

	AdverPageListener(AdverActivity adverActivity) {
		this.activity = adverActivity;
	}

	/* 动态加载图片 */
	@Override
	public void loadImage(int currentItem) {
		String imageName = activity.prefStore.getExtras()[currentItem].toString();
		// When external storage is mounted, the app storage path is used; otherwise a fixed
		// DOWNLOAD folder under the data directory, built from the package name.
		String filePath = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? AppPathUtil.getStoragePath(activity)
				: Environment.getDataDirectory() + "/data/"
				+ AppPathUtil.getPackageName(activity)
				+ "/cdma/DOWNLOAD";
		// A view that already reports a drawable is skipped, so a page is not read from disk
		// twice.
		if (activity.imageViews[currentItem].getDrawable() != null) {
			return;
		}
		File file = new File(filePath, imageName + ".png");
		File parentFile = file.getParentFile();
		// A missing file leaves the view unchanged and raises no error.
		if (file.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				Drawable drawable = Drawable.createFromStream(is, imageName);
				activity.imageViews[currentItem].setBackgroundDrawable(drawable);
				if (is != null) {
					is.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;

import com.bravavik.mobile.client.async.Asynchronous;

/**
 * 营销活动页与活动详情页：商品图片下载完成后显示
 */
class GoodsImageCallback implements Asynchronous.ImageCb {
	private MarketingModuleActivity listActivity;
	private MarketingModuleIndexShowActivity showActivity;

	/**
	 * Only one of the two activities is set. imagecb uses the list activity when it is set,
	 * otherwise the show activity.
	 */
	GoodsImageCallback(MarketingModuleActivity activity) {
		this.listActivity = activity;
	}

	GoodsImageCallback(MarketingModuleIndexShowActivity activity) {
		this.showActivity = activity;
	}

	public void imagecb(Bitmap bitmap, String url) {
		// A null bitmap leaves both the stored goodsBitmap and the view unchanged.
		if (bitmap == null) {
			return;
		}
		if (listActivity != null) {
			listActivity.goodsBitmap = bitmap;
			listActivity.goodsThumb.setImageBitmap(bitmap);
		} else {
			showActivity.goodsBitmap = bitmap;
			showActivity.goodsImage.setImageBitmap(bitmap);
		}
	}
}

package com.bravavik.mobile.client.domain;

import android.graphics.Bitmap;

/**
 * 验证码：服务器画的验证码图片
 */
public class ValidationInfo {

	/**
	 * Holds an Android Bitmap and is not Serializable, so it cannot go into an Intent as a
	 * Serializable extra.
	 */
	private Bitmap image;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}

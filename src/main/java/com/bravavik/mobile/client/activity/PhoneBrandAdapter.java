package com.bravavik.mobile.client.activity;

import android.content.Context;

import com.bravavik.mobile.client.domain.ClassificationItemBean;

import java.util.List;

/**
 * 手机品牌宫格：品牌图标与名称
 */
class PhoneBrandAdapter extends CategoryAdapter {

	PhoneBrandAdapter(Context context, List<ClassificationItemBean> items, ClassifyPhoneBrandActivity activity) {
		// Reuses CategoryAdapter with the brand page's brandIcons, and passes false as the last
		// flag.
		super(context, items, activity.brandIcons, false);
	}
}

package com.bravavik.mobile.client.activity;

import android.content.Context;

import com.bravavik.mobile.client.domain.ClassificationItemBean;

import java.util.List;

/**
 * 操作系统列表：图标与名称
 */
class ClassificationListAdapter extends CategoryAdapter {

	ClassificationListAdapter(Context context, List<ClassificationItemBean> items, OperationSystemActivity activity) {
		// Icons come from the activity's platformIcons rather than from the caller.
		super(context, items, activity.platformIcons, true);
	}
}

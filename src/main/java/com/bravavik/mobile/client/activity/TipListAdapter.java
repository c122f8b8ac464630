package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// 3G体验：只有提示文字的列表
class TipListAdapter extends ArrayAdapter<String> {
	private final SiteExperienceActivity activity;

	TipListAdapter(Context context, SiteExperienceActivity activity, List<String> tips) {
		// One tip per row in the platform's one-line layout.
		super(context, android.R.layout.simple_list_item_1, tips);
		this.activity = activity;
	}
}

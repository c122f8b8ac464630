package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

// 终端介绍：菜单各项
class TerminalMenuAdapter extends ArrayAdapter<String> {
	private final SiteExperienceTerminalActivity activity;

	TerminalMenuAdapter(Context context, SiteExperienceTerminalActivity activity, String[] items) {
		// Each string is one row in the platform's one-line layout.
		super(context, android.R.layout.simple_list_item_1, items);
		this.activity = activity;
	}
}

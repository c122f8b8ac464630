/*
 * Shows a fixed four-entry terminal menu in a ListView; TerminalMenuAdapter renders menuItems and
 * receives this activity as both of its first two arguments.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.widget.ListView;

/**
 * 终端介绍
 */
public class SiteExperienceTerminalActivity extends MenuActivity {
	private ListView listView;
	private TerminalMenuAdapter adapter;

	public String menuItems[] = { "终端基本资料", "体验功能", "操作说明", "体验演示" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_experience_terminal);

		listView = (ListView) findViewById(R.id.site_experience_terminal_listview);

		adapter = new TerminalMenuAdapter(SiteExperienceTerminalActivity.this, this, menuItems);

		listView.setAdapter(adapter);
	}

}

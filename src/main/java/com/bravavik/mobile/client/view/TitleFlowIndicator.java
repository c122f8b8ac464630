package com.bravavik.mobile.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 显示 ViewFlow 各页的标题：当前页的标题居中，两旁是前后页的标题
 */
public class TitleFlowIndicator extends TextView implements FlowIndicator {

	private TitleProvider titleProvider;
	private ViewFlow viewFlow;

	public TitleFlowIndicator(Context context) {
		super(context);
	}

	public TitleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleProvider(TitleProvider provider) {
		titleProvider = provider;
	}

	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
	}

	public void onSwitched(View view, int position) {
		if (titleProvider == null) {
			return;
		}
		// Without an adapter, count is position + 1, so no next title is shown.
		int count = viewFlow != null && viewFlow.getAdapter() != null ? viewFlow.getAdapter().getCount() : position + 1;
		StringBuilder text = new StringBuilder();
		// Neighbours appear only when they exist. Page 0 of 3 shows "【A】   B ›".
		if (position > 0) {
			text.append("‹ ").append(titleProvider.getTitle(position - 1)).append("   ");
		}
		text.append("【").append(titleProvider.getTitle(position)).append("】");
		if (position + 1 < count) {
			text.append("   ").append(titleProvider.getTitle(position + 1)).append(" ›");
		}
		setText(text);
	}

	/**
	 * Titles change only on a page switch, not while scrolling.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv) {
	}
}

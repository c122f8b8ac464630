package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 搜索历史列表：点一条按它再搜索
 */
class SearchHistoryAdapter extends BaseAdapter {
	private final SeekVoiceActivity activity;

	SearchHistoryAdapter(SeekVoiceActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null history counts as zero rows, so the list shows empty instead of failing.
		return activity.historyItems == null ? 0 : activity.historyItems.size();
	}

	public Object getItem(int position) {
		return activity.historyItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled row to reuse.
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_auto_complete_item, null);
		}
		final String content = activity.historyItems.get(position).getSearchContent();
		TextView text = (TextView) convertView.findViewById(R.id.home_search_item);
		text.setText(content);
		// Set on every bind, not only on inflate, so a recycled row searches its current text.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchButtonListener.search(activity, content);
			}
		});
		return convertView;
	}
}

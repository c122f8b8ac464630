package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ServiceNode3gMessage;

// 3G 辅导站点列表：站点名称与地址
class NodeListAdapter extends BaseAdapter {
	private final SiteMessageActivity activity;

	/**
	 * The byte argument is not used.
	 */
	NodeListAdapter(SiteMessageActivity activity, byte unused) {
		this.activity = activity;
	}

	void attachTo(ListView listView) {
		listView.setAdapter(this);
	}

	@Override
	public int getCount() {
		// messages can be null before anything is loaded; that counts as zero rows.
		return activity.messages == null ? 0 : activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Both texts are set on every call, so a reused row never keeps old
		// values.
		if (convertView == null) {
			// simple_list_item_2 shows the station name in text1 and the address in text2.
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ServiceNode3gMessage message = activity.messages.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getSTATIONNAME());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getADDRESS());
		return convertView;
	}
}

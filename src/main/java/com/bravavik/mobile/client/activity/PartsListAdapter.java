package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ClassificationItemBean;

import java.util.List;

/**
 * 手机配件列表：名称
 */
class PartsListAdapter extends BaseAdapter {
	private final Context context;
	private final List<ClassificationItemBean> items;

	PartsListAdapter(Context context, List<ClassificationItemBean> items, PhonePartsActivity activity) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when there is no recycled row, and reuse it otherwise.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classification_list_items, null);
		}
		((TextView) convertView.findViewById(R.id.classification_title)).setText(items.get(position).getCategoryName());
		// Even positions (0, 2, 4) get the first bar and odd ones the second. This is set on every
		// call because a recycled row keeps its old background.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.zero_number_and_card_listbar
				: R.drawable.zero_number_and_card_listbar_2);
		return convertView;
	}
}

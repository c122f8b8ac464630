/*
 * Feeds a string array into the feedback spinner. It keeps ArrayAdapter's closed view but draws
 * each open drop-down row with a custom layout.
 */
package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FeedBackSpinnerAdapter extends ArrayAdapter<String> {
	final FeedBackActivity activity;

	FeedBackSpinnerAdapter(FeedBackActivity activity, Context context,
			int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		/**
		 * Spinner展开后的下拉项使用自定义布局
		 */
		if (convertView == null) {
			// Inflates only when no recycled row is given. Passing parent with false takes its
			// layout params without attaching the row.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.spinner_item, parent, false);
		}

		TextView item_name = (TextView) convertView
				.findViewById(R.id.spinner_textview);
		item_name.setText(getItem(position));

		return convertView;
	}
}

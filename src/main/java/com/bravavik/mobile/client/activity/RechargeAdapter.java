package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.PerpaidPerpaidsResponseBody;

import java.util.List;

// 充值记录列表：号码与面值，时间与状态
class RechargeAdapter extends BaseAdapter {
	final Myty_rechargeActivity activity;
	final List<PerpaidPerpaidsResponseBody> items;

	RechargeAdapter(Myty_rechargeActivity activity, List<PerpaidPerpaidsResponseBody> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Built-in two-line row: text1 holds the number and face value, text2 the time and
			// status.
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PerpaidPerpaidsResponseBody item = items.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getMobile() + "  充值"
				+ item.getFaceValue() + "元");
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCreateTime() + "  "
				+ item.getStatus());
		// Backgrounds alternate by position. Position 0 is the first row, so even indices get
		// list_odd_row.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.list_odd_row : R.drawable.list_even_row);
		return convertView;
	}
}

package com.common.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ServiceNode3gProvince;

import java.util.List;

/**
 * 3G 辅导站点的省份列表，每行显示省份名称；getItem 为该行的省份对象。
 */
public class ProvinceAdapter extends BaseAdapter {
	private final Context context;
	private final List<ServiceNode3gProvince> provinces;

	public ProvinceAdapter(Context context, List<ServiceNode3gProvince> provinces) {
		this.context = context;
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		// The list passed in is read directly, so it must not be null. Changes to it show after
		// notifyDataSetChanged.
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its layout, and only its text is replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(provinces.get(position).getPROVINCENAME());
		return convertView;
	}
}

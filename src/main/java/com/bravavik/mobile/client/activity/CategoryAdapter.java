package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ClassificationItemBean;

import java.util.List;

/**
 * 特色手机列表：图标与名称；分类列表与品牌宫格也用它
 */
class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<ClassificationItemBean> items;
	private final int[] icons;
	// 列表行隔行换底色，宫格不换
	private final boolean striped;

	CategoryAdapter(Context context, List<ClassificationItemBean> items, SpecialMobileActivity activity) {
		// The list form takes its icons from the activity and stripes the rows.
		this(context, items, activity.categoryIcons, true);
	}

	/**
	 * icons needs one entry per item position; a shorter array throws in getView.
	 */
	CategoryAdapter(Context context, List<ClassificationItemBean> items, int[] icons, boolean striped) {
		this.context = context;
		this.items = items;
		this.icons = icons;
		this.striped = striped;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classification_list_items, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.classification_icon);
		// Icon and visibility are set on every call, because recycled views keep their old state.
		icon.setImageResource(icons[position]);
		icon.setVisibility(View.VISIBLE);
		((TextView) convertView.findViewById(R.id.classification_title)).setText(items.get(position).getCategoryName());
		if (striped) {
			// Even positions get listbar and odd ones listbar_2; for example, rows 0 and 2 match.
			convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.zero_number_and_card_listbar
					: R.drawable.zero_number_and_card_listbar_2);
		}
		return convertView;
	}
}

package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.domain.PromotionsIndexLevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销活动首页右侧：当前栏目下的活动，每行以活动图片为背景并显示标题
 */
class TitleAdapter extends BaseAdapter {
	private final PromotionsIndexActivity activity;
	/**
	 * Starts empty, so the list can draw before any level is set.
	 */
	private List<ChannelLevelOneBean> items = new ArrayList<ChannelLevelOneBean>();

	TitleAdapter(PromotionsIndexActivity activity) {
		this.activity = activity;
	}

	/** 显示这个栏目下的活动 */
	void setLevel(PromotionsIndexLevelBean level) {
		// A level with no sub-promotions shows an empty list. The list is kept without copying.
		items = level.getSubPromotions() != null ? level.getSubPromotions() : new ArrayList<ChannelLevelOneBean>();
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.promotions_index_item, null);
		}
		ChannelLevelOneBean item = items.get(position);
		// The item layout's root must be a LinearLayout, or this cast fails.
		LinearLayout banner = (LinearLayout) convertView;
		// The tag is set on every bind, before the image load, so a recycled row carries the
		// current item's picture.
		banner.setTag(item.getChannelPic());
		PromotionsIndexActivity.loadLayoutImage(activity, banner);
		((TextView) convertView.findViewById(R.id.promotions_item_title)).setText(item.getChannelTitle());
		return convertView;
	}
}

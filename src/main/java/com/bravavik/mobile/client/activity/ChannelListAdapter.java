package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;

/**
 * 右侧的子频道列表：图片、标题、说明
 */
class ChannelListAdapter extends BaseAdapter {
	private final ChannelActivity116 activity;

	ChannelListAdapter(ChannelActivity116 activity) {
		this.activity = activity;
	}

	public int getCount() {
		// A null list counts as empty, but getItem and getView assume a list is set.
		return activity.channelBeans == null ? 0 : activity.channelBeans.size();
	}

	public Object getItem(int position) {
		return activity.channelBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.channel_right_item, null);
		}
		ChannelLevelOneBean bean = activity.channelBeans.get(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.channel_item_pic);
		// The tag holds the picture address for loadImage, so it must be set before the call.
		pic.setTag(bean.getChannelPic());
		activity.loadImage(pic);
		((TextView) convertView.findViewById(R.id.channel_item_title)).setText(bean.getChannelTitle());
		((TextView) convertView.findViewById(R.id.channel_item_describe)).setText(bean.getChannelDescribe());
		return convertView;
	}
}

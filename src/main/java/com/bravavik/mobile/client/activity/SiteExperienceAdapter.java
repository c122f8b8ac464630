package com.bravavik.mobile.client.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.SiteExperienceBean;

import java.util.List;

// 3G体验：应用体验的列表，每行图标与名称
class SiteExperienceAdapter extends BaseAdapter {
	private final SiteExperienceActivity activity;
	private final List<SiteExperienceBean> items;

	SiteExperienceAdapter(SiteExperienceActivity activity, List<SiteExperienceBean> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list is kept without copying and must not be null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.site_experience_item, parent, false);
		}
		SiteExperienceBean bean = items.get(position);
		((ImageView) convertView.findViewById(R.id.site_experience_item_img)).setImageResource(bean.getSiteExperienceImage());
		((TextView) convertView.findViewById(R.id.site_experience_item_title)).setText(bean.getSiteExperienceTitle());
		return convertView;
	}
}

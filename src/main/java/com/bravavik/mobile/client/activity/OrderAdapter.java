package com.bravavik.mobile.client.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.History;

import java.util.List;

// 浏览记录列表：图片、名称、价格，行背景交替
class OrderAdapter extends BaseAdapter {
	final Myty_rememActivity activity;
	final List<History> items;

	OrderAdapter(Myty_rememActivity activity, List<History> items) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.myty_remem_listitem, parent, false);
		}
		History history = items.get(position);
		((TextView) convertView.findViewById(R.id.myty_remem_name)).setText(history.getName());
		((TextView) convertView.findViewById(R.id.myty_remem_price)).setText("￥" + history.getPrice());
		final ImageView image = (ImageView) convertView.findViewById(R.id.myty_remem_img);
		// The default thumbnail is set first, so a recycled row does not show the previous
		// record's image while loading.
		image.setImageResource(R.drawable.product_thum_default);
		final String url = history.getImagePath();
		// The tag records which URL this row now wants.
		image.setTag(url);
		// A null or empty path keeps the default thumbnail.
		if (url != null && url.length() > 0) {
			activity.loadImage(url, new ImageCallback() {
				public void imageLoaded(Drawable drawable) {
					// 行已被复用给别的记录时不再设置
					if (url.equals(image.getTag())) {
						image.setImageDrawable(drawable);
					}
				}
			});
		}
		// Rows alternate by position: positions 0, 2, 4 use list_odd_row, counting rows from one.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.list_odd_row : R.drawable.list_even_row);
		return convertView;
	}
}

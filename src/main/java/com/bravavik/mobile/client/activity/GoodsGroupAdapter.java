package com.bravavik.mobile.client.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.List;

/**
 * 商品分组列表：缩略图、名称、价格、赠品
 */
class GoodsGroupAdapter extends BaseAdapter {
	private final Context context;
	private final List<GoodsGroupResponseBody> items;
	private final ListView listView;
	private final Asynchronous imageLoader;

	GoodsGroupAdapter(Context context, List<GoodsGroupResponseBody> items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		this.imageLoader = new Asynchronous(context);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_resforhome_item_show, null);
		}
		GoodsGroupResponseBody goods = items.get(position);
		String name = goods.getGoodsNameLong();
		((TextView) convertView.findViewById(R.id.filter_resforhome_goodslongname))
				.setText(name != null && name.trim().length() > 0 ? name : goods.getGoodsName());
		((TextView) convertView.findViewById(R.id.filter_resforhome_shopPrice)).setText(goods.getShopPrice());
		TextView market = (TextView) convertView.findViewById(R.id.filter_resforhome_marketprice);
		market.setText("￥" + goods.getMarketPrice());
		market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String gift = goods.getGoodsGiftInfo();
		((TextView) convertView.findViewById(R.id.filter_resforhome_goodsgifts))
				.setText(gift != null && gift.trim().length() > 0 ? "送：" + gift : "");
		ImageView thumb = (ImageView) convertView.findViewById(R.id.filter_resforhome_goodsthumb);
		String url = goods.getGoodsThumb();
		// The row is tagged with its URL so the download callback can find it by tag. If the view
		// was recycled for another URL, the lookup misses it and the bitmap is dropped.
		thumb.setTag(url);
		String fileName = Md5Util.md5(url);
		// The disk cache file is FILEPATH plus the URL's MD5 plus ".image". It is checked on the
		// UI thread before any download starts.
		Bitmap cached = BitmapFactory.decodeFile(Asynchronous.FILEPATH + fileName + ".image");
		if (cached != null) {
			thumb.setImageBitmap(cached);
		} else {
			// The placeholder also clears any bitmap left on a recycled view.
			thumb.setImageResource(R.drawable.product_thum_default);
			imageLoader.loadBitmap(url, fileName, new Asynchronous.ImageCb() {
				public void imagecb(Bitmap bitmap, String imageUrl) {
					ImageView view = (ImageView) listView.findViewWithTag(imageUrl);
					if (view != null && bitmap != null) {
						view.setImageBitmap(bitmap);
					}
				}
			});
		}
		// Position 0 is the first row, so even positions get list_odd_row.
		convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.list_odd_row : R.drawable.list_even_row);
		return convertView;
	}
}

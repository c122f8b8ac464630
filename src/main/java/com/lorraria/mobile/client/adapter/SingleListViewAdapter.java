/*
 * Binds at most count goods items to rows showing a thumbnail, name, struck-through market price
 * and shop price. Decoded thumbnails sit in a map of soft references keyed by the position as a
 * string, so the garbage collector may clear them under memory pressure. An item's raw image bytes
 * are decoded when present. Otherwise the cached bitmap is reused, or the default product image is
 * decoded if neither exists.
 */
package com.lorraria.mobile.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.domain.GoodsFilterResponseBody;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class SingleListViewAdapter extends BaseAdapter implements ViewTreeObserver.OnPreDrawListener {
 
	private Context mContext;
 
	private LayoutInflater mLayoutInflater;
	
	private Holder holder;
	private List<GoodsFilterResponseBody> mGoodsFilterResponseBodyList;
	private BitmapFactory.Options options;
	private HashMap<String, SoftReference<Bitmap>> myBitmap = null;
	
	/**
	 * The row count comes from this field, capped at the size of the list.
	 */
	public int count = 5;
	
	public SingleListViewAdapter(Context context,List<GoodsFilterResponseBody> mGoodsFilterResponseBodys) {
		this.mContext = context;
		this.mGoodsFilterResponseBodyList = mGoodsFilterResponseBodys;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		options = new BitmapFactory.Options();
		myBitmap = new HashMap<String, SoftReference<Bitmap>>();
	}
	
	@Override
	public int getCount() {
		return Math.min(count, mGoodsFilterResponseBodyList.size());
	}
   
	@Override
	public Object getItem(int position) {
		return mGoodsFilterResponseBodyList.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.single_hot_list_item, null);
			holder = new Holder();
			holder.introduction = (TextView) convertView.findViewById(R.id.single_goods_introduction);
			holder.thumb = (ImageView) convertView.findViewById(R.id.single_goods_thumb);
			holder.market = (TextView) convertView.findViewById(R.id.single_goods_market_price);
			holder.price = (TextView) convertView.findViewById(R.id.single_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// 缓存
		GoodsFilterResponseBody goodsBody = mGoodsFilterResponseBodyList.get(position);
		
		Bitmap bm = null;
		// A cleared soft reference gives null here, sending the row to the default-image or
		// byte-decode branch.
		if(myBitmap.get(String.valueOf(position)) != null){
			bm = myBitmap.get(String.valueOf(position)).get();
		}
		byte[] bmbt = goodsBody.getImageData();
		
		try {
			// Both decodes use RGB_565, two bytes per pixel; the options object is shared across
			// calls.
			if (bmbt == null && bm == null) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bm = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.product_thum_default, options);
			} else if (bmbt != null || bm.isRecycled()) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bm = BitmapFactory.decodeByteArray(bmbt, 0, bmbt.length,
						options);
				myBitmap.put(String.valueOf(position),
						new SoftReference<Bitmap>(bm));
			}
		} catch (Exception e) {

		}
		holder.thumb.setImageBitmap(bm);
		holder.introduction.setText(goodsBody.getGoodsName());
		holder.market.setText(goodsBody.getMarketPrice());
		holder.market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.price.setText(goodsBody.getShopPrice());
		return convertView;
	}
	
	private final class Holder {
		public ImageView thumb;
		public TextView introduction;
		public TextView market;
		public TextView price;
	}

	@Override
	public boolean onPreDraw() {
		return false;
	}
	
	
}

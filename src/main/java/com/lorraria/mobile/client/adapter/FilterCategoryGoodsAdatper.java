/*
 * Shows filtered goods as rows with a thumbnail, name, struck-through market price, shop price and
 * gift line, on backgrounds that alternate by position. A recycled row is reused only when its tag
 * is this adapter's Holder. A thumbnail is first read from a disk file named by the MD5 of its
 * URL. If that file is missing, a default image is shown and an Asynchronous load starts, whose
 * callback finds the target ImageView by its URL tag. addItems and removeItems change the list
 * given to the constructor.
 */
package com.lorraria.mobile.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.GoodsFilterResponseBody;
import com.bravavik.mobile.client.utils.Md5Util;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class FilterCategoryGoodsAdatper extends BaseAdapter {

	private Context mContext;
	private ListView mListView;
	private List<GoodsFilterResponseBody> items;
	private LayoutInflater mLayoutInflater;
	/**
	 * Points to the holder of the row last bound and is overwritten on each getView call.
	 */
	private Holder holder;
	private BitmapFactory.Options options;
	private ItemBackgroud mItemBackgroud;
	private HashMap<String, SoftReference<Bitmap>> myBitmap = null;
	private Asynchronous mAsynchronous;
	DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public FilterCategoryGoodsAdatper(Context context,List<GoodsFilterResponseBody> list,ListView listView) {
		this.mContext = context;
		this.items = list;
		this.mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mListView = listView;
		options = new BitmapFactory.Options();
		myBitmap = new HashMap<String, SoftReference<Bitmap>>();
		mItemBackgroud = new ItemBackgroud();
	}

	/**
	 * Appends to the constructor's list in place, so the caller's list grows too.
	 */
	public void addItems(List<GoodsFilterResponseBody> list) {
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	public void removeItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing.
		return  position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null || !(convertView.getTag() instanceof Holder)){
			holder = new Holder();
			convertView = mLayoutInflater.inflate(R.layout.filter_resforhome_item_show, null); 
			holder.goodsName = (TextView)convertView.findViewById(R.id.filter_resforhome_goodslongname);
			holder.goodsGifts = (TextView)convertView.findViewById(R.id.filter_resforhome_goodsgifts);
			holder.thumb = (ImageView)convertView.findViewById(R.id.filter_resforhome_goodsthumb);
			holder.market = (TextView)convertView.findViewById(R.id.filter_resforhome_marketprice);
			holder.price = (TextView)convertView.findViewById(R.id.filter_resforhome_shopPrice);
			convertView.setTag(holder); 
		}else{
			holder = (Holder)convertView.getTag();
		}
		// A new loader is created for every row bound.
		mAsynchronous = new Asynchronous(mContext);
		final GoodsFilterResponseBody goodsBody = items.get(position);
		if(goodsBody != null){
			// The URL tag lets the callback find this ImageView later; if the row is rebound to
			// another item first, the old URL no longer matches and the bitmap is not set.
			holder.thumb.setTag(goodsBody.getGoodsThumb());
			String goodsURL = Md5Util.md5(goodsBody.getGoodsThumb());
			Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH+goodsURL+".image");
			if(cachedImage == null){
				holder.thumb.setImageResource(R.drawable.product_thum_default);
				mAsynchronous.loadBitmap(goodsBody.getGoodsThumb(), goodsURL, new Asynchronous.ImageCb(){
					public void imagecb(Bitmap obj, String imageUrl) {
						ImageView imageViewByTag = (ImageView) ((ListView)parent).findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageBitmap(obj);
						}
					}
				});
			}else{
				holder.thumb.setImageBitmap(cachedImage);
			}
			// A blank or whitespace-only long name falls back to the short name.
			if(goodsBody.getGoodsNameLong()!=null && goodsBody.getGoodsNameLong().trim().length() > 0){
				holder.goodsName.setText(goodsBody.getGoodsNameLong());
			}else{
				holder.goodsName.setText(goodsBody.getGoodsName());
			}
			String marketPriceStr  = goodsBody.getMarketPrice();
			// Missing prices show as 0.00; values with a decimal point are reformatted to two
			// places, e.g. "12.5" shows as ￥12.50, while "12" shows unchanged as ￥12.
			if(marketPriceStr == null || "".equals(marketPriceStr)){
				marketPriceStr = "0.00";
			}
			if(marketPriceStr.contains(".")){
				float marketPrice = Float.parseFloat(marketPriceStr);
				holder.market.setText("￥"+decimalFormat.format(marketPrice));
			}else{
				holder.market.setText("￥"+marketPriceStr);
			}
			// Same rule as the market price, without the currency sign.
			String shopPriceStr  = goodsBody.getShopPrice();
			if(shopPriceStr == null || "".equals(shopPriceStr)){
				shopPriceStr = "0.00";
			}
			if(shopPriceStr.contains(".")){
				float shopPrice = Float.parseFloat(shopPriceStr);
				holder.price.setText(decimalFormat.format(shopPrice));
			}else{
				holder.price.setText(shopPriceStr);
			}
			// setFlags replaces the paint's flags with strike-through alone.
			holder.market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			String gifts = goodsBody.getGiftInfo();
			if(gifts != null && gifts.trim().length()>0){
				holder.goodsGifts.setText("送："+goodsBody.getGiftInfo()); 
			}else{
				holder.goodsGifts.setText("");
			}
			// Backgrounds cycle through itembacks, e.g. position 3 gives 3 % 2 = 1 and
			// list_even_row, while position 0 gives list_odd_row.
			int colorPos = position % mItemBackgroud.itembacks.length;
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(mItemBackgroud.itembacks[colorPos]));
		}else{
			// A null item yields a 48 px message view with no Holder tag, so the reuse check above
			// never accepts it as a goods row.
			TextView tv = new TextView(mContext);
			tv.setText("没有拿到数据，请再试一遍！");
			tv.setHeight(48);
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
		return convertView; 
	}

	private final class Holder {
		public ImageView thumb;
		public TextView goodsName;
		public TextView market;
		public TextView price;
		public TextView goodsGifts;
	}

	private final class ItemBackgroud {
		public int[] itembacks = { R.drawable.list_odd_row
				, R.drawable.list_even_row };
	}
}

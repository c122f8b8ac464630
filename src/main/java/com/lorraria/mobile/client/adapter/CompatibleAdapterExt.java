package com.lorraria.mobile.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.bravavik.mobile.client.activity.R;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter 的扩展：行背景轮换，图片按地址异步加载，每行绑定后交给回调再处理
 */
public class CompatibleAdapterExt extends SimpleAdapter {

	/**
	 * 每行绑定数据后的回调，可再设置该行的控件
	 */
	public interface AdapterCallBack {
		public View setItemView(View view, int position);
	}

	private int[] backgrounds;

	private AdapterCallBack callBack;

	private ImageLoader imageLoader;

	public CompatibleAdapterExt(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to, int[] backgrounds, AdapterCallBack callBack) {
		super(context, data, resource, from, to);
		this.backgrounds = backgrounds;
		this.callBack = callBack;
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (backgrounds != null && backgrounds.length > 0) {
			// Backgrounds cycle by position. With three of them, rows 0, 3 and 6 share the first.
			view.setBackgroundResource(backgrounds[position % backgrounds.length]);
		}
		// Whatever the callback returns is the row the list shows.
		return callBack == null ? view : callBack.setItemView(view, position);
	}

	/**
	 * 数字按图片资源显示，其余按图片地址加载，加载完成前显示默认图
	 */
	@Override
	public void setViewImage(final ImageView v, final String value) {
		// The tag records which address this view currently wants. A late load for an older
		// address fails the check below and is dropped.
		v.setTag(value);
		try {
			// A numeric value is taken as a drawable resource id. Anything else goes to the loader
			// as an address.
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			Bitmap bitmap = imageLoader.loadDrawable(value, new ImageLoader.ImageCallBack() {
				public void imageLoaded(Bitmap imageDrawable) {
					if (imageDrawable != null && value.equals(v.getTag())) {
						v.setImageBitmap(imageDrawable);
					}
				}
			});
			// Null means the image is not ready yet. The default image stays until the callback
			// delivers the bitmap.
			if (bitmap == null) {
				v.setImageResource(R.drawable.product_thum_default);
			} else {
				v.setImageBitmap(bitmap);
			}
		}
	}
}

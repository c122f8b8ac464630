/*
 * Shows upcoming flash-sale items: DataAsyncTask fetches the forecast list off the main thread,
 * and onPostExecute either binds the items with SuperKillAdapter or shows a single message row
 * through MessageErrorAdapter. The two paths swap the item click listener: the message row gets
 * one that does nothing, while item rows use onItemClick, which opens MobileProductDetailActivity
 * for items with a goodsId. A network callback with flag 1 starts a new task and replaces
 * mAsyncTask. Row images are cached on disk under keys built from the URL hash and the row
 * position.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class SuperKillPreviewListActivity extends MenuActivity implements
		AdapterView.OnItemClickListener {
	private ListView listView;
	private Asynchronous mAsynchronous;
	private ProgressDialog mProgressDialog;
	private List<SpikeInfo> spikeInfos = null;
	private DataAsyncTask mAsyncTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.menuFun();
		setContentView(R.layout.super_kill_preview_list);
		mAsyncTask = new DataAsyncTask();
		// Started before listView is assigned; this works because onPostExecute is delivered on
		// the main thread only after onCreate has returned and listView is set.
		mAsyncTask.execute((Void) null);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	}

	private class DataAsyncTask extends AsyncTask<Void, Void, List<SpikeInfo>> {

		@Override
		protected List<SpikeInfo> doInBackground(Void... param) {

			SpikeService spikeService = new SpikeService();
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<SpikeInfo> spikeInfos = spikeService.getSpikeForecastList(
					parameters, SuperKillPreviewListActivity.this,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							if (flag == 1) {
								mAsyncTask = new DataAsyncTask();
								mAsyncTask.execute((Void) null);
							}
						}
					});
			// Returns the service result unchanged; a null result leads to the message row.
			if (spikeInfos == null) {
				return null;
			} else {
				return spikeInfos;
			}
		}

		@Override
		protected void onPostExecute(List<SpikeInfo> spikeInfos) {
			// The dialog was created by onLoading in onPreExecute.
			mProgressDialog.dismiss();
			// Stored on the activity, although onItemClick reads items from the adapter instead.
			SuperKillPreviewListActivity.this.spikeInfos = spikeInfos;
			if (spikeInfos == null || spikeInfos.isEmpty()) {
				setMessageAdapter("暂无秒杀商品预告信息");
			} else {
				SpikeInfo spikeInfo = spikeInfos.get(0);
				// A non-empty code on the first element means the service returned an error entry
				// rather than items, so the message row is shown.
				if (spikeInfo.getCode() != null
						&& !"".equals(spikeInfo.getCode())) {
					setMessageAdapter("暂无秒杀商品预告信息");
				} else {
					// Restores the real listener, which an earlier setMessageAdapter on a retry
					// may have replaced.
					listView.setOnItemClickListener(SuperKillPreviewListActivity.this);
					listView.setAdapter(new SuperKillAdapter(
							SuperKillPreviewListActivity.this, 0, spikeInfos));
				}
			}
		}

		@Override
		protected void onPreExecute() {
			onLoading();
		}
	}

	private void setMessageAdapter(String messageStr) {
		if (listView != null) {
			ArrayList<String> message = new ArrayList<String>();
			message.add(messageStr);
			MessageErrorAdapter messageErrorAdapter = new MessageErrorAdapter(
					SuperKillPreviewListActivity.this, 0, message);
			// A no-op listener keeps a tap on the message row away from onItemClick, which would
			// cast the String item to SpikeInfo.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
			listView.setAdapter(messageErrorAdapter);
		}
	}

	private void onLoading() {
		mProgressDialog = ProgressDialog.show(
				SuperKillPreviewListActivity.this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from whichever adapter is set; items without a goodsId are ignored.
		SpikeInfo spikeInfo = (SpikeInfo) parent.getItemAtPosition(position);
		if (spikeInfo != null) {
			if (spikeInfo.getGoodsId() != null
					&& !"".equals(spikeInfo.getGoodsId())) {
				Intent intent = new Intent();
				intent.setClass(
						SuperKillPreviewListActivity.this,
						MobileProductDetailActivity.class);
				intent.putExtra("goodsId", spikeInfo.getGoodsId());
				startActivity(intent);
			}
		}
	}

	private class MessageErrorAdapter extends ArrayAdapter<String> {
		private List<String> items;

		public MessageErrorAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh view on every call and ignores convertView, which is enough for the
			// single message row.
			LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = vi.inflate(R.layout.group_buying_list_error, null);
			String message = items.get(position);
			TextView textView = (TextView) view
					.findViewById(R.id.grup_buying_error_message);
			textView.setText(message);
			return view;
		}
	}

	private class SuperKillAdapter extends ArrayAdapter<SpikeInfo> {
		private List<SpikeInfo> items;

		public SuperKillAdapter(Context context, int textViewResourceId,
				List<SpikeInfo> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.super_kill_preview_item, null);
			}
			View view = convertView;
			SpikeInfo spikeInfo = items.get(position);
			TextView mobileName;
			TextView start_super_kill_time_textView;
			TextView shoting_price_textView;
			TextView original_price_textView;
			ImageView group_preview_mobile_image;
			if (spikeInfo != null) {
				mobileName = (TextView) view
						.findViewById(R.id.mobile_name_textView);
				start_super_kill_time_textView = (TextView) view
						.findViewById(R.id.start_super_kill_time_textView);
				shoting_price_textView = (TextView) view
						.findViewById(R.id.shoting_price_textView);
				original_price_textView = (TextView) view
						.findViewById(R.id.original_price_textView);
				group_preview_mobile_image = (ImageView) view
						.findViewById(R.id.group_preview_mobile_image);
				group_preview_mobile_image.setTag(spikeInfo.getSpikeImg());
				try {
					// The key is the MD5 of the URL with the row position appended, so row 3 reads
					// FILEPATH + hash + "3" + ".image"; the same URL at two positions is cached as
					// two files.
					String filePath = Md5Util.md5(spikeInfo.getSpikeImg());
					Bitmap cachedImage = BitmapFactory
							.decodeFile(Asynchronous.FILEPATH + filePath
									+ position + ".image");
					mobileName.setText(spikeInfo.getSpikeName());
					start_super_kill_time_textView.setText(spikeInfo
							.getSpikeStart());
					shoting_price_textView.setText("￥"
							+ spikeInfo.getSpikePrice());
					original_price_textView.setText("￥"
							+ spikeInfo.getOldGoodsPrice() + " 元");
					// On a miss a new loader is created and given the hash plus position as its
					// key, so the downloaded file matches the name read above.
					if (cachedImage == null) {
						mAsynchronous = new Asynchronous(
								SuperKillPreviewListActivity.this);
						mAsynchronous.loadBitmap(spikeInfo.getSpikeImg(),
								filePath + "" + position,
								new Asynchronous.ImageCb() {
									// The lookup searches only this row's view for the URL tag;
									// when it finds a match, the bitmap goes to the ImageView
									// captured when the request was made.
									public void imagecb(Bitmap obj,
											String imageUrl) {
										ImageView imageView = (ImageView) view
												.findViewWithTag(imageUrl);
										if (imageView != null) {
											group_preview_mobile_image
													.setImageBitmap(obj);
										}
									}
								});
					} else {
						group_preview_mobile_image.setImageBitmap(cachedImage);
					}
					// Even positions get list_odd_row and odd positions list_even_row.
					ItemBackgroud mItemBackgroud = new ItemBackgroud();
					int colorPos = position % mItemBackgroud.itembacks.length;
					view.setBackgroundDrawable(getResources().getDrawable(
							mItemBackgroud.itembacks[colorPos]));
				} catch (Exception e) {
					// Any exception while binding is printed and the row is returned partly
					// filled.
					e.printStackTrace();
				}
			}
			return view;
		}
	}

	private final class ItemBackgroud {
		public int[] itembacks = { R.drawable.list_odd_row,
				R.drawable.list_even_row };
	}
}

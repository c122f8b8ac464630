/*
 * Shows a list of upcoming auction items fetched in the background, and opens a product detail
 * screen when a usable item is tapped. onCreate starts a DataAsyncTask: onPreExecute shows a
 * progress dialog, doInBackground asks AuctinService for the list, and onPostExecute either binds
 * an AuctionInfoAdapter or replaces the list with a one-row message adapter. A network-error
 * callback with flag 1 starts a fresh task, and onDestroy cancels whichever task the field
 * currently holds and dismisses the dialog. Row thumbnails come from a file cache keyed by the MD5
 * of the image URL, or are loaded asynchronously and set on whichever ImageView is tagged with
 * that URL.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.AuctinService;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

public class BuctionPreviewListActivity extends MenuActivity implements AdapterView.OnItemClickListener{
	
	private static final String TAG = "BuctionPreviewListActivity";
	
	private ListView listView;
	private ProgressDialog mProgressDialog;
	/**
	 * Reassigned by the retry in the network-error callback, so onDestroy always cancels the most
	 * recently started task.
	 */
	DataAsyncTask mAsyncTask;
	
	AuctinService auctinService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buction_preview_list);
		super.menuFun();
		
		listView =(ListView) findViewById(R.id.listView);
		auctinService = new AuctinService();
		mAsyncTask = new DataAsyncTask();
		mAsyncTask.execute();
		
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		if(mAsyncTask!=null){
			mAsyncTask.cancel(true);
		}
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	private void onLoading() {
		// The dialog is kept in a field because onPostExecute, the network-error callback and
		// onDestroy each dismiss it.
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The item comes from whichever adapter is currently set; the message adapter swaps in a
		// no-op listener, so this cast only ever sees AuctionInfo items.
		AuctionInfo auctionInfo = (AuctionInfo) parent.getItemAtPosition(position);
		// Only items with a non-null, non-empty goods id open the detail screen, which receives
		// that id as the "goodsId" extra.
		if(auctionInfo!=null&&auctionInfo.getGoodsId()!=null&&!"".equals(auctionInfo.getGoodsId())){
			Intent intent = new Intent();
			intent.setClass(BuctionPreviewListActivity.this, MobileProductDetailActivity.class);
			intent.putExtra("goodsId", auctionInfo.getGoodsId());
			startActivity(intent);
		}
	}
	
	private class DataAsyncTask extends AsyncTask<Void, Void, List<AuctionInfo>>{

		@Override
		protected List<AuctionInfo> doInBackground(Void... arg0) {
			List<Parameter> paras = new ArrayList<Parameter>();
			// The request carries an empty parameter list; when the callback reports flag 1, a new
			// task is started, and its onPreExecute shows a new dialog.
			List<AuctionInfo> auctionInfos = auctinService.getAuctionInfoForecastList(paras,BuctionPreviewListActivity.this,new APIService.NetExceptionCallBack() {
				public void netExceptionCallback(int flag) {
					if(mProgressDialog!=null&&mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					if (flag==1) {
						mAsyncTask = new DataAsyncTask();
						mAsyncTask.execute();
					}
				}
			});
			return auctionInfos;
		}
		
		

		@Override
		protected void onPostExecute(List<AuctionInfo> result) {
			
			// The dialog is dismissed before the adapter is chosen, whether the result is empty or
			// not.
			mProgressDialog.dismiss();
			if(result!=null&&result.size()>0){
				// The service marks an error or empty answer by putting a non-empty code on the
				// first element; in that case the list shows the "no auction preview" message
				// instead of items.
				AuctionInfo auctionInfo = result.get(0);
				if(auctionInfo.getCode()!=null&&!"".equals(auctionInfo.getCode())){
					setMessageAdapter("暂无竞拍商品预告信息");
				}else{
					listView.setOnItemClickListener(BuctionPreviewListActivity.this);
					listView.setAdapter(new AuctionInfoAdapter(BuctionPreviewListActivity.this,result));
				}
			}else{
				setMessageAdapter("暂无竞拍商品预告信息");
			}
		}

		@Override
		protected void onPreExecute() {
			onLoading();
		}
	}
	
	private class MessageErrorAdapter extends ArrayAdapter<String>{
		private List<String> items;
		/**
		 * The resource id is passed to the superclass only; getView inflates its own error layout
		 * and never uses it.
		 */
		public MessageErrorAdapter(Context context, int textViewResourceId,List<String> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call with no recycling, which is acceptable because
			// the list holds a single message.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.group_buying_list_error, null);

			String message = items.get(position);
			TextView textView = (TextView) view.findViewById(R.id.grup_buying_error_message);
			textView.setText(message);
			return view;
		}
	}

	private void setMessageAdapter(String messageStr) {
		if(listView!=null){
			List<String> message = new ArrayList<String>();
			message.add(messageStr);
			MessageErrorAdapter messageErrorAdapter = new MessageErrorAdapter(BuctionPreviewListActivity.this, 0, message);
			// A no-op listener replaces the activity, so tapping the message row never reaches
			// onItemClick and its AuctionInfo cast.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
				}
			});
			listView.setAdapter(messageErrorAdapter);
		}
	}
	
	private class AuctionInfoAdapter extends BaseAdapter {

		private List<AuctionInfo> items;
		private HolderView holder;
		private AuctionInfo auctionInfo;
		private Asynchronous mAsynchronous;

		public AuctionInfoAdapter(Context context, List<AuctionInfo> items) {
			this.items = items;
			mAsynchronous = new Asynchronous(BuctionPreviewListActivity.this);
		}

		public int getCount() {
			return !items.isEmpty() ? items.size() : 0;
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder pattern: a new row is inflated once and its holder stored in the view
			// tag, so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new HolderView();
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.buction_preview_item, null);
				holder.mobileName = (TextView) convertView.findViewById(R.id.mobile_name_textView);
				holder.buctionTime = (TextView) convertView.findViewById(R.id.start_buction_time_textView);
				holder.highestPrice = (TextView) convertView.findViewById(R.id.limit_highest_price_textView);
				holder.buctionPrice = (TextView) convertView.findViewById(R.id.start_buction_price_textView);
				holder.mobileThumb = (ImageView) convertView.findViewById(R.id.group_preview_mobile_image);
				convertView.setTag(holder);
			}else{
				holder = (HolderView) convertView.getTag();
			}

			try {
				auctionInfo = items.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only entries without a code are filled with auction data.
			if(auctionInfo!=null&&auctionInfo.getCode()==null){
				holder.mobileName.setText(auctionInfo.getName());
				holder.buctionTime.setText(auctionInfo.getStartTime());
				holder.highestPrice.setText("￥"+auctionInfo.getHighPrice());
				holder.buctionPrice.setText("￥"+auctionInfo.getStartPrice());
				// The URL tag is how the image callback finds the row; once the row is recycled
				// for another item its tag changes, so a late image is not put there.
				holder.mobileThumb.setTag(auctionInfo.getBigImg());
				
				try {
					// The cached file is named FILEPATH + md5(url) + ".image"; decodeFile returns
					// null when that file is absent, which triggers the network load.
					String imageId = Md5Util.md5(auctionInfo.getBigImg());
					Bitmap imageBitmap = BitmapFactory.decodeFile(Asynchronous.FILEPATH+imageId+".image");
					if(imageBitmap == null){
						mAsynchronous.loadBitmap(auctionInfo.getBigImg(), imageId, new Asynchronous.ImageCb() {
							public void imagecb(Bitmap obj, String imageurl) {
								// the row showing this image is found by its tag
								ImageView imageview =(ImageView) listView.findViewWithTag(imageurl);
								if(imageview != null){
									imageview.setImageBitmap(obj);
								}
							}
						});
					}else{
						holder.mobileThumb.setImageBitmap(imageBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			
			ItemBackgroud mItemBackgroud = new ItemBackgroud();
			// Rows alternate between the two drawables: positions 0, 2, 4 use list_odd_row and
			// positions 1, 3, 5 use list_even_row, e.g. position 3 gives 3 % 2 = 1.
			int colorPos = position % mItemBackgroud.itembacks.length;
			convertView.setBackgroundDrawable(getResources().getDrawable(mItemBackgroud.itembacks[colorPos]));
			return convertView;
		}

		/*
		 * 各项控件
		 */
		private class HolderView {
			public TextView mobileName; // 品牌名称
			public TextView buctionTime; // 竞拍起始时间
			public TextView highestPrice; // 限定最高价
			public TextView buctionPrice; // 竞拍起始价
			public ImageView mobileThumb; // 手机图片
		}

		/*
		 * 背景色
		 */
		private final class ItemBackgroud {
			public int[] itembacks = new int[] { R.drawable.list_odd_row,R.drawable.list_even_row };
		}
	}

}

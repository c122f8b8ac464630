/*
 * Lists hot goods. An article id read from SharedPreferences drives a background channel-list
 * fetch while a full-screen progress bar shows, and the result is bound to HotGoodsListingAdapter.
 * Tapping a row opens MobileProductDetailActivity for that row. The task writes
 * mContextArticleDate, and both the adapter and the click listener read it.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SingleHotGoodsActivity extends MenuActivity{
	
	private static final String TAG = "SingleHotGoodsActivity";
	
	/**
	 * Read in initData from the "HOME_ACTID_NAME" preferences under the key
	 * "SINGLE_HOT_ACTID_KEY".
	 */
	private String acticleID; //文章ID
	
	/**
	 * Stays null if the service returns null. getCount then reports 0 rows.
	 */
	private List<ChannelLevelOneBean> mContextArticleDate; //起始信息、文章
	
	private TextView hotGoodsSite;   //顶端、当前位置显示
	private ListView mListView;
	
	private TextView hotGoodsName; //商品名称
	private TextView hotGoodsPrice; //商品价格
	private ImageView hotGoodsPic; //商品图标
	
	private HiCDMAProgressBarforFullScreen mHiCDMAProgressBarforFullScreen;
	/**
	 * override
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_hot_goods_116);
		
		// initView must run before initData because the task's onPreExecute shows the progress bar
		// that initView creates.
		this.initView();
		this.initData();
		this.initListener();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        IRMonitor.getInstance(this).onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        IRMonitor.getInstance(this).onPause();
    }
	/**
	 * method
	 */
	private void initData() {
		
		SharedPreferencesUtils mSharedPreferencesUtils =  
			new SharedPreferencesUtils( "HOME_ACTID_NAME",SingleHotGoodsActivity.this);
		
		acticleID = mSharedPreferencesUtils.getValue("SINGLE_HOT_ACTID_KEY");
		
		// doInBackground ignores its argument and reads acticleID instead.
		new ContextArticleDate().execute("555");
	}

	private void initView() {
		
		mListView = (ListView) findViewById(R.id.hotgoods_listing);
		hotGoodsSite=(TextView) findViewById(R.id.hotgoods_listing_site);
		
		mHiCDMAProgressBarforFullScreen=new HiCDMAProgressBarforFullScreen(this);
	}

	private void initListener() {
		
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The tapped row's goods id is passed as "goodsId" to the detail screen.
				Intent intent = new Intent(SingleHotGoodsActivity.this, MobileProductDetailActivity.class);
				intent.putExtra("goodsId", mContextArticleDate.get(position).getChannelSearchId());
				startActivity(intent);
			}} );
	}
	
	/**
	 * Inner class Task
	 * 
	 * 7-1 访问网络  获取起始页面的起始信息、商品信息   队列显示
	 * 
	 */
	class ContextArticleDate extends AsyncTask<String,Void,List<ChannelLevelOneBean>>{

		@Override
		protected List<ChannelLevelOneBean> doInBackground(String... arg0) {
			
			// The network call runs on the background thread and stores its result in the shared
			// field. The exception callback does nothing.
			mContextArticleDate = new ActivityService().getChannelList(acticleID, SingleHotGoodsActivity.this, new APIService.NetExceptionCallBack(){

				@Override
				public void netExceptionCallback(int flag) {}	
				
			});
			
			return mContextArticleDate;
		}

		@Override 
		protected void onPreExecute() {	
			
			// onPreExecute runs on the main thread before doInBackground starts, so the progress
			// bar is visible for the whole fetch.
			mHiCDMAProgressBarforFullScreen.show();
			super.onPreExecute();
		}


		@Override
		protected void onPostExecute(List<ChannelLevelOneBean> result) {
			
			// A new adapter is attached on each completion. A null list gives an empty ListView.
			mListView.setAdapter(new HotGoodsListingAdapter());
			mHiCDMAProgressBarforFullScreen.dismiss();
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Inner class Adapter
	 * 
	 * 7-2 商品快报列表项目
	 * 
	 */
	class HotGoodsListingAdapter extends BaseAdapter{ 
		
		@Override
		public int getCount() {
			return mContextArticleDate!=null ? mContextArticleDate.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return  mContextArticleDate!=null ? mContextArticleDate.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. The click listener relies on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// This is reached only when getCount is above zero, so the list is non-null here.
			ChannelLevelOneBean ad = mContextArticleDate.get(position);
					
			ViewHolder holder = null;
			
			if(convertView==null){
				
				holder=new ViewHolder();
				
				convertView=LayoutInflater.from(SingleHotGoodsActivity.this).inflate(R.layout.hotgoods_listing_item, null);
				
				holder.pic = (ImageView) convertView.findViewById(R.id.hotgoods_listingitem_pic);
				holder.name = (TextView) convertView.findViewById(R.id.hotgoods_listingitem_name);
				holder.price = (TextView) convertView.findViewById(R.id.hotgoods_listingitem_price);
				
				convertView.setTag(holder);
				
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			if(holder!=null && ad!=null) {
				
				String url = ad.getChannelPic();
				
				ImageView iv = holder.pic;
				
				// A FinalBitmap instance is created per row and loads the channel picture URL into
				// the row's ImageView.
				FinalBitmap fb = FinalBitmap.create(SingleHotGoodsActivity.this);
				fb.display(iv, url);
				holder.name.setText(ad.getChannelTitle());
				// The price label shows the channel's keywords field.
				holder.price.setText(ad.getChannelKeywords() );
			}

			return convertView;
		}
	}
	
	/**
	 * Inner class ViewHolder 
	 * 
	 * 7-3 商品快报列表项目 ViewHolder
	 * 
	 */
	class ViewHolder {
		/**
		 * The row's views are cached in the view tag so that recycled rows skip findViewById.
		 */
		ImageView pic;
		TextView name;
		TextView price;
	}
	

}

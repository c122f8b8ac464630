/*
 * Shows training material for one phone model whose id and name arrive as intent extras: a gallery
 * of model images with a large zoomable view, and a list of attribute name and value rows.
 * onCreate binds views, builds the services and empty adapters, starts TrainTask, then wires the
 * listeners. TrainTask fetches the image list off the UI thread, and its onPostExecute starts
 * three TrainBaseInfoTask requests that append rows to one shared list, plus a TrainGetGoodsIdTask
 * that resolves the goods id the look button needs. The two radio buttons switch between the
 * picture and info panels, falling back to the error panel when the matching list is empty.
 */
package com.bravavik.mobile.staff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.MobileProductDetailActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.activity.ZoomImageLayout;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.StaffTrainBaseInfoBean;
import com.bravavik.mobile.client.domain.StaffTrainImgBean;
import com.bravavik.mobile.client.entitys.AddGallery;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.net.service.StaffService;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.application.SysApplication;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passing this to setOnClickListener in initListener only compiles because StaffIndexHomeActivity
 * makes this activity a View.OnClickListener, which is how onClick below receives the clicks.
 */
public class StaffTrainSearchResultActivity extends StaffIndexHomeActivity{
	private LinearLayout productInfoLayout;
	private LinearLayout productPicLayout;
	private LinearLayout layout;
	private LinearLayout errorLayout;
	private Button lookLook;
	private Button backHome;
	private ListView baseInfoListView;
	private ImageButton backClient;
	private RadioButton radioBtn1;
	private RadioButton radioBtn2;
	private TextView  title;
	private AddGallery gallery;
	private HiCDMAProgressBarView mProgressDialog;
	/**
	 * Stays null until TrainGetGoodsIdTask returns a non-null result; until then startProductInfo
	 * ignores the look button.
	 */
	private String mGoodsId;
	private String mBaseProductId;
	private Asynchronous mAsynchronous;
	private StaffService mStaffService;
	/**
	 * Null until TrainTask returns a non-empty list, so showProductPic shows the error panel
	 * before that.
	 */
	private List<StaffTrainImgBean> mStaffTrainImgBeans;
	/**
	 * Shared by all three TrainBaseInfoTask runs and handed by reference to baseInfoAdapter, so
	 * each appended batch shows up in the list.
	 */
	private List<StaffTrainBaseInfoBean>mStaffTrainBaseInfos;
	private GalleryAdapter adapter;
	private TrainBaseInfoAdapter baseInfoAdapter;
	private GoodsService mGoodsService;
	private String mModel_name;
	private String mModel_id;
	/**
	 * 	图片浏览器
	 */
	ZoomImageLayout mZoom;
	/**
	 * 	当前图片
	 */
	Bitmap cachedImage;
	/**
	 * 	重用图片
	 */
	Bitmap reuseImage;
	/**
	 * 	第一张图片
	 */
	Bitmap firstImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_train_content);	
		SysApplication.getInstance().addActivity(this);
		init();
		initData();
		loadingData();
		initListener();
	}

	private void init() {
		errorLayout=(LinearLayout)findViewById(R.id.staff_train_content_error);
		radioBtn1=(RadioButton)findViewById(R.id.staff_train_content_radionButton_1);
		radioBtn2=(RadioButton)findViewById(R.id.staff_train_content_radionButton_2);
		layout=(LinearLayout)findViewById(R.id.staff_train_big_img_layout);
		productInfoLayout=(LinearLayout)findViewById(R.id.staff_train_product_info);
		productPicLayout=(LinearLayout)findViewById(R.id.staff_train_product_pic);
		title=(TextView)findViewById(R.id.staff_train_content_top_part_title);
		lookLook=(Button)findViewById(R.id.staff_train_look_btn);
		backHome=(Button)findViewById(R.id.staff_train_content_back_home);
		backClient=(ImageButton)findViewById(R.id.staff_train_content_top_back_client);
		
		gallery=(AddGallery)findViewById(R.id.staff_train_gallery);
		baseInfoListView=(ListView)findViewById(R.id.staff_train_content_baseinfo);
	}
	
	private void initData(){
		mGoodsService=new GoodsService();
		mStaffTrainBaseInfos =new ArrayList<StaffTrainBaseInfoBean>();
		// The zoom view is built around the big-image container and later receives the first image
		// and whatever gallery item is selected.
		mZoom = new ZoomImageLayout(StaffTrainSearchResultActivity.this,layout);
		
		mAsynchronous=new Asynchronous(this);
		mStaffService=new StaffService();
		// Either extra may be null: a null name leaves the title text unchanged, and a null id
		// means loadingData starts no request.
		mModel_id=this.getIntent().getStringExtra("model_id");
		mModel_name=this.getIntent().getStringExtra("model_name");
		if(mModel_name!=null){
			title.setText(mModel_name);
		}
		// Both adapters start with empty lists, so the gallery and list draw nothing until a task
		// calls resetGoodsPictures.
		adapter=new GalleryAdapter(null);
		gallery.setAdapter(adapter);
		baseInfoAdapter=new TrainBaseInfoAdapter(null);
		baseInfoListView.setAdapter(baseInfoAdapter);
		
	}

	private void loadingData(){
		// The task object is built even without an id, but it only runs, and only opens a progress
		// dialog, when mModel_id is non-null.
		TrainTask trainTask=new TrainTask();
		if(mModel_id!=null){
			trainTask.execute(mModel_id);
		}
	}
	private void initListener() {
		lookLook.setOnClickListener(this);
		backHome.setOnClickListener(this);
		backClient.setOnClickListener(this);
		radioBtn1.setOnClickListener(this);
		radioBtn2.setOnClickListener(this);
		gallery.setOnItemSelectedListener(new ItemSelectedListener());

	}
	
	/**
	 * Routes clicks by view id; ids not listed here fall through to the default branch and do
	 * nothing.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.staff_train_content_top_back_client:
			backClient();
			break;
		case R.id.staff_train_content_back_home:
			super.backHome(this);
			break;
		case R.id.staff_train_content_radionButton_1:
			showProductPic();
			break;
		case R.id.staff_train_content_radionButton_2:
			showProductInfo();
			break;
		case R.id.staff_train_look_btn:
			startProductInfo();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * Finishing after starting HomeActivity116 keeps this screen out of the back stack.
	 */
	private void backClient() {
		Intent intent=new Intent();
		intent.setClass(this,HomeActivity116.class);
		startActivity(intent);
		this.finish();
	}

	private void startProductInfo() {
		// Taps before the goods id has been resolved are ignored without any message.
		if(mGoodsId!=null){
			Intent intent=new Intent();
			intent.setClass(this, MobileProductDetailActivity.class);
			intent.putExtra("goodsId", mGoodsId);
			startActivity(intent);
		}
		
	}

	private void showProductInfo() {
		/*商品信息布局显示*/
		if(mStaffTrainBaseInfos!=null&&mStaffTrainBaseInfos.size()>0){
			productInfoLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.VISIBLE);
		}
		productPicLayout.setVisibility(View.GONE);
		/*控制单选按钮的背景样式：商品信息显示*/
		radioBtn2.setBackgroundDrawable(null);
		radioBtn1.setBackgroundResource(R.drawable.marketing_product_text_show_1);
	}

	private void showProductPic() {
		/*商品图片显示*/
		if(mStaffTrainImgBeans!=null&&mStaffTrainImgBeans.size()>0){
			productPicLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.VISIBLE);
		}
		productInfoLayout.setVisibility(View.GONE);
		/*控制单选按钮的背景样式：商品图片显示*/
		radioBtn1.setBackgroundDrawable(null);
		radioBtn2.setBackgroundResource(R.drawable.marketing_product_text_show_1);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bitmaps these three fields currently reference are handed to
		// BitmapUtils.recycle, since each field is overwritten on every load.
		BitmapUtils.recycle(cachedImage);
		BitmapUtils.recycle(reuseImage);
		BitmapUtils.recycle(firstImage);
		if (mAsynchronous != null) {
			mAsynchronous.clear();
		}
	}
	
	private class TrainTask extends AsyncTask<String, Void, List<StaffTrainImgBean>> {

		@Override
		protected List<StaffTrainImgBean> doInBackground(String... params) {
			// The model id is the first execute argument, and it is captured as final so the retry
			// callback can reuse it.
			final String model_id=params[0];
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<StaffTrainImgBean> bodys = mStaffService.staffSearchMobileImg(parameters,model_id,StaffTrainSearchResultActivity.this,new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					// A flag of 1 starts a brand-new TrainTask with the same id, so its
					// onPreExecute and onPostExecute run again as a separate task.
					if(1==flag){
						new TrainTask().execute(model_id);
					}
					
				}
			});

			if (bodys == null) bodys = null;
			return bodys;
		}

		@Override
		protected void onPostExecute(List<StaffTrainImgBean> result) {

			// The three info requests start whether or not images came back; each passes its own
			// second argument as the flag and appends its rows when it finishes.
			TrainBaseInfoTask trainBaseInfoTask1=new TrainBaseInfoTask();
			trainBaseInfoTask1.execute(mModel_id,"3");
			TrainBaseInfoTask trainBaseInfoTask2=new TrainBaseInfoTask();
			trainBaseInfoTask2.execute(mModel_id,"4");
			TrainBaseInfoTask trainBaseInfoTask3=new TrainBaseInfoTask();
			trainBaseInfoTask3.execute(mModel_id,"6");
			
			if (result != null && result.size() > 0) {
				mStaffTrainImgBeans=result;
				errorLayout.setVisibility(View.GONE);
				// The pro_id of the first image is used as the base product id for the goods id
				// lookup.
				mBaseProductId=result.get(0).getPro_id();
				TrainGetGoodsIdTask trainGetGoodsIdTask=new TrainGetGoodsIdTask();
				trainGetGoodsIdTask.execute(mBaseProductId);
				adapter.resetGoodsPictures(result);
				String fileName = result.get(0).getModel_img();
				// The cache file name is the MD5 of the image URL, the same derivation
				// setImageThumb uses for thumbnails.
				fileName = Md5Util.md5(fileName);
				// Whatever loadBitmap returns is kept in firstImage for onDestroy, while the
				// listener pushes the delivered bitmap into the zoom view on the UI thread.
				firstImage=mAsynchronous.loadBitmap(
						result.get(0).getModel_img(), fileName,
						new Asynchronous.GetImageListener() {
							@Override
							public void onGetImage(final String url,
									final Bitmap bmp) {
								runOnUiThread(new Runnable() {
									public void run() {
										mZoom.setImageBitmap(bmp);
									}
								});
							}
						});
			}else{
				errorLayout.setVisibility(View.VISIBLE);
			}
			if(mProgressDialog != null) mProgressDialog.dismiss();
			
		}

		@Override
		protected void onPreExecute() {
			// TrainTask always opens a new dialog; the other two tasks open one only when
			// mProgressDialog is still null, and it is never reset to null after that.
			onLoading();
		}
		
	}
	
	private class TrainGetGoodsIdTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			final String baseProductId=params[0];
			List<Parameter> parameters = new ArrayList<Parameter>();
			String staffBody = mGoodsService.getGoodsIdByProId(baseProductId,parameters,StaffTrainSearchResultActivity.this,new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(1==flag){
						new TrainGetGoodsIdTask().execute(baseProductId);
					}
					
				}
			});

			// A null body leaves mGoodsId untouched in onPostExecute, so the look button stays
			// inactive.
			if (staffBody == null) staffBody = null;
			return staffBody;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				mGoodsId=result;
			}
			if(mProgressDialog != null) mProgressDialog.dismiss();
			
		}

		@Override
		protected void onPreExecute() {
			if(mProgressDialog == null)	onLoading();
		}
		
	}
	
	private class TrainBaseInfoTask extends AsyncTask<String, Void, List<StaffTrainBaseInfoBean>> {

		@Override
		protected List<StaffTrainBaseInfoBean> doInBackground(String... params) {
			final String model_id=params[0];
			final String flag=params[1];
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<StaffTrainBaseInfoBean> bodys = mStaffService.staffSearchMobileInfo(parameters,model_id,flag,StaffTrainSearchResultActivity.this,new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int errorFlag) {
					if(1==errorFlag){
						// A retry repeats both the model id and the same flag, so the retry
						// appends to the shared list just as the first attempt would have.
						new TrainBaseInfoTask().execute(model_id, flag);
					}
					
				}
			});

			if (bodys == null) bodys = null;
			return bodys;
		}

		@Override
		protected void onPostExecute(List<StaffTrainBaseInfoBean> result) {

			if (result != null && result.size() > 0) {
				// The rows are appended to the shared list and then that same list is passed to
				// the adapter, so three successful tasks build one combined list.
				mStaffTrainBaseInfos.addAll(result);
				baseInfoAdapter.resetGoodsPictures(mStaffTrainBaseInfos);
			}
			if(mProgressDialog != null) mProgressDialog.dismiss();
			
		}

		@Override
		protected void onPreExecute() {
			if(mProgressDialog == null)	onLoading();
		}
		
	}
	/**
	 * Serves the image beans to the gallery; resetGoodsPictures keeps the caller's list rather
	 * than a copy, so the adapter ends up holding TrainTask's result list.
	 */
	class GalleryAdapter extends BaseAdapter {
		private List<StaffTrainImgBean> mData;

		public GalleryAdapter(List<StaffTrainImgBean> data) {
			if (data == null) mData = new ArrayList<StaffTrainImgBean>();
			else mData = data;
		}

		public void resetGoodsPictures(List<StaffTrainImgBean> data) {
			mData = data;
			notifyDataSetChanged();
		}

		public long getItemId(int position) {
			return position;
		}

		public StaffTrainImgBean getItem(int position) {
			return mData.get(position);
		}

		public int getCount() {
			return mData.size();
		}

		/**
		 * Views are reused through ViewHolder, and each call reloads the thumbnail for the current
		 * position through setImageThumb.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.staff_train_gallery_item, null);
				holder.iv = (ImageView) convertView.findViewById(R.id.staff_train_gallery_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StaffTrainImgBean goodsPictureBean = getItem(position);
			String url120 = goodsPictureBean.getModel_img();
			setImageThumb(holder.iv, url120);
			return convertView;
		}

		class ViewHolder {
			ImageView iv;
		}

	}
	
	/**
	 * Each call creates and shows a new dialog and replaces the field, so later dismiss calls
	 * reach only the most recent one.
	 */
	private void onLoading() {
		mProgressDialog=new HiCDMAProgressBarView(this);
		mProgressDialog.show();
	}
	
	/**
	 * Looks the URL up in mAsynchronous's cache first; on a miss it shows the default thumbnail
	 * and starts loadBitmap, showing a non-null immediate return at once and otherwise waiting for
	 * the listener. A null or empty URL returns early and leaves whatever image the view already
	 * held.
	 */
	private void setImageThumb(ImageView img, String imageUrl) {
		if (imageUrl == null || "".equals(imageUrl)) return;
		final ImageView img1 = img;
		String imageFileName = imageUrl;
		imageFileName = Md5Util.md5(imageFileName);
		// cachedImage is a field, so the runnables below read its value when they run rather than
		// capturing it here.
		cachedImage = mAsynchronous.getBitmapByImagePath(imageUrl);
		if (cachedImage == null) {
			img1.setImageDrawable(getResources().getDrawable(R.drawable.product_thum_default));
			if ((cachedImage = mAsynchronous.loadBitmap(imageUrl, imageFileName, new Asynchronous.GetImageListener() {
				public void onGetImage(String url, final Bitmap bmp) {
					runOnUiThread(new Runnable() {
						public void run() {
							img1.setImageBitmap(bmp);
						}
					});
				}
			})) != null) runOnUiThread(new Runnable() {
				public void run() {
					img1.setImageBitmap(cachedImage);
				}
			});
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					img1.setImageBitmap(cachedImage);
				}
			});
		}
	}
	
	/**
	 * Shows the selected gallery item in the zoom view using only its cached bitmap; if that image
	 * has not been cached yet, the default thumbnail is decoded and shown instead.
	 */
	class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			StaffTrainImgBean data = adapter.getItem(position);
			reuseImage = mAsynchronous
					.getBitmapByImagePath(data.getModel_img());
			if (reuseImage != null) {
				mZoom.setImageBitmap(reuseImage);
			} else {
				mZoom.setImageBitmap(BitmapFactory.decodeResource(
						getResources(),
						R.drawable.product_thum_default));
			}
			
		}
		/**
		 * With no selection the zoom view falls back to the same default thumbnail.
		 */
		public void onNothingSelected(AdapterView<?> parent) {
			mZoom.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.product_thum_default));
		}

	}
	
	/**
	 * Feeds the attribute rows to the info list, one row per bean, with the alias on the left and
	 * the value on the right.
	 */
	class TrainBaseInfoAdapter extends BaseAdapter {
		private List<StaffTrainBaseInfoBean> mData;

		public TrainBaseInfoAdapter(List<StaffTrainBaseInfoBean> data) {
			if (data == null) mData = new ArrayList<StaffTrainBaseInfoBean>();
			else mData = data;
		}

		public void resetGoodsPictures(List<StaffTrainBaseInfoBean> data) {
			mData = data;
			notifyDataSetChanged();
		}

		public long getItemId(int position) {
			return position;
		}

		public StaffTrainBaseInfoBean getItem(int position) {
			return mData.get(position);
		}

		public int getCount() {
			return mData.size();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
	
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.staff_train_content_baseinfo_item, null);
				holder.tv1 = (TextView) convertView.findViewById(R.id.staff_train_content_baseinfo_left);
				holder.tv2 = (TextView) convertView.findViewById(R.id.staff_train_content_baseinfo_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			StaffTrainBaseInfoBean data = getItem(position);
			String attr_alias = data.getAttr_alias();
			String attr_values = data.getAttr_values();
			holder.tv1.setText(attr_alias);
			holder.tv2.setText(attr_values);
			return convertView;
		}

		class ViewHolder {
			TextView tv1;
			TextView tv2;
		}

	}
}

/*
 * Cycles a list of ad images through two stacked ImageViews on a timer. start() keeps the list and
 * runs galleryRunnable on a new thread, which every mSleepTime ms picks an incoming and an
 * outgoing index and posts displayRunnable to the UI thread. displayRunnable loads both images and
 * shows the view chosen by the index's parity. cancleAutoDisplay() stops the loop by clearing
 * isAutoGallery and interrupting the sleep.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.AdInfo;

import java.util.List;

/**
 * 底部广告图片展示信息
 */
public class BottomAdUtil {
	
	/**
	 * Holds the bitmap last found or loaded by setImageThumb; each call overwrites it.
	 */
	Bitmap cachedImage = null;
	
	/**
	 * Delay in milliseconds between two slides.
	 */
	private long mSleepTime = 3000;
	private List<AdInfo> mAdList;
	// mShowIndex是我们将要show出来的
	private int mShowIndex, mHideIndex;
	/**
	 * isEven is written by the worker thread and read by displayRunnable on the UI thread;
	 * isAutoGallery also makes start() ignore calls while a slideshow runs.
	 */
	private boolean isEven, isAutoGallery;
	private Activity mActivity;
	private ImageView mImage1, mImage2;
	private Asynchronous mAsynchronous;
	private Thread mThread;
	
	
	/**
	 * 底部广告图工具模块相关实现
	 * @param lastActivity 最底层Activity对象
	 * @param image1 图片1对象
	 * @param image2 图片2对象
	 * @param listener 监听器
	 */
	public BottomAdUtil(Activity lastActivity, ImageView image1, ImageView image2, View.OnClickListener listener, Asynchronous asynchronous){
		mActivity = lastActivity;
		mImage1 = image1;
		mImage2 = image2;
		mImage1.setOnClickListener(listener);
		mImage2.setOnClickListener(listener);
		mAsynchronous = asynchronous;
	}
	
	/**
	 * 获取当前广告的索引
	 */
	public int getCurrentAdIndex(){
		return mShowIndex;
	}
	
	/**
	 * 启动自动播放 
	 */
	public void start(List<AdInfo> bottomAdList){
		if (!isAutoGallery) {
			mAdList = bottomAdList;
			isAutoGallery = true;
			mThread = new Thread(galleryRunnable);
			mThread.start();
		}
	}
	
	/**
	 * 取消自动播放
	 */
	public void cancleAutoDisplay() {
		isAutoGallery = false;
		if (mThread != null) {
			mThread.interrupt();
		}
	}
	
	/**
	 * 重新开始自动播放
	 */
	public void restartAutoDisplay() {
		// Starts a fresh worker thread; an earlier worker leaves its loop once it is no longer current.
		isAutoGallery = false;
		start(mAdList);
	}
	
	Runnable displayRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(isEven){
				evenImageDisplay(mShowIndex, mHideIndex);
			}else{
				oddImageDisplay(mShowIndex, mHideIndex);
			}
		}
	};
	
	Runnable galleryRunnable = new Runnable() {

		@Override
		public void run() {
			int index = 0;
			// The thread check lets a worker replaced by restartAutoDisplay() stop on its next
			// pass.
			while(mAdList != null && index < mAdList.size() && isAutoGallery && mThread == Thread.currentThread()){
				if(index % 2 == 0){ //同余数为0是偶数
					isEven = true;
					// Index 0 hides the last ad so the loop wraps: with 3 ads the (show, hide)
					// pairs are (0,2), (1,0), (2,1), then (0,2) again. With one ad both indices
					// are 0.
					if(index == 0){
						mShowIndex = index;
						mHideIndex = mAdList.size() - 1;
					}else{
						mShowIndex = index;
						mHideIndex = index -1;
					}
				}else{  //同余数为1是奇数
					isEven = false;
					mShowIndex = index;
					mHideIndex = index -1;
				}
				mActivity.runOnUiThread(displayRunnable);
				index++;
				//轮播完一轮,将从头播放啦
				if(index == mAdList.size()){
					index = 0;
				}
				try {
					// An interrupt only cuts this wait short; the loop then ends only if a flag in
					// its condition has changed.
					Thread.sleep(mSleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 显示下载的广告图片,偶数前面出现的ImageView则需要从透明切换到可见
	 * @param showIndex  切换上来的图片索引
	 * @param hideIndex 切换下去的图片索引
	 */
	private void evenImageDisplay(int showIndex, int hideIndex){
		// In even steps mImage1 takes the outgoing image and mImage2 shows the incoming one.
		setImageThumb(mImage1, mAdList.get(hideIndex).getAdImgurl());
		setImageThumb(mImage2, mAdList.get(showIndex).getAdImgurl());
		
		mImage1.setVisibility(View.INVISIBLE);
		mImage2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示下载的广告图片,奇数前面出现的ImageView则需要从透明切换到可见
	 * @param showIndex 切换上来的图片索引
	 * @param hideIndex 切换下去的图片索引
	 */
	private void oddImageDisplay(int showIndex, int hideIndex) {
		// In odd steps the roles swap, so mImage1 shows the incoming image.
		setImageThumb(mImage1, mAdList.get(showIndex).getAdImgurl());
		setImageThumb(mImage2, mAdList.get(hideIndex).getAdImgurl());
		
		mImage2.setVisibility(View.INVISIBLE);
		mImage1.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置广告图片缩略图
	 * 
	 * @param imageView
	 *            显示图片的控件
	 * @param imgUrl
	 *            图片的URL地址
	 */
	private void setImageThumb(final ImageView imageView, String imgUrl) {
		
		String imageName = imgUrl;
		
		// A null or empty URL leaves the view holding its previous bitmap.
		if (imageName != null && !"".equals(imageName)) {
			
			// The MD5 of the URL is passed to the loader as the file path.
			final String filePath = Md5Util.md5(imageName);
			cachedImage = mAsynchronous.getBitmapByImagePath(imgUrl);

			if (cachedImage == null) {
				
				// When nothing is cached yet, this view gets a bitmap only through the callback,
				// which hands it to the UI thread.
				cachedImage = mAsynchronous.loadBitmap(imgUrl,
						filePath, new Asynchronous.GetImageListener() {

							@Override
							public void onGetImage(String path,
									final Bitmap bitmap) {
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										imageView.setImageBitmap(bitmap);
									}
								});
							}
						});

			} else {
				imageView.setImageBitmap(cachedImage);
			}
		}
	}
}

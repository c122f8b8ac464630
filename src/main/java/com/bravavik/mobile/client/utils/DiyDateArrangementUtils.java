/*
 * Starts caching the images of personalised activities, then removes activities that repeat an
 * order number. Each number is kept only at its first appearance across all groups. The data is
 * changed in place and also returned.
 */
package com.bravavik.mobile.client.utils;

import com.bravavik.mobile.client.domain.DiyActInfo;
import com.bravavik.mobile.client.domain.DiyActive;
import com.bravavik.mobile.client.domain.DiyGroup;
import com.superbearman6.imagecachetatics.ImageCacheManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 个性数据活动处理，主要是存在重复
 */
public class DiyDateArrangementUtils {
	
	/**
	 * These three threads are shared by every call in the class.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);//图片下载线程池
	
	public static DiyActInfo toPreprocessing(DiyActInfo rawdata, ImageCacheManager mImageCacheManager) {
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		// Images are requested before duplicates are dropped, so they come from the raw lists.
		downlaodImage(rawdata, mImageCacheManager);//下载个性活动的图片
		//然后按活动编号去除重复的活动
		for (DiyGroup mDiyGroup : rawdata.getGroup()) {
			List<DiyActive> tempactgup = new ArrayList<DiyActive>();
			for (DiyActive mDiyActive : mDiyGroup.getActive()) {
				// One map covers all groups: if group A is [x, y] and group B is [y, z], B becomes
				// [z]. Activities with a null number are deduplicated the same way, since HashMap
				// accepts a null key.
				if (mHashMap.get(mDiyActive.getActOrderNO()) == null) {
					tempactgup.add(mDiyActive);//新容器的大小就是删除重复之后的真实的容器大小
					mHashMap.put(mDiyActive.getActOrderNO(), "f");
				}
			}
			mDiyGroup.setActive(tempactgup);
		}
		return rawdata;
	}

	/**
	 * 下载个性活动的图片，
	 * @param rawdata
	 * @param mImageCacheManager 
	 */
	public static Boolean downlaodImage(DiyActInfo rawdata, final ImageCacheManager mImageCacheManager) {
		// For each group, only activities with a non-null normal URL are fetched, up to the first
		// five. Each queues its abnormal image on the pool and downloads its normal image on the
		// calling thread.
		try {
			for (DiyGroup mDiyGroup : rawdata.getGroup()) {
				// 每组只预先下载前5个活动的图片
				for (int i = 0; i < mDiyGroup.getActive().size() && i < 5; i++) {
					DiyActive mDiyActive = mDiyGroup.getActive().get(i);
					final String url = mDiyActive.getActNormalPicURL();
					final String url2 = mDiyActive.getActAbnormalPicURL();
					if (url != null) {
						executorService.submit(new Runnable() {
							@Override
							public void run() {
								try {
									mImageCacheManager.downlaodImage(new URL(url2));// 在后台线程下载另一张活动图片
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
							}
						});
						// An exception here ends every remaining loop and returns false, while
						// tasks already queued keep running.
						mImageCacheManager.downlaodImage(new URL(url));//单独的活动图片缓存活动图片
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}

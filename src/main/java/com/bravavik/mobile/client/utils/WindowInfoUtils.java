/*
 * Stores the display's pixel size and density in static fields, which are filled once from the
 * first Activity passed to getInstance, and scales text sizes against a 720×1280 reference layout.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 用于获取窗体大小、缩放比例、窗体偏移量等
 */
public class WindowInfoUtils {





	// 屏幕宽度
	private static int mScreenWidth = 0;


	// 屏幕高度
	private static int mScreenHeight = 0;

	// 屏幕密度
	private static float density = 0;

	// 缩放比例系数
	private float RATIO;
	// 窗体左偏移量
	private float OFFSET_LEFT;
	// 窗体上偏移量
	private float OFFSET_TOP;
	// 字体大小
	private int TEXT_SIZE;

	private static WindowInfoUtils instance = null;

	private WindowInfoUtils(){}

	/**
	 * 取得 WindowInfoUtils实例
	 * @return
	 */
	public static WindowInfoUtils getInstance(Activity ac){
		// init runs only on the first call, so later calls, even from other activities, return the
		// first measurements.
		if(instance == null){
			instance = new WindowInfoUtils();
			init(ac);
		}
		return instance;
	}

	public static WindowInfoUtils getInstance(Context ac){
		if(instance == null){
			// The Context must actually be an Activity, because it is cast before use.
			instance = getInstance((Activity) ac);
		}
		return instance;
	}
	
	static DisplayMetrics outMetrics;

	/**
	 * 初始化
	 * @param ac
	 */
	private static void init(Activity ac){
		outMetrics = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		mScreenWidth = outMetrics.widthPixels;
		mScreenHeight = outMetrics.heightPixels;
		density = outMetrics.density;
	}
	/*
	 * 取得窗体宽度
	 * @return
	 */
	public int getScreenWidth(){
		return mScreenWidth;
	}
	/*
	 * 取得窗体高度
	 * @return
	 */
	public int getScreenHeight(){
		return mScreenHeight;
	}
	/**
	 * 取得屏幕密度
	 * @return
	 */
	public float getDensity(){
		return density;
	}

	public int getTextSize(int i){
		// RATIO is the smaller of the two axis ratios: a 1080×1920 screen gives 1.5, so 20 becomes
		// 30. The offsets centre the scaled layout along the axis with spare space, but only the
		// text size is returned.
		float lradio = mScreenWidth / 720f;
		float hradio = mScreenHeight / 1280f;
		RATIO = Math.min(lradio, hradio);
		if (lradio != hradio) {
			if (RATIO == lradio) {
				OFFSET_LEFT = 0;
				OFFSET_TOP = Math.round((mScreenHeight - RATIO * 1280) / 2);
			} else {
				OFFSET_LEFT = Math.round((mScreenWidth - RATIO * 720) / 2);
				OFFSET_TOP = 0;
			}
		}
		TEXT_SIZE = Math.round(i * RATIO);
		return TEXT_SIZE;
	}
}

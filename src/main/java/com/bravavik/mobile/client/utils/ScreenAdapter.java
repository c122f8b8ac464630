/*
 * Singleton that records the screen size and density from the first Activity it is given. It
 * scales pixel values from a 720x1280 design to that screen using the smaller of the two axis
 * factors.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕适配方案 当水平和垂直缩放尺寸不一样时，取较小的缩放因子，并在另外一侧应用对称密铺溢出方案
 * 
 */
public class ScreenAdapter {
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0f;
    private static ScreenAdapter instance = null;
    private float offsetX;
    private float offsetY;
    private float scale;
    private int scaledPx;

    private ScreenAdapter() {

    }

    /**
     * Metrics are read only on the first call; later calls return the same instance without
     * reading the display again, even from another Activity.
     */
    public static ScreenAdapter getInstance(Activity activity) {
	if (instance == null) {
	    instance = new ScreenAdapter();
	    initMetrics(activity);
	}
	return instance;
    }
    /**
     * The Context must be an Activity, because it is cast before delegating.
     */
    public static ScreenAdapter getInstance(Context activity) {
		if (instance == null) {
		    instance = ScreenAdapter.getInstance((Activity)activity);
		}
		return instance;
	    }
    static DisplayMetrics displayMetrics;
    private static void initMetrics(Activity activity) {
    	displayMetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	screenWidth = displayMetrics.widthPixels;
	screenHeight = displayMetrics.heightPixels;
	density = displayMetrics.density;

    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getDensity() {
        return density;
    }

    /**
     * Example: a 1080x2160 screen gives factors 1.5 and 1.6875, so scale is 1.5, offsetY becomes
     * round(240/2) = 120, and 10px maps to 15.
     */
    public int scalePx(int px) {
	float scaleWidth = screenWidth / 720f;
	float scaleHeight = screenHeight / 1280f;
	scale = Math.min(scaleWidth, scaleHeight);
	if (scaleWidth != scaleHeight) {
	    // offset calculation not work now...
	    if (scale == scaleWidth) {
		offsetX = 0;
		offsetY = Math.round((screenHeight - scale * 1280) / 2f);
	    } else {
		offsetX = Math.round((screenWidth - scale * 720) / 2f);
		offsetY = 0;
	    }
	}

	// Until getInstance has run, the screen size is 0, so every value scales to 0.
	scaledPx = Math.round(px * scale);
	return 	scaledPx;
    }
}

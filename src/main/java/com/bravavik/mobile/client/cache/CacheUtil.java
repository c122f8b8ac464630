/*
 * Looks up an installed package's size through PackageManager's hidden getPackageSizeInfo, found
 * by reflection, and passes the result to a registered CacheSizeObserver. The system calls
 * StatsObserver on a binder thread, which packs the PackageStats into a Bundle and posts it to
 * PackageSizeHandler. That handler then calls the listener on its own thread, so setListener
 * should be called before queryPackageSize. formatSize turns byte counts into short text.
 */
package com.bravavik.mobile.client.cache;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.reflect.Method;

/**
 * 应用程序缓存工具类。
 * 
 */
public class CacheUtil {
	// 包信息获取完成后，存放在数据表中的Key
	private static final String STATS_KEY = "PackageStats";

	/**
	 * Handler() binds to the looper of the thread that constructs this CacheUtil, so that thread
	 * needs a Looper and is where the listener runs.
	 */
	private Handler handler = new PackageSizeHandler(this);
	CacheSizeObserver listener;

	/**
	 * 查询任意包的大小
	 * 
	 * @param ctx
	 *            Context
	 * @param pkgName
	 *            待查询的包名
	 */
	public void queryPackageSize(Context ctx, String pkgName) {
		// 取得包管理器
		PackageManager pm = ctx.getPackageManager();
		// Any failure, including the hidden method being absent, is printed and dropped, and the
		// listener is then never called.
		try {
			// 通过反射机制获得该隐藏的方法
			Method getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo", String.class, IPackageStatsObserver.class);

			// 调用该方法
			getPackageSizeInfo.invoke(pm, pkgName, new StatsObserver());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales to the largest unit of GB, MB or KB that the size reaches and keeps two digits after
	 * the point by cutting, not rounding. Example: 1536 / 1024f gives "1.5", padded to "1.5000",
	 * cut at index 1 + 3 to "1.50KB". Sizes under 1024 print as bytes, e.g. "512B".
	 */
	public static String formatSize(long size) {
		String sizeStr = null;
		if (size >= 1024 * 1024 * 1024) { // 如果超过1GB
			int index = String.valueOf(size / (1024f * 1024f * 1024f)).indexOf(
					".");
			// The appended "000" makes sure at least two characters follow the point before
			// substring cuts.
			sizeStr = (String.valueOf(size / (1024f * 1024f * 1024f)) + "000")
					.substring(0, index + 3) + "GB";
		} else if (size >= 1024 * 1024) { // 如果超过1MB
			int index = String.valueOf(size / (1024f * 1024f)).indexOf(".");
			sizeStr = (String.valueOf(size / (1024f * 1024f)) + "000")
					.substring(0, index + 3) + "MB";
		} else if (size >= 1024) { // 如果超过1KB
			int index = String.valueOf(size / 1024f).indexOf(".");
			sizeStr = (String.valueOf(size / 1024f) + "000").substring(0,
					index + 3) + "KB";
		} else if (size < 1024) {
			sizeStr = Long.toString(size) + "B";
		}
		return sizeStr;
	}

	/**
	 * 设置包大小查询的回调接口
	 * 
	 * @param listener
	 */
	public void setListener(CacheSizeObserver listener) {
		this.listener = listener;
	}

	/**
	 * 包大小查询回调函数
	 * 
	 */
	public interface CacheSizeObserver {
		public void onSizeReceived(PackageStats pStats);
	}

	/**
	 * 包大小查询完成后的回调，结果交给handler处理
	 * 
	 */
	class StatsObserver extends IPackageStatsObserver.Stub {
		/** {@inheritDoc} */
		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
				throws RemoteException {
			// 通过handler将所得到的结果进行处理
			Message msg = handler.obtainMessage(1);
			// Puts the stats in a Bundle under STATS_KEY, which the handler reads by the same
			// literal "PackageStats". The succeeded flag is not passed on.
			Bundle data = new Bundle();
			data.putParcelable(STATS_KEY, pStats);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}

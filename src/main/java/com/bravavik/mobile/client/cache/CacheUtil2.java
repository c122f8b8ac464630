package com.bravavik.mobile.client.cache;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存：网页缓存数据库与缓存目录
 */
public class CacheUtil2 {

	/**
	 * 清除网页缓存数据库、应用缓存目录，以及另外给出的目录(可为 null)
	 */
	public static void clearAppCache(Context context, File dir) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		clearCacheFolder(context, context.getCacheDir(), System.currentTimeMillis());
		if (dir != null) {
			clearCacheFolder(context, dir, System.currentTimeMillis());
		}
	}

	/**
	 * 删除目录下修改时间早于 curTime 的文件与子目录，返回删除的个数
	 */
	public static int clearCacheFolder(Context context, File dir, long curTime) {
		int deletedFiles = 0;
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are emptied first, because File.delete fails on a non-empty directory.
				if (child.isDirectory()) {
					deletedFiles += clearCacheFolder(context, child, curTime);
				}
				// Entries modified at or after curTime are kept; a directory is counted only if it
				// could actually be deleted.
				if (child.lastModified() < curTime && child.delete()) {
					deletedFiles++;
				}
			}
		}
		return deletedFiles;
	}
}

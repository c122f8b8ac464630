/*
 * Picks a storage root path: the external storage directory when it is mounted, otherwise the data
 * directory followed by /data/, each ending in a slash.
 */
package com.bravavik.mobile.client.net.request;

import android.os.Environment;

public class StorageUtil
{
	
	public static boolean isExternalMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getStorageRoot()
	{
		if (isExternalMounted())
		{
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		}
		else
		{
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}

/*
 * Receives package statistics from CacheUtil and shows the data size, formatted by
 * CacheUtil.formatSize, in the person screen's cache size text.
 */
package com.bravavik.mobile.client.activity;

import android.content.pm.PackageStats;

import com.bravavik.mobile.client.cache.CacheUtil;

class CacheSizeDisplayListener
        implements CacheUtil.CacheSizeObserver
{
    final PersonActivity activity;

    CacheSizeDisplayListener(PersonActivity personactivity)
    {
        activity = personactivity;
    }

    @Override
    public void onSizeReceived(PackageStats packagestats)
    {
        activity.cacheSizeText.setText(CacheUtil.formatSize(packagestats.dataSize));
    }
}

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
    public void onCacheSizeComputed(PackageStats packagestats)
    {
        activity.cacheSizeView.setText(CacheUtil.formatSize(packagestats.dataSize));
    }
}

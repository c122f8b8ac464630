/*
 * Receives package-size messages from CacheUtil's StatsObserver. For code 1 with non-null stats it
 * calls the owner's listener, which must already be set. Messages with other codes are ignored.
 */
package com.bravavik.mobile.client.cache;

import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;

class PackageSizeHandler extends Handler {
	final CacheUtil owner;

	PackageSizeHandler(CacheUtil owner) {
		super();
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PackageStats pStats = (PackageStats) msg.getData().getParcelable(
					"PackageStats");
			if (pStats != null) {
				CacheUtil.formatSize(pStats.dataSize);
				owner.listener.onSizeReceived(pStats);
			}
			break;
		}
	}
}

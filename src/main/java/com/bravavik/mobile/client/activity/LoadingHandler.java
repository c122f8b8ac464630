/*
 * Picks the loading screen's next screen when message 1 arrives. The ad screen opens if the
 * network service holds ad URLs or image names. Otherwise the settings extras decide, and failing
 * those, the main home screen opens. The loading activity finishes after the launch.
 */
package com.bravavik.mobile.client.activity;

import android.os.Handler;
import android.os.Message;

import com.bravavik.mobile.client.service.NWService;
import com.bravavik.mobile.client.utils.ActivityLauncher;
import com.bravavik.mobile.client.utils.AdvertChecker;

/**
 * 加载完成后跳转到广告页或主页面
 *
 */
class LoadingHandler extends Handler {
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message mgs) {
		// Any other message code is ignored and leaves the loading activity open.
		switch (mgs.what) {
		case 1:
			if (NWService.getInstance().adUrls.size() > 0
					|| NWService.getInstance().imageNames.size() > 0)
				ActivityLauncher.startActivity(activity,
						AdverActivity.class);
			else
			if (activity.settings.getExtras() != null)
				if (activity.settings.getExtras()
						.length > 0)
				{
					// One screen opens: the ads only when every stored image is on the device.
					boolean available = true;
					// Every entry is checked even after a miss. Extras [a, b] with b unavailable
					// give MainHome, and an empty array also gives MainHome.
					for (Object item : activity.settings.getExtras()) {
						if (!AdvertChecker.isAvailable(activity,
								item.toString()))
							available = false;
					}
					ActivityLauncher.startActivity(activity,
							available ? AdverActivity.class : MainHomeActivity.class);
				}
				else
					ActivityLauncher
							.startActivity(activity,
									MainHomeActivity.class);

			else
				ActivityLauncher
						.startActivity(activity,
								MainHomeActivity.class);

			/** 退出当前 Activity **/
			activity.finish();
		}
	}
}

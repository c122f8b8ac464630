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
		switch (mgs.what) {
		// Only what == 1 is handled; other messages are ignored and do not finish the screen.
		case 1:
			// Any loaded ad list goes straight to the ad screen; stored names are checked only
			// when both lists are empty.
			if (NWService.getInstance().adverList.size() > 0
					|| NWService.getInstance().extraAdverList.size() > 0)
				ActivityLauncher.launch(activity,
						AdverActivity.class);
			else
			if (activity.adverStore.getAdverNames() != null)
				if (activity.adverStore.getAdverNames()
						.length > 0)
					for (Object item : activity.adverStore.getAdverNames()) {
						// Launches once per stored name, so several names start several
						// activities; the last launch ends on top.
						if (!AdvertChecker.isAvailable(activity,
								item.toString()))
							ActivityLauncher.launch(activity,
									MainHomeActivity.class);
						else
							ActivityLauncher.launch(activity,
									AdverActivity.class);
					}
				else
					ActivityLauncher
							.launch(activity,
									MainHomeActivity.class);

			else
				ActivityLauncher
						.launch(activity,
								MainHomeActivity.class);

			/** 退出当前 Activity **/
			activity.finish();
		}
	}
}

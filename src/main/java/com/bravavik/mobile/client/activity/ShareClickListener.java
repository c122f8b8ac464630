package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;

/**
 * 分享活动：用系统的分享选择发出活动标题与价格
 */
class ShareClickListener implements View.OnClickListener {
	private final MarketingModuleIndexShowActivity activity;

	ShareClickListener(MarketingModuleIndexShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Nothing to share until the activity info is set, so the tap is ignored.
		if (activity.activityInfo == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		// A null title becomes empty, so the text still carries the price. "&" becomes a space, so
		// "A&B" becomes "A B".
		String title = activity.activityInfo.getBulkBuyTitle() == null ? "" : activity.activityInfo.getBulkBuyTitle()
				.replace("&", " ");
		intent.putExtra(Intent.EXTRA_TEXT, title + " 活动价 ￥" + activity.activityInfo.getBulkBuyPrice());
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	}
}

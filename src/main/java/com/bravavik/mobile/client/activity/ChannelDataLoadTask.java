package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.List;

/**
 * 加载频道：文章id取自首页保存的 CHANNEL_ACTID_KEY；一级频道做成左侧菜单，右侧列出第一个频道的子频道
 */
class ChannelDataLoadTask extends AsyncTask<Void, Void, List<ChannelLevelOneBean>> {
	private final ChannelActivity116 activity;
	private HiCDMAProgressBarView progress;

	ChannelDataLoadTask(ChannelActivity116 activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progress = new HiCDMAProgressBarView(activity);
		progress.show();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<ChannelLevelOneBean> doInBackground(Void... params) {
		String articleId = new SharedPreferencesUtils("HOME_ACTID_NAME", activity).getValue("CHANNEL_ACTID_KEY");
		return activity.requestChannels(articleId);
	}

	@Override
	protected void onPostExecute(List<ChannelLevelOneBean> result) {
		progress.dismiss();
		// An error reply is a single item carrying a code. On failure nothing changes and the old
		// list stays.
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			activity.levelOneChannels = result;
			// The left menu is built from the new list before the right side is refreshed.
			activity.createLeftMenu();
			// The right side starts on the first channel's sub-channels.
			activity.channelBeans = result.get(0).getSubChannels();
			activity.channelAdapter.notifyDataSetChanged();
		}
	}
}

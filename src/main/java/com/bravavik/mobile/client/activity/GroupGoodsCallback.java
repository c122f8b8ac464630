package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.net.service.APIService;

/**
 * 商品分组请求失败时，选择重试则重新加载
 */
class GroupGoodsCallback implements APIService.NetExceptionCallBack {
	private final CommodityGroupsActivity activity;

	GroupGoodsCallback(CommodityGroupsActivity activity) {
		this.activity = activity;
	}

	/**
	 * runOnUiThread lets the reload touch views whatever thread reports the failure. Flags other
	 * than RETRY do nothing.
	 */
	public void netExceptionCallback(int flag) {
		if (flag == APIService.RETRY) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.loadGroups();
				}
			});
		}
	}
}

package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;
import java.util.List;

// 售后服务：在后台读取热销排行的商品分组，结果交给 SaleServiceHandlerCallback
class SaleServiceLoadRunnable implements Runnable {
	private final SiteSaleServiceStepOneActivity2 activity;

	SaleServiceLoadRunnable(SiteSaleServiceStepOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<GoodsGroupResponseBody> goods = activity.goodsLoader.requestGoods(activity.groupIdValue,
				new ArrayList<Parameter>(), activity, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						// Any network error sends an empty message, so the callback still
						// dismisses progress.
						activity.handler.sendEmptyMessage(0);
					}
				});
		// A null result posts nothing here.
		if (goods != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(0, goods));
		}
	}
}

package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;

import java.util.List;

// 售后服务：热销排行读取完成，有商品时打开热销排行
class SaleServiceHandlerCallback implements Handler.Callback {
	private final SiteSaleServiceStepOneActivity2 activity;

	SaleServiceHandlerCallback(SiteSaleServiceStepOneActivity2 activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg) {
		// Progress ends for every message, including the empty one sent on network errors.
		activity.dismissProgress();
		List<GoodsGroupResponseBody> goods = (List<GoodsGroupResponseBody>) msg.obj;
		// A null obj comes from that network-error message and is ignored.
		if (goods == null || goods.isEmpty()) {
			return true;
		}
		if (goods.get(0).getMsg() != null) {
			Toast.makeText(activity, goods.get(0).getMsg(), Toast.LENGTH_SHORT).show();
			return true;
		}
		Intent intent = new Intent(activity, SingleHotGoodsActivity.class);
		intent.putExtra(activity.nameKey, activity.hotRankName);
		intent.putExtra(activity.groupIdKey, activity.groupIdValue);
		activity.startActivity(intent);
		return true;
	}
}

package com.bravavik.mobile.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bravavik.mobile.client.utils.NetworkUtil;

/**
 * 网络状态广播：网络断开时向注册它的界面发送消息 4（中断下载并提示重试）。
 */
public class NetStateReceiver extends BroadcastReceiver {

	private Handler handler;

	public NetStateReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only a lost connection sends message 4; regaining the connection sends nothing.
		if (!NetworkUtil.isNetworkConnected(context)) {
			handler.sendEmptyMessage(4);
		}
	}
}

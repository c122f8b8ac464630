package com.bravavik.mobile.client.utils;

import android.content.Context;

import com.bravavik.mobile.client.net.service.APIService.NetExceptionCallBack;
import com.bravavik.mobile.client.user.api.ApiMethods.IntCallback;

/**
 * 无网络、连接超时的提示框：重试回调 netExceptionCallback(APIService.RETRY)，取消回调 CANCEL。
 */
public class NetExceptionUtils {

	public static void createNetUnused(Context context, NetExceptionCallBack callBack) {
		// Goes through ContextRunner, so it may be called from any thread. It is dropped while
		// another dialog is showing.
		ContextRunner.showNetworkError(context, toIntCallback(callBack));
	}

	public static void createNetOuttimeDialog(Context context, NetExceptionCallBack callBack) {
		ContextRunner.showRequestError(context, toIntCallback(callBack));
	}

	public static boolean canShowDialog(Context context) {
		return ContextRunner.canShowDialog(context);
	}

	/**
	 * The dialog's value is passed through unchanged, so RETRY and CANCEL must equal 1 and 0. A
	 * null callBack is allowed, and the choice is then dropped.
	 */
	private static IntCallback toIntCallback(final NetExceptionCallBack callBack) {
		return new IntCallback() {
			@Override
			public void onValue(int value) {
				if (callBack != null) {
					callBack.netExceptionCallback(value);
				}
			}
		};
	}
}

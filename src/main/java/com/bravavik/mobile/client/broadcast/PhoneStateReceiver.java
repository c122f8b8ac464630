package com.bravavik.mobile.client.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 电话状态广播：开始侦听通话状态，向注册它的界面发送消息 11（空闲）、12（通话中）、13（来电）。
 */
public class PhoneStateReceiver extends BroadcastReceiver {

	final Handler handler;
	private CallStateListener listener;

	public PhoneStateReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is created and registered on the first broadcast only; later broadcasts
		// reuse it.
		if (listener == null) {
			listener = new CallStateListener(this);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}

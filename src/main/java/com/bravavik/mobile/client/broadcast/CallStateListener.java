/*
 * Turns telephony call-state changes into handler messages for the owning PhoneStateReceiver:
 * ringing sends what=13, idle sends 11 and off-hook sends 12. Only the what code is sent, never
 * the incoming number, and any other state value sends nothing.
 */
package com.bravavik.mobile.client.broadcast;

import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	/**
	 * Supplies the handler that receives the call-state codes, so it must be non-null before the
	 * first callback arrives.
	 */
	final PhoneStateReceiver receiver;
	CallStateListener(PhoneStateReceiver receiver){
		this.receiver = receiver;
	}

	/**
	 * 拨打电话侦听器。
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			Message msg3 = new Message();
			msg3.what = 13;
			receiver.handler.sendMessage(msg3);
			break;

		case TelephonyManager.CALL_STATE_IDLE:
			Message msg1 = new Message();
			msg1.what = 11;
			receiver.handler.sendMessage(msg1);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Message msg2 = new Message();
			msg2.what = 12;
			receiver.handler.sendMessage(msg2);
			break;

		}
	}
}

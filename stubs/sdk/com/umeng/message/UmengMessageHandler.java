/* Stand-in for the closed push SDK in com.umeng.message (not on a public registry): only the members this app calls. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

/** Receives pushed messages; the app overrides dealWithCustomMessage. */
public class UmengMessageHandler {

	/** Called by {@link PushAgent#deliver} for each message while push is enabled. Does nothing here. */
	public void dealWithCustomMessage(Context context, a_2 msg) {
	}
}

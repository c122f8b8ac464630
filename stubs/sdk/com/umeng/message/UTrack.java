/* Stand-in for the closed push SDK in com.umeng.message (not on a public registry): only the members this app calls. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

/** Click statistics reported to the vendor's server: a no-op here. */
public class UTrack {
	private static final UTrack INSTANCE = new UTrack();

	private UTrack() {
	}

	public static UTrack getInstance(Context context) {
		return INSTANCE;
	}

	public void trackMsgClick(a_2 msg) {
	}
}

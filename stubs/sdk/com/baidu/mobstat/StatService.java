/* Stand-in for the closed statistics SDK in com.baidu.mobstat (not on a public registry): only the members this app calls; it only reported to the vendor's server, so these are no-ops. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	private StatService() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

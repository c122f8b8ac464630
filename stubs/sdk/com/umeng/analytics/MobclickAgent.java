/* Stand-in for the closed analytics SDK in com.umeng.analytics (not on a public registry): only the members this app calls; it only reported to the vendor's server, so these are no-ops. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

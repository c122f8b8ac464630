/* Stand-in for the closed audience-measurement SDK in cn.com.iresearch.mapptracker (not on a public registry): only the members this app calls; it only reported to the vendor's server, so these are no-ops. */
package cn.com.iresearch.mapptracker;

import android.content.Context;

public class IRMonitor {
	private static final IRMonitor INSTANCE = new IRMonitor();

	private IRMonitor() {
	}

	public static IRMonitor getInstance(Context context) {
		return INSTANCE;
	}

	public void Init(String appKey, String channel, boolean debug) {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}

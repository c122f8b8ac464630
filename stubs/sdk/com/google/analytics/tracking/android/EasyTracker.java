/* Stand-in for the closed v2 analytics SDK in com.google.analytics.tracking.android (not served by a registry in this form): only the members this app calls; it only reported to the vendor's server, so these are no-ops. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	/** Called both as EasyTracker.getTracker() and on the instance. */
	public static Tracker getTracker() {
		return TRACKER;
	}

	public void setContext(Context context) {
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}

/* Stand-in for the closed v2 analytics SDK in com.google.analytics.tracking.android (not served by a registry in this form): only the members this app calls; it only reported to the vendor's server, so these are no-ops. */
package com.google.analytics.tracking.android;

public class Tracker {
	Tracker() {
	}

	public void trackView(String screen) {
	}

	public void setCampaign(String campaign) {
	}
}

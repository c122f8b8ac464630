/* Stand-in for the closed pay-client SDK in com.chinatelecom.bestpayclientlite.jar (not on a public registry): only the members this app calls. Billing stand-in: answers "not paid". */
package com.chinatelecom.bestpayclientlite.jar;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the intent that would open the pay client. No pay client is shipped, so by default
 * getIntent returns null: nothing starts and the order stays unpaid. Only a test may change
 * that, with {@link #setPayIntentForTests}; the test then answers the started screen itself
 * (the app reads result code 0 as paid).
 */
public class PayAction {
	private static volatile Intent testIntent;

	/** For tests only: the intent getIntent hands out from now on (null: back to unpaid). */
	public static void setPayIntentForTests(Intent intent) {
		testIntent = intent;
	}

	/**
	 * Null (nothing to start: not paid), unless a test set an intent: then a copy of it carrying
	 * the order's fields as string extras.
	 */
	public Intent getIntent(OrderInfo order, int clientApkRawId, Activity activity) {
		Intent template = testIntent;
		if (template == null || order == null) {
			return null;
		}
		Intent intent = new Intent(template);
		order.putInto(intent);
		return intent;
	}
}

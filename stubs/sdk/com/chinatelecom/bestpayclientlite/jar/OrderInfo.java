/* Stand-in for the order class of the closed pay-client SDK in com.chinatelecom.bestpayclientlite.jar (not on a public registry): only the members this app calls. */
package com.chinatelecom.bestpayclientlite.jar;

import android.content.Intent;

/** An order to pay, as the app builds it: 14 strings. */
public class OrderInfo {
	private final String[] values;

	static final String[] NAMES = { "partnerid", "partnername", "supplyorgcode1", "supplyorgcode2",
			"supplyorgcode3", "supplyorgcode4", "productno", "partnerorderid", "orderid", "txnamount",
			"rating", "goodsname", "goodscount", "sig" };

	public OrderInfo(String partnerid, String partnername, String supplyorgcode1, String supplyorgcode2,
			String supplyorgcode3, String supplyorgcode4, String productno, String partnerorderid, String orderid,
			String txnamount, String rating, String goodsname, String goodscount, String sig) {
		values = new String[] { partnerid, partnername, supplyorgcode1, supplyorgcode2, supplyorgcode3,
				supplyorgcode4, productno, partnerorderid, orderid, txnamount, rating, goodsname, goodscount, sig };
	}

	/** Puts the order's fields into intent as string extras named as in NAMES. */
	void putInto(Intent intent) {
		for (int i = 0; i < NAMES.length; i++) {
			intent.putExtra(NAMES[i], values[i]);
		}
	}
}

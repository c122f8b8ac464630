/*
 * Pairs a pay-type key with its value as two nullable Strings that are read and written only
 * through the plain accessors below.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class SimcardPayTypes implements Serializable {

	private String payTypeKey;
	
	private String payTypeValue;

	public String getPayTypeKey() {
		return payTypeKey;
	}

	public void setPayTypeKey(String payTypeKey) {
		this.payTypeKey = payTypeKey;
	}

	public String getPayTypeValue() {
		return payTypeValue;
	}

	public void setPayTypeValue(String payTypeValue) {
		this.payTypeValue = payTypeValue;
	}
	
	
}

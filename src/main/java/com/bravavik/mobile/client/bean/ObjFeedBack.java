/*
 * Info-report subclass that redeclares returnVal and overrides its accessors, so they bypass the
 * parent's field.
 */
package com.bravavik.mobile.client.bean;

public class ObjFeedBack extends ObjInfoReport {

	private boolean returnVal;

	@Override
	public boolean isReturnVal() {
		return returnVal;
	}

	@Override
	public void setReturnVal(boolean returnVal) {
		this.returnVal = returnVal;
	}

}

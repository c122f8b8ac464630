/*
 * Feedback subclass whose private returnVal hides the parent's; the overriding accessors use this
 * class's own copy.
 */
package com.bravavik.mobile.client.bean;

public class ObjCollect extends ObjFeedBack {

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

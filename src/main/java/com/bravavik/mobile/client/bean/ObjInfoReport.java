/*
 * Version subclass adding a boolean result flag and a numeric uuid; its subclasses shadow the flag
 * with their own field.
 */
package com.bravavik.mobile.client.bean;

public class ObjInfoReport extends ObjVersion {

	private boolean returnVal;
	// 其他属性
	private int uuid;

	public boolean isReturnVal() {
		return returnVal;
	}

	public void setReturnVal(boolean returnVal) {
		this.returnVal = returnVal;
	}

	public int getUuid() {
		return uuid;
	}

	public void setUuid(int uuid) {
		this.uuid = uuid;
	}

}

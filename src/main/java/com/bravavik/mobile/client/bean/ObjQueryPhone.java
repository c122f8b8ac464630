/*
 * Version subclass whose result is text rather than the boolean flag the report classes carry.
 */
package com.bravavik.mobile.client.bean;

public class ObjQueryPhone extends ObjVersion {

	private String returnVal;

	public String getReturnVal() {
		return returnVal;
	}

	public void setReturnVal(String returnVal) {
		this.returnVal = returnVal;
	}

}

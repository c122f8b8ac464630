/*
 * Wraps a single returnVal string with a getter and setter and nothing else.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 爱动娱乐
 */
public class Lovedm implements Serializable{

	/**
	 * 服务器返回的字符串
	 */
	private String returnVal;

	public String getReturnVal() {
		return returnVal;
	}

	public void setReturnVal(String returnVal) {
		this.returnVal = returnVal;
	}



	
}

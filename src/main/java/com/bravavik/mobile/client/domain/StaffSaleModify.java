/*
 * Holds a single error code string with one getter and one setter.
 */
package com.bravavik.mobile.client.domain;

public class StaffSaleModify {

	private String ErrorCode;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
}

/*
 * Holds a staff login reply as three strings (status, common message and staff name), each with
 * its own getter and setter, and a toString that joins all three into one labelled line.
 */
package com.bravavik.mobile.client.domain;

public class StaffLoginResponseBody {
	private String STATUS;
	private String COMMON_MSG;
	private String STAFF_NAME;

	

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getCOMMON_MSG() {
		return COMMON_MSG;
	}

	public void setCOMMON_MSG(String cOMMON_MSG) {
		COMMON_MSG = cOMMON_MSG;
	}

	public String getSTAFF_NAME() {
		return STAFF_NAME;
	}

	public void setSTAFF_NAME(String sTAFF_NAME) {
		STAFF_NAME = sTAFF_NAME;
	}

	/**
	 * Labels and values are joined with no separator between them, so STATUS "1" and COMMON_MSG
	 * "ok" give "...STATUS,1COMMON_MSG,ok...". A field that was never set prints as null.
	 */
	public String toString() {
		return "登录返回信息："
				+ "{result:STATUS,"+this.getSTATUS()
				+"COMMON_MSG,"+this.getCOMMON_MSG()
				+"STAFF_NAME,"+this.getSTAFF_NAME()+"}";
	}

}

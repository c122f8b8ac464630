/*
 * Mutable bean of three strings (an action, a success count and a sum), each read and written only
 * through its own getter and setter.
 */
package com.bravavik.mobile.client.domain;

public class StaffPerformanceDisplayBean {

	private String action;
	private String successcount;
	private String awaresum;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSuccesscount() {
		return successcount;
	}

	public void setSuccesscount(String successcount) {
		this.successcount = successcount;
	}

	public String getAwaresum() {
		return awaresum;
	}

	public void setAwaresum(String awaresum) {
		this.awaresum = awaresum;
	}

}

/*
 * Pairs an attribute alias with a values string in two independent mutable fields, with no checks
 * on null or empty input.
 */
package com.bravavik.mobile.client.domain;

public class StaffTrainBaseInfoBean {

	private String attr_alias;
	private String attr_values;

	public String getAttr_alias() {
		return attr_alias;
	}

	public void setAttr_alias(String attr_alias) {
		this.attr_alias = attr_alias;
	}

	public String getAttr_values() {
		return attr_values;
	}

	public void setAttr_values(String attr_values) {
		this.attr_values = attr_values;
	}

}

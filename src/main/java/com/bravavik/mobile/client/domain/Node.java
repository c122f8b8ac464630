package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 地区编码表的一行：编码、上级编码、名称
 */
public class Node implements Serializable {

	private String departmentcode;
	/**
	 * parentcode is matched against another row's departmentcode. Both are Strings, so compare
	 * them with equals, not ==.
	 */
	private String parentcode;
	private String name;

	public String getDepartmentcode() { return departmentcode; }
	public void setDepartmentcode(String departmentcode) { this.departmentcode = departmentcode; }
	public String getParentcode() { return parentcode; }
	public void setParentcode(String parentcode) { this.parentcode = parentcode; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}

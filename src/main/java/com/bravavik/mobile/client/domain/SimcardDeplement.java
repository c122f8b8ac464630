package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 号卡的地区（省、地市）：nodeLevel "2" 为省，地市的 parentCode 为所属省的 departmentCode
 */
public class SimcardDeplement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String departmentCode;// 地区编码
	private String departmentName;// 地区名称
	/**
	 * Compare with equals("2") to find provinces; the level is a string, not an int.
	 */
	private String nodeLevel;// 层级
	/**
	 * For a city this equals its province's departmentCode. For example, parentCode "35" puts the
	 * city under the province whose departmentCode is "35".
	 */
	private String parentCode;// 上级地区编码
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getNodeLevel() {
		return nodeLevel;
	}

	public void setNodeLevel(String nodeLevel) {
		this.nodeLevel = nodeLevel;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 地区：区县
 */
public class TradingAreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Same shape as TradingCityInfo; the two are told apart only by type. Check code before using
	 * name or code.
	 */
	private String departmentName;// 名称
	private String departmentCode;// 编码
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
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

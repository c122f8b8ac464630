package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 按IMSI查询手机号（UDB）的应答
 */
public class QueryMDNResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Field names start with capitals, unlike the other beans. The setter parameters share those
	 * names, so the this. prefix is required.
	 */
	private String Result;// 结果
	private String DeviceNo;// 设备号
	private String MDN;// 手机号
	private String Status;// 状态
	private String Extension;// 扩展

	public String getResult() {
		return Result;
	}

	public void setResult(String Result) {
		this.Result = Result;
	}

	public String getDeviceNo() {
		return DeviceNo;
	}

	public void setDeviceNo(String DeviceNo) {
		this.DeviceNo = DeviceNo;
	}

	public String getMDN() {
		return MDN;
	}

	public void setMDN(String MDN) {
		this.MDN = MDN;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getExtension() {
		return Extension;
	}

	public void setExtension(String Extension) {
		this.Extension = Extension;
	}
}

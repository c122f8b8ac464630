package com.bravavik.mobile.client.domain;

/**
 * 服务网点所在的城市对象
 */
public class ServiceNodeCity {

	private String CITYNAME;// 城市名称
	/**
	 * A non-empty code means the call failed; CITYNAME is not meaningful then.
	 */
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getCITYNAME() {
		return CITYNAME;
	}

	public void setCITYNAME(String CITYNAME) {
		this.CITYNAME = CITYNAME;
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

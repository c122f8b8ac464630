package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 充值业务类型（perpaid.getType）
 */
public class PerpaidType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compare czType, a dotted key such as type.mobile, with equals. czTypeName is only the
	 * display name.
	 */
	private String czType;// 类型键，如 type.mobile
	private String czTypeName;// 类型名称
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getCzType() {
		return czType;
	}

	public void setCzType(String czType) {
		this.czType = czType;
	}

	public String getCzTypeName() {
		return czTypeName;
	}

	public void setCzTypeName(String czTypeName) {
		this.czTypeName = czTypeName;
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

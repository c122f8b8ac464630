package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 会员在某机型上可用的背壳定制优惠（diy.getDiyBounsIdByModel）
 */
public class DiyBounsIdByModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bounsId;// 优惠 id
	private String model;// 机型
	private String code;// 错误编码，成功时为空
	/**
	 * backshell_selfActivity treats a non-null msg on the first entry as no usable discount.
	 */
	private String msg;// 错误信息

	public String getBounsId() {
		return bounsId;
	}

	public void setBounsId(String bounsId) {
		this.bounsId = bounsId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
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

package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 配送方式
 */
public class TradingDistribution implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The two strings travel as a pair; keep the chosen item whole rather than one half, so both
	 * stay consistent.
	 */
	private String distribution;
	private String distributionValue;
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getDistribution() {
		return distribution;
	}

	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	public String getDistributionValue() {
		return distributionValue;
	}

	public void setDistributionValue(String distributionValue) {
		this.distributionValue = distributionValue;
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

/*
 * Pairs a province name with a sequence value, both kept as text. toString prints the name first,
 * for example PROVINCENAME=x, SEQNO=1.
 */
package com.bravavik.mobile.client.domain;

/**
 * 3g覆盖省份对象
 */
public class ServiceNode3gProvince{

	/**
	 * 序列号
	 */
	private String SEQNO;
	/**
	 * 3g覆盖的省份名称
	 */
	private String PROVINCENAME;
	public String getPROVINCENAME() {
		return PROVINCENAME;
	}
	public void setPROVINCENAME(String pROVINCENAME) {
		PROVINCENAME = pROVINCENAME;
	}
	public String getSEQNO() {
		return SEQNO;
	}
	public void setSEQNO(String sEQNO) {
		SEQNO = sEQNO;
	}
	@Override
	public String toString() {
		return "ServiceNode3gProvince [PROVINCENAME=" + PROVINCENAME + ", SEQNO=" + SEQNO + "]";
	}
	
	
}

/*
 * Wraps a single brand-name String with a get and set pair, and a toString that prints it inside
 * brackets.
 */
package com.bravavik.mobile.client.domain;

/**
 * 门店品牌名称对象
 */
public class ServiceNodeBrand{

	/**
	 * 品牌名称
	 */
	private String BRANDNAME;

	public String getBRANDNAME() {
		return BRANDNAME;
	}

	public void setBRANDNAME(String bRANDNAME) {
		BRANDNAME = bRANDNAME;
	}

	@Override
	public String toString() {
		return "ServiceNodeBrand [BRANDNAME=" + BRANDNAME + "]";
	}
	
}

package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 终端团购的号码套餐信息
 */
public class TuanSimcard implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Carries the same package and region fields as TuanInfo, but with setters. bulkbuyId names
	 * the group buy this package and region belong to, so set it with the others.
	 */
	private String bulkbuyId;// 团购ID
	private String phonePackageId;// 套餐ID
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;

	public String getBulkbuyId() {
		return bulkbuyId;
	}

	public void setBulkbuyId(String bulkbuyId) {
		this.bulkbuyId = bulkbuyId;
	}

	public String getPhonePackageId() {
		return phonePackageId;
	}

	public void setPhonePackageId(String phonePackageId) {
		this.phonePackageId = phonePackageId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}

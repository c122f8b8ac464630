package com.bravavik.mobile.client.domain;

/**
 * 团购信息：团购商品的各项信息，终端团购另带套餐与地区
 */
public class TuanInfo extends TuanCardInfo {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Within this class only isForecast is ever assigned; the five region and package fields stay
	 * null unless filled reflectively or by deserialization.
	 */
	private String phonePackageId;// 套餐ID
	private String provinceCode;
	private String provinceName;
	private String cityCode;
	private String cityName;
	/**
	 * Compare with "true".equals(isForecast) so a null flag reads as not a preview and does not
	 * throw.
	 */
	private String isForecast;// 预告团购为 "true"

	public String getPhonePackageId() {
		return phonePackageId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getIsForecast() {
		return isForecast;
	}

	public void setIsForecast(String isForecast) {
		this.isForecast = isForecast;
	}
}

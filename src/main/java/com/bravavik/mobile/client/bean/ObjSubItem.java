/*
 * Plain holder for one entry of a server result: app version fields for the Android build plus
 * module advertising fields. Every property is a String, including flags such as isupdate and
 * isOpen and the version code, so callers compare or parse text; nothing is checked or defaulted,
 * and unset properties read as null.
 */
package com.bravavik.mobile.client.bean;

public class ObjSubItem {

	// 版本号(android平台)
	private String versionCode;
	// 版本说明(android平台)
	private String versionName;
	// 版本日期(android平台)
	private String versionDate;
	// 下载地址(android平台)
	private String downloadUrl;
	// 是否更新(android平台)
	private String isupdate;
	// 更新内容(android平台)
	private String updatedetails;
	/**
	 * Held apart from versionCode and versionName; no accessor derives one from another.
	 */
	private String androidVersion;

	// 其他属性
	private String uuid;
	/**
	 * Text result here, unlike the boolean returnVal of the report classes; uuid above is also
	 * text while ObjInfoReport uses an int.
	 */
	private String returnVal;

	// 模块层属性
	// 模块广告标题
	private String adTitle;
	// 模块广告图片url
	private String adImgurl;
	// 模块广告类别
	private String adType;
	// 模块默认搜索的关键词
	private String searchId;
	// 开关
	private String isOpen;

	// 新模块参数，如web地址等
	private String adParameter;

	/**
	 * The accessors below pass values through unchanged, so an empty string and null stay
	 * distinct.
	 */
	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionDate() {
		return versionDate;
	}

	public void setVersionDate(String versionDate) {
		this.versionDate = versionDate;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}

	public String getUpdatedetails() {
		return updatedetails;
	}

	public void setUpdatedetails(String updatedetails) {
		this.updatedetails = updatedetails;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getReturnVal() {
		return returnVal;
	}

	public void setReturnVal(String returnVal) {
		this.returnVal = returnVal;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdImgurl() {
		return adImgurl;
	}

	public void setAdImgurl(String adImgurl) {
		this.adImgurl = adImgurl;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getSearchId() {
		return searchId;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getAdParameter() {
		return adParameter;
	}

	public void setAdParameter(String adParameter) {
		this.adParameter = adParameter;
	}

}

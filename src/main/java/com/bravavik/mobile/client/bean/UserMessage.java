package com.bravavik.mobile.client.bean;

/**
 * 返回给网页的用户与设备信息
 */
public class UserMessage {
	private String statusCode;
	private String username;
	private String phoneNumber;
	private String city;
	/**
	 * lat and lng are 0.0 when never set.
	 */
	private double lat;
	private double lng;
	private String deviceToken;
	private String phoneModel;
	private String phoneBrand;
	private String imei;
	private String imsi;
	private String OSVersion;
	private String appVersion;
	private String address;
	private String picPath;
	private String videoPath;
	private String qrCode;

	public String getStatusCode() { return statusCode; }
	public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getPhoneNumber() { return phoneNumber; }
	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public double getLat() { return lat; }
	public void setLat(double lat) { this.lat = lat; }
	public double getLng() { return lng; }
	public void setLng(double lng) { this.lng = lng; }
	public String getDeviceToken() { return deviceToken; }
	public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }
	public String getPhoneModel() { return phoneModel; }
	public void setPhoneModel(String phoneModel) { this.phoneModel = phoneModel; }
	public String getPhoneBrand() { return phoneBrand; }
	public void setPhoneBrand(String phoneBrand) { this.phoneBrand = phoneBrand; }
	public String getImei() { return imei; }
	public void setImei(String imei) { this.imei = imei; }
	public String getImsi() { return imsi; }
	public void setImsi(String imsi) { this.imsi = imsi; }
	public String getOSVersion() { return OSVersion; }
	public void setOSVersion(String oSVersion) { this.OSVersion = oSVersion; }
	public String getAppVersion() { return appVersion; }
	public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getPicPath() { return picPath; }
	public void setPicPath(String picPath) { this.picPath = picPath; }
	public String getVideoPath() { return videoPath; }
	public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
	public String getQrCode() { return qrCode; }
	public void setQrCode(String qrCode) { this.qrCode = qrCode; }
}

/*
 * Bundles five text fields for one request, each read and written through a plain accessor pair.
 * This type does not implement Serializable, so it cannot go through Java object serialization.
 */
package com.bravavik.mobile.client.domain;

public class QueryMDNRequest {
	private String Authencitator;
	private String DeviceNo;
	private String Extension;
	private String IMSI;
	private String StampTime;
	public String getAuthencitator() {
		return Authencitator;
	}
	public void setAuthencitator(String authencitator) {
		Authencitator = authencitator;
	}
	public String getDeviceNo() {
		return DeviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		DeviceNo = deviceNo;
	}
	public String getIMSI() {
		return IMSI;
	}
	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}
	public String getStampTime() {
		return StampTime;
	}
	public void setStampTime(String stampTime) {
		StampTime = stampTime;
	}
	public String getExtension() {
		return Extension;
	}
	public void setExtension(String extension) {
		Extension = extension;
	}

}

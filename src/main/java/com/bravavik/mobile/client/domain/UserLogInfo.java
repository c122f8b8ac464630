package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 设备与用户信息：随每个请求签名发出（reqParames），也由 userInfo.saveTraffic 上报流量
 */
public class UserLogInfo implements Serializable {

	/**
	 * Fixed value: keep it so serialized forms stay compatible across field changes.
	 */
	private static final long serialVersionUID = -6253874421902114390L;

	private String model;// 机型
	private String mobileNum;// 手机号
	private String osName;// 系统
	private String netModel;// 联网方式
	private String resolution;// 分辨率
	private String macAddress;
	private String userName;// 用户名或用户标识
	private String appVersion;
	private String netType;// 网络类型
	private String byteSize;// 流量
	private String channel;// 渠道号
	private String imei;
	private String imsi;

	/**
	 * Leaves appVersion, netType, byteSize, channel, imei and imsi null.
	 */
	public UserLogInfo(String model, String mobileNum, String osName, String netModel,
			String resolution, String macAddress, String userName) {
		this.model = model;
		this.mobileNum = mobileNum;
		this.osName = osName;
		this.netModel = netModel;
		this.resolution = resolution;
		this.macAddress = macAddress;
		this.userName = userName;
	}

	public UserLogInfo(String model, String mobileNum, String osName, String netModel,
			String resolution, String macAddress, String userName, String appVersion,
			String channel, String imei, String imsi) {
		this(model, mobileNum, osName, netModel, resolution, macAddress, userName);
		this.appVersion = appVersion;
		this.channel = channel;
		this.imei = imei;
		this.imsi = imsi;
	}

	/**
	 * Only this form sets the traffic fields. Here netType and byteSize come between appVersion
	 * and channel, unlike the field order. All are String, so a swapped argument compiles
	 * silently.
	 */
	public UserLogInfo(String model, String mobileNum, String osName, String netModel,
			String resolution, String macAddress, String userName, String appVersion,
			String netType, String byteSize, String channel, String imei, String imsi) {
		this(model, mobileNum, osName, netModel, resolution, macAddress, userName, appVersion,
				channel, imei, imsi);
		this.netType = netType;
		this.byteSize = byteSize;
	}
}

package com.bravavik.mobile.client.domain;

/**
 * 软件更新信息(shop.getSoftwareUpdateDetails)：版本号、更新内容、安装包地址，以及应答的 code/msg
 */
public class SoftwareVersion {
	/**
	 * There are no setters or constructor, so an instance stays all null unless its fields are
	 * written reflectively.
	 */
	private String versionName;
	private String updateDetails;
	private String downloadUrl;
	private String code;
	private String msg;

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateDetails() {
		return updateDetails;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}

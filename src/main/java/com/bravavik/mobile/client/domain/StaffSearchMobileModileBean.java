package com.bravavik.mobile.client.domain;

/**
 * 员工端活动机型（salevolqry flag=2 的一行）
 */
public class StaffSearchMobileModileBean {

	/**
	 * Only salevolqry flag=2 rows fill this class; activities come from flag=1.
	 */
	private String model_id;
	private String model_name;

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
}

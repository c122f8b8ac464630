package com.bravavik.mobile.client.domain;

/**
 * 员工端活动（salevolqry flag=1 的一行）
 */
public class StaffSearchActivityBean {

	/**
	 * Only salevolqry flag=1 rows fill this class; flag=2 rows go to StaffSearchMobileModileBean.
	 */
	private String action_id;
	private String action_name;

	public String getAction_id() {
		return action_id;
	}

	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}

	public String getAction_name() {
		return action_name;
	}

	public void setAction_name(String action_name) {
		this.action_name = action_name;
	}
}

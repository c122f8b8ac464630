/*
 * Mutable record of one staff sale. The action, model and brand are each stored as an id and a
 * name, alongside a sale date, approval status, serial and mobile number, all as strings.
 */
package com.bravavik.mobile.client.domain;

public class StaffSaleRecord {
	/**
	 * action_id goes with action_name below. Each setter changes only its own field, so nothing
	 * keeps an id and its name in step.
	 */
	private String action_id;
	
	private String action_name;
	private String model_id;
	private String brand_id;
	private String brand_name;
	/**
	 * The date and status stay raw strings that are never parsed or checked, so any format given
	 * to a setter comes back unchanged.
	 */
	private String sale_date;
	private String approval_status;
	private String model_name;
	private String serial_id;
	private String mobile_no;
	/**
	 * Every accessor below reads or writes exactly one field with no validation, and null is
	 * stored as given.
	 */
	public String getAction_id() {
		return action_id;
	}
	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}
	public String getModel_id() {
		return model_id;
	}
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getSale_date() {
		return sale_date;
	}
	public void setSale_date(String sale_date) {
		this.sale_date = sale_date;
	}
	public String getApproval_status() {
		return approval_status;
	}
	public void setApproval_status(String approval_status) {
		this.approval_status = approval_status;
	}
	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public String getSerial_id() {
		return serial_id;
	}
	public void setSerial_id(String serial_id) {
		this.serial_id = serial_id;
	}
	public String getMobile_no() {
		return mobile_no;
	}
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}
	public String getAction_name() {
		return action_name;
	}
	public void setAction_name(String action_name) {
		this.action_name = action_name;
	}
	
}

/*
 * Links a model id and a pro id to one image string. The three fields are independent, so setting
 * one never updates the others.
 */
package com.bravavik.mobile.client.domain;

public class StaffTrainImgBean {

	private String model_id;
	private String model_img;
	private String pro_id;

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public String getModel_img() {
		return model_img;
	}

	public void setModel_img(String model_img) {
		this.model_img = model_img;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

}

package com.bravavik.mobile.client.domain;

/**
 * 3G 辅导站点对象（坐标为十进制度，可能为空）
 */
public class ServiceNode3gMessage {

	/**
	 * Coordinates and the total count are strings and may be empty or null, so parse them
	 * defensively before any numeric use.
	 */
	private String SEQNO;// 序列号
	private String STATIONNAME;// 站点名称
	private String ADDRESS;// 地址
	private String TELEPHONE;// 电话
	private String PROVINCENAME;// 省份名称
	private String LATITUDE;// 纬度
	private String LONGITUDE;// 经度
	/**
	 * Read the total from the first element only, not from later items.
	 */
	private String itemCount;// 总条数，在第一个元素上
	/**
	 * Check code before reading node fields; a non-empty code marks the whole response as an
	 * error.
	 */
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getSEQNO() {
		return SEQNO;
	}

	public void setSEQNO(String SEQNO) {
		this.SEQNO = SEQNO;
	}

	public String getSTATIONNAME() {
		return STATIONNAME;
	}

	public void setSTATIONNAME(String STATIONNAME) {
		this.STATIONNAME = STATIONNAME;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public String getTELEPHONE() {
		return TELEPHONE;
	}

	public void setTELEPHONE(String TELEPHONE) {
		this.TELEPHONE = TELEPHONE;
	}

	public String getPROVINCENAME() {
		return PROVINCENAME;
	}

	public void setPROVINCENAME(String PROVINCENAME) {
		this.PROVINCENAME = PROVINCENAME;
	}

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String LATITUDE) {
		this.LATITUDE = LATITUDE;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String LONGITUDE) {
		this.LONGITUDE = LONGITUDE;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

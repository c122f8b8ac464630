package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 充值记录（perpaid.getPerpaids）
 */
public class PerpaidPerpaidsResponseBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String perpaidNo;// 充值订单号
	private String mobile;// 充值号码
	/**
	 * faceValue and createTime are Strings, so parse them before summing or sorting. As text,
	 * "100" orders before "20".
	 */
	private String faceValue;// 面值
	private String createTime;// 充值时间
	private String status;// 状态
	/**
	 * Read the total from element 0 only. The other elements need not carry it, so their itemCount
	 * may be null.
	 */
	private String itemCount;// 总条数（列表第一项）
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getPerpaidNo() {
		return perpaidNo;
	}

	public void setPerpaidNo(String perpaidNo) {
		this.perpaidNo = perpaidNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

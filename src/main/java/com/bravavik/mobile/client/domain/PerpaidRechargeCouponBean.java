package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 可用的充值优惠券（coupon.getCzcCoupon）：bonusMoney 为面额，ids 为提交订单时带上的券 id
 */
public class PerpaidRechargeCouponBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bonusMoney;// 优惠券面额
	/**
	 * For two coupons, ids looks like "12,34". Pass it as a whole with the order, or split on
	 * commas to get single ids.
	 */
	private String ids;// 优惠券 id（多张时逗号分隔）
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getBonusMoney() {
		return bonusMoney;
	}

	public void setBonusMoney(String bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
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

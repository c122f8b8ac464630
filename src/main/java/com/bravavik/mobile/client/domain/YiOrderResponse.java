package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 翼支付订单生成应答
 */
public class YiOrderResponse implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsId;
	private String goodsName;
	private String goodsCount;
	/**
	 * Three separate order numbers live here: orderId, partnerOrderId and shopOrderId. They are
	 * distinct fields and may differ, so pass the one the receiver names.
	 */
	private String orderId;// 翼支付订单号
	private String partnerId;
	private String partnerName;
	private String partnerOrderId;// 商户订单号
	private String productNo;// 付款手机号
	private String rating;
	/**
	 * A second status pair next to code/msg. Nothing in this class links the two, so check each
	 * where it is used.
	 */
	private String responseCode;
	private String responseContent;
	/**
	 * Stored as received. Nothing here checks it against the other fields.
	 */
	private String sig;// 签名
	/**
	 * Amount as text; the unit is not stated here. Parse before arithmetic.
	 */
	private String txAmount;// 金额
	private String shopOrderId;// 商城订单号
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerOrderId() {
		return partnerOrderId;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseContent() {
		return responseContent;
	}

	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getTxAmount() {
		return txAmount;
	}

	public void setTxAmount(String txAmount) {
		this.txAmount = txAmount;
	}

	public String getShopOrderId() {
		return shopOrderId;
	}

	public void setShopOrderId(String shopOrderId) {
		this.shopOrderId = shopOrderId;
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

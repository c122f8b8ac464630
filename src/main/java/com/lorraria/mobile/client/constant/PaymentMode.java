package com.lorraria.mobile.client.constant;

import java.util.HashMap;

public class PaymentMode {
	private static HashMap<String,String> code = new HashMap<String,String>();
	/**
	 * The map is static but filled only here, so getpaymentmode returns null until an instance has
	 * been built. Each new instance puts the same entries again.
	 */
	public PaymentMode(){
		code.put("100","货到付款");// 货到付款
		code.put("101","网上支付");// 网上支付
		code.put("102","在线支付平台");// 在线支付平台
		code.put("666","积分支付");// 积分支付
		code.put("888","翼支付");// 翼支付
		code.put("996","易宝支付");// 易宝支付
		code.put("10000","支付宝");// 支付宝
		code.put("10004","银行汇款");// 银行汇款
		code.put("10008","快钱支付");// 快钱支付
		code.put("10010","上门自提");// 上门自提
		code.put("10011","工商银行在线支付");// 工商银行在线支付
		code.put("10012","招商银行在线支付");// 招商银行在线支付
		code.put("10013","中国农业银行在线支付");// 中国农业银行在线支付
		code.put("10014","建设银行在线支付");// 建设银行在线支付
		code.put("10015","北京银行在线支付");// 北京银行在线支付
		code.put("10016","交通银行在线支付");// 交通银行在线支付
		code.put("10017","兴业银行在线支付");// 兴业银行在线支付
		code.put("10018","南京银行在线支付");// 南京银行在线支付
		code.put("10019","中国民生银行在线支付");// 中国民生银行在线支付
		code.put("10020","光大银行在线支付");// 光大银行在线支付
		code.put("10021","中国银行在线支付");// 中国银行在线支付
	}
	/**
	 * Returns null for any code not listed above.
	 */
	public String getpaymentmode(String paymentModeCode){
		return code.get(paymentModeCode);
	}
}

package com.lorraria.mobile.client.constant;

import java.util.HashMap;

/**
 * 订单状态码与其显示文字，用法同 PaymentMode。
 */
public class orderStatusCode {
	private static HashMap<String,String> code = new HashMap<String,String>();

	/**
	 * The map is static, so all instances share it, and each construction refills the same six
	 * entries.
	 */
	public orderStatusCode(){
		code.put("0","待付款");// 已下单，未付款
		code.put("1","已付款");// 已付款，待发货
		code.put("2","已发货");// 已发货
		code.put("3","交易成功");// 已收货
		code.put("4","已取消");// 已作废
		code.put("5","退换货");// 退货、换货中
	}

	/**
	 * 不在表中的状态码返回 null。
	 */
	public String getorderStatus(String orderStatusCode){
		return code.get(orderStatusCode);
	}
}

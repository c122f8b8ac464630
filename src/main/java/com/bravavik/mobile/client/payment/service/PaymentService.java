/*
 * Creates an order on the remote service. generatedOrder reads the endpoint URL from configuration
 * under "generatedOrder", fills the "generatedOrderSaop.xml" SOAP template with the request, posts
 * it through WebServiceInvokeUtils and turns the reply text into an OrderResponseBody with
 * ResponseBodyParse.
 */
package com.bravavik.mobile.client.payment.service;

import com.bravavik.mobile.client.domain.OrderRequestBody;
import com.bravavik.mobile.client.domain.OrderResponseBody;
import com.bravavik.mobile.client.net.WebServiceInvokeUtils;
import com.bravavik.mobile.client.soap.process.BulidRequestSoapUtils;
import com.bravavik.mobile.client.utils.ConfigUtil;

/**
 * 支付相关
 */
public class PaymentService {

	private static final String TAG = "PaymentService";
	
	/**
	 * 订单生成
	 */
	public OrderResponseBody generatedOrder(OrderRequestBody orderRequestBody){
		String urlPath = ConfigUtil.getInstance().getProperty("generatedOrder");
		//设置String soap请求
		BulidRequestSoapUtils bulidRequestSoapUtils = new BulidRequestSoapUtils();
		//获取请求的数据
		WebServiceInvokeUtils serviceInvokeUtils = new WebServiceInvokeUtils();
		OrderResponseBody responseBody = null;
		// A null request returns null without any network call. Otherwise, when the post
		// completes, the result is never null, because parseOrderResponse returns an empty body
		// even for a null or unparsable reply.
		if (orderRequestBody != null) {
			ResponseBodyParse responseBodyParse = new ResponseBodyParse();
			String soapRequestBody = bulidRequestSoapUtils.buildGeneratedOrderSAOP("generatedOrderSaop.xml", orderRequestBody);
			String soapResponseBody = serviceInvokeUtils.postSaopRequest(soapRequestBody, urlPath);
			responseBody = responseBodyParse.parseOrderResponse(soapResponseBody);
		}
		return responseBody;
	}
	
}

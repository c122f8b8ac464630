/*
 * Fills an OrderRequestBody with fixed sample values for every field and passes it to
 * PaymentService.generatedOrder. The outcome of the call is not checked and nothing is asserted.
 */
package com.bravavik.mobile.client.activity;

import android.test.AndroidTestCase;

import com.bravavik.mobile.client.domain.OrderRequestBody;
import com.bravavik.mobile.client.payment.service.PaymentService;

public class PaymentServiceTest extends AndroidTestCase {

	private static final String tag = "PaymentServiceTest";
	public void getGeneratedOrder() {
		PaymentService paymentService = new PaymentService();
		OrderRequestBody orderRequestBody = new OrderRequestBody();
		orderRequestBody.setAPPFROM("001440060510005-TISSON001-1|203.0.113.10");
		orderRequestBody.setArg0("001001|0001|0001-APP001-1-203.0.113.10|1|203.0.113.10|");
		// BUSINESSTYPE, GOODSID and SIG are set explicitly to empty strings rather than left
		// unset.
		orderRequestBody.setBUSINESSTYPE("");
		orderRequestBody.setGOODSCOUNT("1");
		orderRequestBody.setGOODSID("");
		orderRequestBody.setGOODSNAME("天下通10元");
		orderRequestBody.setKEEP("20110715085755");
		orderRequestBody.setPARTNERID("PARTNER_ID_PLACEHOLDER");
		orderRequestBody.setPARTNERORDERID("110715085755699");
		orderRequestBody.setPRODUCTNO("18900000000");
		orderRequestBody.setSIG("");
		orderRequestBody.setTXNAMOUNT("100");
		orderRequestBody.setWEBSVRCODE("001001");
		orderRequestBody.setWEBSVRNAME("订单生成");
		// Whatever generatedOrder returns is discarded, so this method reports failure only if the
		// call throws.
		paymentService.generatedOrder(orderRequestBody);
	}
}

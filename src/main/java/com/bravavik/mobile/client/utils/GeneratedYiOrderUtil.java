/*
 * Builds an order for the 翼支付 payment service from a SaveYiOrder and sends it through
 * PaymentService. It then checks the signature of the response with SignVerifyUtils and copies the
 * response fields into a YiOrderResponse. The result is null when the input is null or the
 * signature does not verify. Other helpers store that response through TradingService, derive the
 * suffix that split orders carry, and convert between chars and their codes.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;

import com.bravavik.mobile.client.domain.OrderRequestBody;
import com.bravavik.mobile.client.domain.OrderResponseBody;
import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TradingService;
import com.bravavik.mobile.client.payment.service.PaymentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 翼支付订单生成工具类
 * 
 */
public class GeneratedYiOrderUtil {
    private static final String TAG = "GeneratedYiOrderUtil";

    /**
     * 生成翼支付订单
     * 
     * @param mSaveYiOrder
     * @param context
     * @return
     */
    public static YiOrderResponse generatedYiOrder(SaveYiOrder mSaveYiOrder,
	    Context context) {
	YiOrderResponse mYiOrderResponse = null;
	// A null order skips all network work and yields null.
	if (mSaveYiOrder != null) {
	    PaymentService service = new PaymentService();
	    OrderRequestBody requestBody = new OrderRequestBody();

	    // The app's own order id is sent as the partner order id. The order id returned by the
	    // service comes back separately in ORDERID.
	    String orderId = mSaveYiOrder.getOrderId();
	    String productNo = mSaveYiOrder.getMobileNo();
	    String goodsName = mSaveYiOrder.getGoodsName();
	    if (goodsName != null) {
		// 移除空格
		goodsName = goodsName.replace(" ", "");
		// 如果产品名称超过16位，则只截指定位数
		if (goodsName.length() > 16) {
		    goodsName = goodsName.substring(0, 15);
		}
	    }
	    // The partner id comes from configuration, not from the order.
	    String paternerId = ConfigUtil.getInstance().getProperty(
		    "partnerid");

	    requestBody
		    .setAPPFROM("YOUR_APPFROM_ID|203.0.113.10");
	    requestBody.setArg0("001001|0001|0001-APP001-1-203.0.113.10|1|203.0.113.10|");
	    requestBody.setBUSINESSTYPE("");
	    requestBody.setGOODSCOUNT(mSaveYiOrder.getQuantity());
	    requestBody.setGOODSID(mSaveYiOrder.getGoodsId());
	    requestBody.setGOODSNAME(goodsName);
	    requestBody.setPARTNERID(paternerId);
	    requestBody.setPARTNERORDERID(orderId);
	    requestBody.setKEEP("20110715085755");
	    requestBody.setPRODUCTNO(productNo);
	    requestBody.setSIG("");
	    // The transaction amount is sent as its String.valueOf form.
	    requestBody.setTXNAMOUNT(String.valueOf(mSaveYiOrder.getTxnamount()));
	    requestBody.setWEBSVRCODE("001001");
	    requestBody.setWEBSVRNAME("订单生成");
	    boolean verifyGeneratedOrderSign = false;

	    // This call is synchronous, and its response feeds both the signature check and the result
	    // object.
	    OrderResponseBody mOrderResponseBody = service
		    .generatedOrder(requestBody);
	    if (requestBody != null) {// 验签
		SignVerifyUtils signVerifyUtils = new SignVerifyUtils();
		// The signature check covers these response fields together with the returned SIG. A
		// mismatch keeps verifyGeneratedOrderSign false.
		verifyGeneratedOrderSign = signVerifyUtils
			.verifyGeneratedOrderSign(mOrderResponseBody
				.getPARTNERID(), mOrderResponseBody
				.getPARTNERNAME(), mOrderResponseBody
				.getPRODUCTNO(), mOrderResponseBody
				.getPARTNERORDERID(), mOrderResponseBody
				.getORDERID(), mOrderResponseBody.getTXNAMOUNT(),
				mOrderResponseBody.getRATING(), mOrderResponseBody
					.getGOODSNAME(), mOrderResponseBody
					.getGOODSCOUNT(), mOrderResponseBody
					.getSIG());
	    }
	    String responseCode = mOrderResponseBody.getRESPONSECODE();
	    // When verification fails, mYiOrderResponse stays null, so callers see the same result as
	    // for a null input.
	    if (requestBody != null && !verifyGeneratedOrderSign) {
		// 验签失败，不生成响应
	    } else {
		mYiOrderResponse = new YiOrderResponse();
		mYiOrderResponse.setGoodsCount(mOrderResponseBody
			.getGOODSCOUNT());
		mYiOrderResponse.setGoodsName(mOrderResponseBody.getGOODSNAME());
		mYiOrderResponse.setOrderId(mOrderResponseBody.getORDERID());
		mYiOrderResponse.setPartnerId(mOrderResponseBody.getPARTNERID());
		mYiOrderResponse.setPartnerOrderId(mOrderResponseBody
			.getPARTNERORDERID());
		mYiOrderResponse
			.setPartnerName(mOrderResponseBody.getPARTNERNAME());
		mYiOrderResponse.setProductNo(mOrderResponseBody.getPRODUCTNO());
		mYiOrderResponse.setRating(mOrderResponseBody.getRATING());
		mYiOrderResponse.setResponseCode(mOrderResponseBody
			.getRESPONSECODE());
		// The response content is always this fixed text and is not taken from the service reply.
		mYiOrderResponse.setResponseContent("订单生成");
		mYiOrderResponse.setSig(mOrderResponseBody.getSIG());
		mYiOrderResponse.setTxAmount(mOrderResponseBody.getTXNAMOUNT());
	    }
	}
	return mYiOrderResponse;

    }

    /**
     * 保存翼支付响应结果
     * 
     * @param mYiOrderResponse
     * @param context
     */
    public static void saveYiOrderResponse(YiOrderResponse mYiOrderResponse,
	    Context context) {
	// A null response is ignored and nothing is sent.
	if (mYiOrderResponse != null) {
	    TradingService mTradingService = new TradingService();
	    List<Parameter> params = new ArrayList<Parameter>();
	    // Network failures reach an empty callback, so this method gives the caller no sign of
	    // success or failure.
	    mTradingService.saveYiPayOrderResponse(mYiOrderResponse, params,
		    context, new APIService.NetExceptionCallBack() {

			@Override
			public void netExceptionCallback(int flag) {

			}
		    });
	}
    }

    /**
     * 翼支付订单，分单后，生成订单后缀
     * 
     * @param orderId
     * @param yiOrderId
     * @return
     */
    public static String getYiOrderSuffix(String orderId, String yiOrderId) {
	// When both ids are equal, the suffix stays "a".
	String yiOrderSuffix = "a";
	if (orderId != null && yiOrderId != null) {
	    if (!orderId.equals(yiOrderId)) {
		try {
		    // Every occurrence of orderId is removed from yiOrderId. Example: orderId "123" and
		    // yiOrderId "123b" give "b".
		    yiOrderSuffix = yiOrderId.replace(orderId, "");
		} catch (IndexOutOfBoundsException e) {
		}
	    }
	} else {
	    // A null argument yields a null suffix, not "a".
	    yiOrderSuffix = null;
	}
	return yiOrderSuffix;
    }

    /**
     * ASCII码到字符的转换
     * 
     * @param ascii
     * @return
     */
    public static char ascii2Char(int ascii) {
	return (char) ascii;
    }

    /**
     * 字符到ASCII码的转换
     * 
     * @param c
     * @return
     */
    public static int char2ASCII(char c) {
	return (int) c;
    }

}

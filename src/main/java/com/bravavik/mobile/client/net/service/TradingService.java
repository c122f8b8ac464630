/*
 * Wraps the server's trading API for the Android client. Each public method checks connectivity,
 * adds a "method" name and its own fields to a parameter list, posts the list to the URL read from
 * the "hiCDMACommonAPI" configuration key, and maps the JSON reply into a bean, a list or a single
 * field. The order-saving methods build a JSON body by string concatenation and send it as
 * "requestVal", mostly URL-encoded and over the long-timeout request. Errors are never thrown to
 * the caller: going offline, or any exception, starts a background thread that runs a
 * NetExceptionUtils handler, and the method returns null.
 */
package com.bravavik.mobile.client.net.service;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.domain.OrderIdBean;
import com.bravavik.mobile.client.domain.PayTypeBean;
import com.bravavik.mobile.client.domain.TradingAreaInfo;
import com.bravavik.mobile.client.domain.TradingCityInfo;
import com.bravavik.mobile.client.domain.TradingDistribution;
import com.bravavik.mobile.client.domain.TradingInviceContext;
import com.bravavik.mobile.client.domain.TradingInviceHead;
import com.bravavik.mobile.client.domain.TradingMobileOrder;
import com.bravavik.mobile.client.domain.TradingMobileOrderResponse;
import com.bravavik.mobile.client.domain.TradingOrderType;
import com.bravavik.mobile.client.domain.TradingOrder_Common;
import com.bravavik.mobile.client.domain.TradingOrder_OrderInvoice;
import com.bravavik.mobile.client.domain.TradingOrder_Orderline;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.TradingProvinceInfo;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields. Each call creates its own HttpRequester, so calls share only the configuration
 * singleton and whatever parameter list the caller passes in.
 */
public class TradingService implements APIService {

	/**
	 * Returns the province list, or null when offline or when the request or the parsing throws.
	 * The given parameters list is appended to, so a list already used by another call also sends
	 * that call's old entries.
	 */
	public List<TradingProvinceInfo> getTradingProvinceInfo(List<Parameter> parameters, Context mContext, NetExceptionCallBack mCallBack) {
		List<TradingProvinceInfo> items = null;
		// The connectivity check comes first so that no request is attempted offline. The handler
		// runs on its own thread, and this method still returns null at once.
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				// The endpoint is read from configuration on every call. Every method here posts
				// to this same URL, and calls are told apart only by the method parameter.
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getProvinceList"));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				items = JsonToBeanUtils.processJsonToList(jsonString, TradingProvinceInfo.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception ends up here, a parse error as well as a network one, and starts
				// the timeout handler. items stays null.
				whenNetTimeout(mContext, mCallBack);
			}
		
		}
		// A null return means either no network or a failed request or parse. The return value
		// alone does not tell these apart; only the handler that was started does.
		return items;
	}

	/**
	 * Cities of one province. provinceCode is sent as its own parameter beside the method name. A
	 * null result has the same two causes as the province call.
	 */
	public List<TradingCityInfo> getTradingCityInfo(String provinceCode,List<Parameter> parameters, Context mContext, NetExceptionCallBack mCallBack) {
		List<TradingCityInfo> items = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getCityList"));
				parameters.add(new Parameter("provinceCode", provinceCode));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				items = JsonToBeanUtils.processJsonToList(jsonString, TradingCityInfo.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return items;
	}

	/**
	 * Same flow as the city call, one level down, keyed by cityCode.
	 */
	public List<TradingAreaInfo> getTradingAreaInfo(String cityCode,List<Parameter> parameters, Context mContext, NetExceptionCallBack mCallBack) {
		List<TradingAreaInfo> items = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getAreaList"));
				parameters.add(new Parameter("cityCode", cityCode));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				items = JsonToBeanUtils.processJsonToList(jsonString, TradingAreaInfo.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return items;
	}

	/**
	 * Fetches the invoice heading options as a list. It takes no arguments beyond the shared
	 * parameters, context and callback.
	 */
	public List<TradingInviceHead> getTradingInviceHead(
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<TradingInviceHead> item = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getInviceHead"));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				item = JsonToBeanUtils.processJsonToList(jsonString, TradingInviceHead.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return item;
	}

	/**
	 * Fetches the invoice content options the same way as the headings.
	 */
	public List<TradingInviceContext> getTradingInviceContext(
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<TradingInviceContext> item  = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getInviceContext"));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				item = JsonToBeanUtils.processJsonToList(jsonString, TradingInviceContext.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return item;
	}

	/**
	 * Fetches the list of order types through the same connect, post and parse flow.
	 */
	public List<TradingOrderType> getTradingOrderType(
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<TradingOrderType> item = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getOrderType"));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				item = JsonToBeanUtils.processJsonToList(jsonString, TradingOrderType.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return item;
	}

	/**
	 * Fetches the list of delivery options. Another overload with the same name posts a whole
	 * order instead.
	 */
	public List<TradingDistribution> getTradingDistribution(
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		
		List<TradingDistribution> item = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getDistribution"));
			String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
			item = JsonToBeanUtils.processJsonToList(jsonString, TradingDistribution.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return item;
		
	}
	
	
	/**
	 * Posts a full order: one common bean, any number of product lines and one invoice, packed
	 * into one JSON object and sent URL-encoded as requestVal. Returns the parsed OrderIdBean, or
	 * null when offline or on any thrown error.
	 */
	public OrderIdBean saveTradingOrder( String resultCode, String hbNumber
			,String couponInfo,TradingOrder_Common common, List<TradingOrder_Orderline> orderLines,TradingOrder_OrderInvoice orderInvoice,List<Parameter> parameters,Context mContext,NetExceptionCallBack mCallBack) {
		OrderIdBean orderIdBean=null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else
		{
		try {
			HttpRequester httpRequester = new HttpRequester();
			String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
			// mContext is cast to Activity here, so a context that is not an Activity throws
			// ClassCastException, which the catch turns into the timeout handler. A non-null,
			// non-empty value for this key sends trading.saveDLBOrder; otherwise the call sends
			// trading.saveOrder.
			String composeOrderFLag=ClientController.getController().getContext().getCompontValue("composeorder+002", (Activity)mContext);
			if(composeOrderFLag!=null&&!composeOrderFLag.equals(""))
				parameters.add(new Parameter("method", "trading.saveDLBOrder"));
			else
				parameters.add(new Parameter("method", "trading.saveOrder"));
			parameters.add(new Parameter("resultCode", resultCode));
			parameters.add(new Parameter("hbNumber", hbNumber));
			// Each part is an array wrapped with its key, so the single common bean becomes a
			// one-element array.
			String commonjson = "\"order\":["+ JsonToBeanUtils.processBeanToJsonUnit(common)+ "]";
			/*json格式拼装begin*/
			StringBuffer sbb=new StringBuffer();
			// A comma follows every unit, and the last comma is removed after the loop, so two
			// lines give "{a},{b}". An empty orderLines makes deleteCharAt(-1) throw, so no
			// request is sent and null is returned.
			for (int i=0;i<orderLines.size();i++) {
			sbb.append(JsonToBeanUtils.processBeanToJsonUnit(orderLines.get(i)));
			sbb.append(",");
			}
			sbb.deleteCharAt(sbb.length()-1);
            String orderline="\"orderline\":["+sbb.toString()+"]";
			String orderinvoice = "\"orderInvoice\":["
					+ JsonToBeanUtils.processBeanToJsonUnit(orderInvoice) + "]";
			String couponjson = "";
			// couponInfo is inserted as raw JSON, not quoted. A null couponInfo is not equal to
			// "", so it is appended as the text "null"; an empty one adds no part.
			if (!"".equals(couponInfo))
				couponjson = "\"answerSweepstakes\":" + couponInfo;
			// With two lines and a coupon the body is
			// {"order":[...],"orderline":[{a},{b}],"orderInvoice":[...],"answerSweepstakes":X}.
			// Without a coupon, the last part and its comma are left out.
			String jsons = "{" + commonjson + "," + orderline + "," + orderinvoice
					+ ("".equals(couponjson) ? "" : "," + couponjson) + "}";
			// The whole body is written to the info log before it is encoded.
			Log.i("info", "json日志："+jsons);
			// Encoded as UTF-8 so that non-ASCII text and JSON punctuation travel as one parameter
			// value. Java always supports UTF-8, so this encode does not throw for the charset.
			parameters.add(new Parameter("requestVal",URLEncoder.encode(jsons, "UTF-8")));
			// Order saves use the long-timeout request, while the lookups use syncRequest.
			String jsonString = httpRequester.syncRequestLongTime(apiPath, "POST",parameters, false);
			orderIdBean = JsonToBeanUtils.processJsonToBean(jsonString,
					OrderIdBean.class,mContext);
			} 
		catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		
		}
		return orderIdBean;
	}

	/**
	 * Posts the SIM-card lines of a compose order together with region, member, order and number
	 * fields. Returns the server's returnVal text, or null when offline or on error.
	 */
	public String saveComposeTradingOrder(List<TradingOrder_SimcardOrderline> sim,String cityCode,String lanId,String provinceCode,String memberId,String orderId,String simcardMobile,List<Parameter> parameters,Context mContext,NetExceptionCallBack mCallBack) {
		String resultCode=null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else
		{
		try {
			HttpRequester httpRequester = new HttpRequester();
			String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
			parameters.add(new Parameter("method", "trading.iphoneSave"));
			parameters.add(new Parameter("cityCode", cityCode));
			parameters.add(new Parameter("lanId", lanId));
			parameters.add(new Parameter("provinceCode", provinceCode));
			parameters.add(new Parameter("memberId", memberId));
			parameters.add(new Parameter("orderId", orderId));
			parameters.add(new Parameter("simcardMobile", simcardMobile));
			StringBuffer sbb=new StringBuffer();
			// The SIM line units are joined with commas between them. Two lines give
			// "{a},{b}" inside the "josns" array, and an empty list gives "[]".
			for (int i=0;i<sim.size();i++) {
				if (i>0) sbb.append(",");
				sbb.append(JsonToBeanUtils.processBeanToJsonUnit(sim.get(i)));
			}
			// The array is sent under the key spelled josns, giving a body of the form
			// {"josns":[...]}.
			String simcard="\"josns\":["+sbb.toString()+"]";
			String jsons="{"+simcard+"}";
			Log.i("info", "json日志："+jsons);
			parameters.add(new Parameter("requestVal",URLEncoder.encode(jsons, "UTF-8")));
			String jsonString = httpRequester.syncRequestLongTime(apiPath, "POST",parameters, false);
			// Only the returnVal field is taken from the reply; the rest of the response is
			// ignored.
			resultCode = JsonToBeanUtils.processJsonToValue(jsonString,"returnVal",mContext);
			}
		catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
	}
	
	return resultCode;
}

	/**
	 * A separate overload of the list method's name. It posts one common bean, one SIM-card line
	 * and one invoice under trading.saveOrder, and returns only the orderId field of the reply.
	 */
	public String getTradingDistribution(String timestamp,
			TradingOrder_Common common, TradingOrder_SimcardOrderline simCard, TradingOrder_OrderInvoice orderInvoice, List<Parameter> parameters, Context mContext, NetExceptionCallBack mCallBack) {
		String orderId = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			
		try {
			HttpRequester httpRequester = new HttpRequester();
			String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
			parameters.add(new Parameter("method", "trading.saveOrder"));
			
			// Each helper is given its key. The three results are joined with commas inside one
			// pair of braces, so each result must be a key:value fragment.
			String commonjson = JsonToBeanUtils.processBeanToJson("order", common);
			String simCardJson = JsonToBeanUtils.processBeanToJson("simcardorderline",simCard);
			String orderInvoiceJson = JsonToBeanUtils.processBeanToJson("orderInvoice",orderInvoice);
			String jsonString = "{"+commonjson+","+simCardJson+","+orderInvoiceJson+"}";
			// Unlike the other save calls, this body is neither URL-encoded here nor logged, and
			// it goes through the normal-timeout request.
			parameters.add(new Parameter("requestVal",jsonString));
			String jsons = httpRequester.syncRequest(apiPath, "POST",parameters, false);
			orderId= JsonToBeanUtils.processJsonToValue(jsons, "orderId",mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return orderId;
	}

	/*根据第三方订单号查询订单*/
	public TradingMobileOrderResponse getTradingOrderByPartnerOrderId(String partnerOrderId,List<Parameter> parameters,Context mContext,NetExceptionCallBack mCallBack){
		// Looks up a third-party order by partnerOrderId and maps the whole reply to a
		// TradingMobileOrderResponse. Returns null when offline or on error.
		TradingMobileOrderResponse tradingMobileOrderResponse = null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else
		{
		try {
			HttpRequester httpRequester = new HttpRequester();
			String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
			parameters.add(new Parameter("method", "trading.getMobileOrder"));
			parameters.add(new Parameter("partnerOrderId", partnerOrderId));
			String jsonString = httpRequester.syncRequest(apiPath, "POST",parameters, false);
			tradingMobileOrderResponse = JsonToBeanUtils.processJsonToBean(jsonString,TradingMobileOrderResponse.class,mContext);
		} 
		catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		}
		return tradingMobileOrderResponse;
	}

	/**
	 * Asks for the pay types allowed for a set of goods, an order type and a user, and returns
	 * them as a list.
	 */
	public List<PayTypeBean> getPayTypeByOrderType(String[] goodsId,
			String orderType, String userId, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<PayTypeBean> items=null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else{
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getPayType"));
				StringBuilder buff=new StringBuilder();
				// The goods ids are joined into one comma-separated value: {"a","b"} builds "a,b,"
				// and cutting the last comma gives "a,b". A null element is appended as the text
				// "null". An empty array leaves no comma, so lastIndexOf returns -1 and
				// deleteCharAt throws; the result is then null and the timeout handler runs.
				for(int i=0;i<goodsId.length;i++)
				{
					buff.append(goodsId[i]).append(",");
				}
				buff.deleteCharAt(buff.lastIndexOf(","));
				parameters.add(new Parameter("goodsId", buff.toString()));
				parameters.add(new Parameter("orderType", orderType));
				parameters.add(new Parameter("userId", userId));
				String jsonString = httpRequester.syncRequest(apiPath, "POST", parameters, false);
				items = JsonToBeanUtils.processJsonToList(jsonString,PayTypeBean.class,mContext);
			} 
			catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return items;
	  
		}
	

	/*提交订单到第三方的接口*/
	public String saveTradingMobileOrder(
			TradingMobileOrder tradingMobileOrder, List<Parameter> parameters,Context mContext,
			NetExceptionCallBack mCallBack) {
		// Sends a TradingMobileOrder wrapped in braces as requestVal, not URL-encoded, and returns
		// the orderId field of the reply.
		String result=null;
		if(!NetworkUtil.isNetworkConnected(mContext)){
			whenNetUnuse(mContext, mCallBack);
		}
		else
		{
		try {
			HttpRequester httpRequester = new HttpRequester();
			String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
			parameters.add(new Parameter("method", "trading.saveMobileOrder"));
			String commonjson = JsonToBeanUtils.processBeanToJson("order", tradingMobileOrder);
			parameters.add(new Parameter("requestVal", "{" + commonjson	+ "}"));
			String jsonString = httpRequester.syncRequest(apiPath, "POST",parameters, false);
			result = JsonToBeanUtils.processJsonToValue(jsonString, "orderId",mContext);
			} 
		catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		}
        return result;
	}

	/**
	 * Works like saveTradingOrder but for SIM-card lines. It always sends trading.saveOrder, has
	 * no coupon part, and puts the lines under the key simcard.
	 */
	public OrderIdBean saveSimCardTradingOrder(String resultCode,
			String hbNumber, TradingOrder_Common common,
			List<TradingOrder_SimcardOrderline> orderLines,
			TradingOrder_OrderInvoice orderInvoice, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		OrderIdBean orderIdBean = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method","trading.saveOrder"));
				parameters.add(new Parameter("resultCode", resultCode));
				parameters.add(new Parameter("hbNumber", hbNumber));
				String commonjson = "\"order\":["+ JsonToBeanUtils.processBeanToJsonUnit(common) + "]";
				// json拼装begin
				StringBuffer sbb = new StringBuffer();
				// Uses the same trailing-comma join as saveTradingOrder. An empty orderLines
				// throws at deleteCharAt, and the method returns null.
				for (int i = 0; i < orderLines.size(); i++) {
					sbb.append(JsonToBeanUtils.processBeanToJsonUnit(orderLines.get(i)));
					sbb.append(",");
				}
				sbb.deleteCharAt(sbb.length() - 1);
				String orderline = "\"simcard\":[" + sbb.toString() + "]";
				String orderinvoice = "\"orderInvoice\":["+ JsonToBeanUtils.processBeanToJsonUnit(orderInvoice)+ "]";
				String jsons = "{" + commonjson + "," + orderline + ","	+ orderinvoice + "}";
				parameters.add(new Parameter("requestVal", URLEncoder.encode(jsons, "UTF-8")));
				String jsonString = httpRequester.syncRequestLongTime(apiPath,"POST", parameters, false);
				orderIdBean = JsonToBeanUtils.processJsonToBean(jsonString,OrderIdBean.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}

		return orderIdBean;
	}
	/*查询是否礼包*/
	public String getCheckGoods_libao(String memberId,String goodsId,Context mContext,NetExceptionCallBack mCallBack)
	{
		// Builds its own parameter list, so, unlike most calls here, nothing from the caller is
		// sent. Returns the returnVal text, or null.
		String queryResult=null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				List<Parameter> parameters=new ArrayList<Parameter>();
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
				parameters.add(new Parameter("method", "trading.getisPacks "));
				// The goods id is sent under the key goodId, not goodsId.
				parameters.add(new Parameter("goodId", goodsId));
				parameters.add(new Parameter("memberId", memberId));
				String jsonString = httpRequester.syncRequest(apiPath,"POST", parameters, false);
	            queryResult=JsonToBeanUtils.processJsonToValue(jsonString, "returnVal", mContext);	
			}catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
				
			}
		}
		return queryResult;
	}
    
	/*保存订单支付日志 */
	public void savePayOrderLog(String orderId, String orderPayNo,
			String payAmount, String payName, String memberId,Context mContext,NetExceptionCallBack mCallBack)
	  {
		
		// The reply is discarded and nothing is returned, so the caller learns of a failure only
		// through the callback handlers.
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			List<Parameter> parameters=new ArrayList<Parameter>();
			String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");//接口路径
			parameters.add(new Parameter("method", "paylog.saveOrderPayLog "));
			parameters.add(new Parameter("orderId", orderId));
			parameters.add(new Parameter("orderPayNo", orderPayNo));
			parameters.add(new Parameter("payAmount", payAmount));
			// Only payName is URL-encoded here. A null payName makes URLEncoder.encode throw, and
			// that exception lands in the catch.
			parameters.add(new Parameter("payName", URLEncoder.encode(payName, "UTF-8")));
			parameters.add(new Parameter("memberId", memberId));
			httpRequester.syncRequest(apiPath,"POST", parameters, false);
		
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		  }
	}
	//根据易宝订单号查询订单
	public YiOrderResponse queryYiOrderByOrderId(String partnerOrderId,List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Queries an order by partnerOrderId with trading.getClientInfo and maps the reply to a
		// YiOrderResponse. Returns null when offline or on error.
		YiOrderResponse response = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");// 接口路径
				parameters.add(new Parameter("method", "trading.getClientInfo"));
				parameters.add(new Parameter("partnerOrderId", partnerOrderId));
				String jsonString = httpRequester.syncRequest(apiPath, "POST",
						parameters, false);
				response = JsonToBeanUtils
						.processJsonToBean(jsonString, YiOrderResponse.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return response;
	}
	//保存支付通知得到的同步结果
	public String saveYiPayOrderResponse(YiOrderResponse orderResponse,List<Parameter> parameters,Context mContext,NetExceptionCallBack mCallBack){
		// Posts a YiOrderResponse back to the server and returns its returnVal. A null
		// orderResponse skips the request and returns null without starting any handler. When
		// offline, both the no-network handler and the timeout handler are started.
		String returnResult = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			whenNetTimeout(mContext, mCallBack);
		} else {
			if (orderResponse != null) {
				try {
					// The response is serialised before any request object is built, so a
					// serialisation error reaches the catch before anything is sent.
					String requestVal = JsonToBeanUtils.processYiOrderResponseToJson(orderResponse);

					HttpRequester httpRequester = new HttpRequester();
					String apiPath = ConfigUtil.getInstance().getProperty(
							"hiCDMACommonAPI");// 接口路径
					parameters.add(new Parameter("method","trading.saveClientOrder"));
					parameters.add(new Parameter("requestVal",URLEncoder.encode(requestVal, "UTF-8")));
					String jsonString = httpRequester.syncRequest(apiPath,"POST", parameters, false);
					returnResult = JsonToBeanUtils.processJsonToValue(jsonString, "returnVal",mContext);
				} catch (Exception e) {
					e.printStackTrace();
					whenNetTimeout(mContext, mCallBack);
				}
			}
		}
		return returnResult;
	}
	//sim卡更换号码公用接口
	public String  changeSimcardBulkbuyInfo(String orderId,String bulkbuyId,String phonePackageId,String memberId,List<Parameter> parameters,Context mContext,NetExceptionCallBack mCallBack)
	{
		// Sends the order, bulk-buy, package and member ids for trading.changeSimcardBulkbuyInfo
		// and returns returnVal. When offline it starts both handlers, as the method above does.
		String returnVal=null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			whenNetTimeout(mContext, mCallBack);
		} else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				String apiPath = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");// 接口路径
				parameters.add(new Parameter("method","trading.changeSimcardBulkbuyInfo"));
				parameters.add(new Parameter("orderId", orderId));
				parameters.add(new Parameter("bulkbuyId", bulkbuyId));
				parameters.add(new Parameter("phonePackageId",phonePackageId));
				parameters.add(new Parameter("memberId",memberId));
				String jsonString = httpRequester.syncRequest(apiPath,"POST", parameters, false);
				returnVal =JsonToBeanUtils.processJsonToValue(jsonString, "returnVal", mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		
		return returnVal;
	}
	/**
	 * 没有联网时执行
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Runs the no-network handler on a new thread so the caller's thread is not held.
		// prepare() gives that thread a Looper before the handler is created, and loop() then
		// processes its messages, returning only when that looper quits. The myLooper() check
		// avoids a second prepare(), which throws on a thread that already has a Looper.
		new Thread(new Runnable() {

			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}

			}
		}).start();
	}

	/**
	 * 联网出现异常时执行
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Uses the same thread-and-Looper pattern as whenNetUnuse but runs the timeout handler.
		// Every catch block in this class calls it.
		new Thread(new Runnable() {

			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
				}

			}
		}).start();
	}


}

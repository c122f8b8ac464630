/*
 * Client wrapper for one HTTP API endpoint, whose address comes from the config property
 * hiCDMACommonAPI. Each public method appends a method name and its parameters to a NameValuePair
 * list, posts it through RequestSender and pulls one field, usually returnVal, out of the JSON
 * reply with JsonToBeanUtils. Most methods check connectivity first. When offline, or when the
 * call throws, they pass a notice to showNetworkError or showRequestError, which run it on a fresh
 * thread and return at once. The caller then gets a default of null, false or -1, and several
 * methods read the member id from the user cached at construction.
 */
package com.bravavik.mobile.client.user.api;

import android.content.Context;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.AppCacheStore;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.sign.NameValuePair;
import com.bravavik.mobile.client.sign.RequestSender;
import com.bravavik.mobile.client.sign.RequestSigner;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserServiceImpl implements ApiMethods{

	/**
	 * Session cache taken from the ServiceController singleton when the instance is created; here
	 * it is only used to look up the logged-in user.
	 */
	private AppCacheStore sessionStore = ServiceController.getInstance().getCache();
	/**
	 * The user reference is taken once, at construction, under the key currentUser. If it is null,
	 * methods that call getUserId throw a NullPointerException inside their try block, which ends
	 * in the request-error notice and a null result.
	 */
	private UserLoginResponseBody currentUser = (UserLoginResponseBody) sessionStore.getUser("currentUser");
	
	/**
	 * Sends an auction bid as auction.saveAuction. The nvp list belongs to the caller and is
	 * appended to, so a list reused across calls still carries the earlier method and requestVal
	 * entries.
	 */
	public String saveAuction(String auctionId, String mId, String auctionPrice, List<NameValuePair> nvp, Context context, IntCallback callback)
	{
		String resultStr = null;
		// Offline, the notice is started on another thread and null is returned right away, before
		// the user sees it.
		if (!NetworkUtil.isNetworkConnected(context)) 
		{
			showNetworkError(context, callback);
		}
		else
		{
			try {
				RequestSender requestSender = new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","auction.saveAuction"));
				StringBuffer buffer = new StringBuffer();
				// JSONObject escapes the three values, and the surrounding item array is written
				// by hand. requestVal therefore has the form {"item":[{...}]} with one object, in
				// whatever key order JSONObject.toString produces.
				JSONObject item = new JSONObject();
				item.put("auctionId", auctionId);
				item.put("mid", mId);
				item.put("auctionPrice", auctionPrice);
				buffer.append("{\"item\":[");
				buffer.append(item.toString());
				buffer.append("]}");
				String requestVal = buffer.toString();
				// The whole JSON text is URL-encoded as UTF-8 and sent as a single parameter, so
				// braces and quotes travel as percent escapes; for example { becomes %7B.
				nvp.add(new NameValuePair("requestVal", URLEncoder.encode(requestVal, "UTF-8")));
				String rtnStr = requestSender.request(apiUrl, "POST", nvp, false);
				resultStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal",context);
			} catch (Exception e) {
				// Any exception above, from put, send or parse, leaves resultStr null and starts
				// the request-error notice.
				e.printStackTrace();
				showRequestError(context, callback);
			}
		}
		return resultStr;
	}
	
	/**
	 * Changes the cached user's password via userInfo.editPWD, building the JSON by hand and
	 * sending it with requestAlt rather than request.
	 */
	public String editPassword(String oldPassword, String newPassword,List<NameValuePair> nvp,
			Context context, IntCallback callback) {
		String resultStr = null;
		if(!NetworkUtil.isNetworkConnected(context)){
			showNetworkError(context,callback);
		}else{
			try {
				RequestSender  re = new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","userInfo.editPWD"));
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				buff.append("\"item\":[");
				buff.append("{\"memberId\":\"");
				// The member id goes between literal quotes without escaping. Both passwords pass
				// through JSONObject.quote, which adds the quotes and escapes the content, so a
				// password a"b is written as "a\"b".
				buff.append(currentUser.getUserId());
				buff.append("\",\"oldPassWord\" :").append(JSONObject.quote(oldPassword));
				buff.append(",\"newPassWord\":").append(JSONObject.quote(newPassword));
				buff.append("}");  
				buff.append("]");
				buff.append("}");
				String requestVal = buff.toString();
				// As in saveAuction, the JSON is URL-encoded as UTF-8 and sent as one requestVal
				// parameter.
				nvp.add(new NameValuePair("requestVal", URLEncoder.encode(requestVal, "UTF-8")));
				String rtnStr = re.requestAlt(apiUrl, "POST", nvp, false);
				resultStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal",context);
				
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return resultStr;
	}

	/**
	 * Removes a favorite through userInfo.deleteFavorite and always sends the cached user's id as
	 * memberId.
	 */
	public String deleteFavorite(String favoriteId,List<NameValuePair> nvp, Context context,
			IntCallback callback) {
		String jsonStr  = null;
		if(!NetworkUtil.isNetworkConnected(context))
		 {
				showNetworkError(context,callback);
		}else{
			try {
				RequestSender re =new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","userInfo.deleteFavorite"));
				nvp.add(new NameValuePair("favoriteId",favoriteId));
				nvp.add(new NameValuePair("memberId",currentUser.getUserId()));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return jsonStr;
	}

	public String getTuanCountNum(String tuanId,List<NameValuePair> nvp, Context context,String memberId,
			IntCallback callback) {
		String jsonStr  = null;
		if(!NetworkUtil.isNetworkConnected(context)){
			showNetworkError(context,callback);
		}else{
			try {
				RequestSender re =new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","userInfo.tuanCountNum"));
				// A caller-supplied memberId is used only when it is non-blank after trimming;
				// null or whitespace-only values fall back to the cached user's id.
				if(memberId!=null&&memberId.trim().length()>0){
					nvp.add(new NameValuePair("memberId",memberId));
				}else{
					nvp.add(new NameValuePair("memberId",currentUser.getUserId()));
				}
				nvp.add(new NameValuePair("tuanId",tuanId));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return jsonStr;
	}

	public String checkLimitedGoods(String goodsId,String memberId, String buyNum,
			List<NameValuePair> nvp, Context context, IntCallback callback) {
		String jsonStr  = null;
		if(!NetworkUtil.isNetworkConnected(context)){
			showNetworkError(context,callback);
		}else{
			try {
				RequestSender re =new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","userInfo.checkLimitedGoods"));
				// The member id sent here is taken from the cached user.
				nvp.add(new NameValuePair("memberId",currentUser.getUserId()));
				nvp.add(new NameValuePair("goodsId",goodsId));
				nvp.add(new NameValuePair("buyNum",buyNum));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return jsonStr;
	}
	
	/**
	 * Sends the memberId argument exactly as given, with no fallback to the cached user.
	 */
	public String isContinuousSpike(String spikeId,String memberId, List<NameValuePair> nvp, Context context, IntCallback callback){
		String jsonStr = null;
		if(!NetworkUtil.isNetworkConnected(context)){
			showNetworkError(context,callback);
		}else{
			try {
				RequestSender re =new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","userInfo.isCountineSpike"));
				nvp.add(new NameValuePair("spikeId",spikeId));
				nvp.add(new NameValuePair("memberId",memberId));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return jsonStr;
	}

	/**
	 * Submits feedback through userInfo.saveUserFeedback. Each free-text field is URL-encoded as
	 * UTF-8 before it is added, while userId is sent as is.
	 */
	public String saveUserFeedback(String userId,String contact, String phoneModel,
			String phoneOs, String feedbackType, String feedbackContent,
			List<NameValuePair> nvp, Context context, IntCallback callback) {
		String jsonStr  = null;
		if(!NetworkUtil.isNetworkConnected(context))
		 {
				showNetworkError(context,callback);
		}else{
			try {
				RequestSender re =new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","userInfo.saveUserFeedback"));
				nvp.add(new NameValuePair("userId",userId));
				// URLEncoder.encode throws on a null string, so a null field ends in the
				// request-error notice and a null result.
				nvp.add(new NameValuePair("contact",URLEncoder.encode(contact, "utf-8")));
				nvp.add(new NameValuePair("phonemodel",URLEncoder.encode(phoneModel, "utf-8")));
				nvp.add(new NameValuePair("phoneos",URLEncoder.encode(phoneOs, "utf-8")));
				nvp.add(new NameValuePair("feedbacktype",URLEncoder.encode(feedbackType, "utf-8")));
				nvp.add(new NameValuePair("feedbackcontent",URLEncoder.encode(feedbackContent, "utf-8")));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return jsonStr;
	}
	
	/**
	 * Sends the same request as saveUserFeedback, but with no connectivity check and no notice.
	 * Offline or on any failure it only prints the stack trace and returns null.
	 */
	public String saveUserFeedbackQuietly(String userId,String contact, String phoneModel,
			String phoneOs, String feedbackType, String feedbackContent,
			List<NameValuePair> nvp, Context context) {
		String jsonStr  = null;
		try {
			RequestSender re =new RequestSender();
			String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			nvp.add(new NameValuePair("method","userInfo.saveUserFeedback"));
			nvp.add(new NameValuePair("userId",userId));
			nvp.add(new NameValuePair("contact",URLEncoder.encode(contact, "utf-8")));
			nvp.add(new NameValuePair("phonemodel",URLEncoder.encode(phoneModel, "utf-8")));
			nvp.add(new NameValuePair("phoneos",URLEncoder.encode(phoneOs, "utf-8")));
			nvp.add(new NameValuePair("feedbacktype",URLEncoder.encode(feedbackType, "utf-8")));
			nvp.add(new NameValuePair("feedbackcontent",URLEncoder.encode(feedbackContent, "utf-8")));
			String rtnStr = re.request(apiUrl, "POST", nvp, false);
			jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	/**
	 * Adds a favorite with ad.addFavory and, unlike most methods here, reads the status field of
	 * the reply instead of returnVal.
	 */
	public String addFavorite(String memberId, String goodsId,
			List<NameValuePair> nvp, Context context, IntCallback callback) {
		String jsonStr = null;
		if(!NetworkUtil.isNetworkConnected(context)){
			showNetworkError(context,callback);
		}else{
			try {
				RequestSender re =new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method","ad.addFavory"));
				nvp.add(new NameValuePair("memberId",memberId));
				nvp.add(new NameValuePair("goodsId",goodsId));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "status", context);
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context,callback);
			}
		}
		return jsonStr;
	}

	/**
	 * Updates a message's status using a list it builds itself, with no connectivity check and no
	 * notice on failure.
	 */
	public boolean updateMessageStatus(String msgId, Context context) {
		boolean flag = false;
		try {
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			RequestSender re =new RequestSender();
			String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			nvp.add(new NameValuePair("method","userInfo.updateMessageStatus"));
			nvp.add(new NameValuePair("messageId",msgId));
			String rtnStr = re.request(apiUrl, "POST", nvp, false);
			String jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
			// The result is true only when returnVal is exactly the text true; a missing field,
			// any other text or an exception all give false.
			if("true".equals(jsonStr)){
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Follows the same true-only rule as updateMessageStatus, but an offline or failing call also
	 * shows the matching notice.
	 */
	public boolean deleteMessage(String msgId, Context context, IntCallback callback) {
		boolean flag = false;
		if (!NetworkUtil.isNetworkConnected(context)) {
			showNetworkError(context, callback);
		} else {
			try {
				List<NameValuePair> nvp = new ArrayList<NameValuePair>();
				RequestSender re = new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method", "userInfo.deleteMessage"));
				nvp.add(new NameValuePair("messageId", msgId));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				String jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
				if ("true".equals(jsonStr)) {
					flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context, callback);
			}
		}
		return flag;
	}

	/**
	 * Returns -1 when offline, when the request fails or when returnVal is absent.
	 */
	public int getUnreadMessageCount(String userId, Context context, IntCallback callback) {
		int countResult = -1;
		if (!NetworkUtil.isNetworkConnected(context)) {
			showNetworkError(context, callback);
		} else {
			try {
				List<NameValuePair> nvp = new ArrayList<NameValuePair>();
				RequestSender re = new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method", "userInfo.getMessagesUnreadCount"));
				nvp.add(new NameValuePair("userId", userId));
				String rtnStr = re.request(apiUrl, "POST", nvp, false);
				String jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal", context);
				if (jsonStr != null) {
					// A non-numeric value such as "abc" makes parseInt throw, which lands in the
					// catch: the request-error notice is shown and -1 is returned.
					countResult = Integer.parseInt(jsonStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showRequestError(context, callback);
			}
		}
		return countResult;
	}
	
	/**
	 * Posts traffic data with requestAlt, appending reqParames (the func argument) and then the
	 * method to the caller's list. It takes no Context, so it uses the processJsonToValue overload
	 * without one, never shows a notice and returns null on any failure.
	 */
	public String saveTraffic(List<NameValuePair> requestParams,String func) {
		String jsonStr = null;
		try {
			RequestSender rs = new RequestSender();
			String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			requestParams.add(new NameValuePair("reqParames",func));
			requestParams.add(new NameValuePair("method", "userInfo.saveTraffic"));
			String rtnStr = rs.requestAlt(apiUrl, "POST", requestParams, false);
			jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "returnVal");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;		
	}
	/**
	 * 请求保存流量。
	 */
	public static String buildSaveTrafficUrl(){
		// Builds a full request URL for userInfo.saveTraffic. Only the method parameter is signed
		// and encoded into a query string, which is appended to the configured API address after a
		// ?.
		List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new NameValuePair("method", "userInfo.saveTraffic"));
		String url = null;
		try {
			// If signing or encoding throws UnsupportedEncodingException, url stays null and is
			// returned as null. The config lookup and concatenation run only after this step
			// succeeds.
			url = RequestSender.buildEncodedQuery(RequestSigner.signParams(requestParams));
			String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			url = apiUrl+"?"+url;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Cancels an order with requestAlt, sending memberId under the userId key. Offline it shows
	 * the network notice, but a failed request only prints the stack trace and returns null, with
	 * no request-error notice.
	 */
	public String cancelOrder(String memberId, String orderId, Context context,IntCallback callback) {
		String result = null;
		if (!NetworkUtil.isNetworkConnected(context)) {
			showNetworkError(context, callback);
		} else {
			try {
				List<NameValuePair> nvp = new ArrayList<NameValuePair>();
				RequestSender re = new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method", "userInfo.cancelOrder"));
				nvp.add(new NameValuePair("userId", memberId));
				nvp.add(new NameValuePair("orderId", orderId));
				// failMsg is a fixed label, URL-encoded as UTF-8, with System.currentTimeMillis()
				// appended, so each cancellation sends a different value.
				nvp.add(new NameValuePair("failMsg", URLEncoder.encode("客户取消", "utf-8")+System.currentTimeMillis()));
				String rtnStr = re.requestAlt(apiUrl, "POST", nvp, false);
				result = JsonToBeanUtils.processJsonToValue(rtnStr,"returnVal",context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Sends the device identifiers, unencoded and under upper-case keys, to
	 * udb.queryMobileNumByImsi with requestAlt. As in cancelOrder, a failure returns null with no
	 * request-error notice.
	 */
	public String queryMobileNumByImsi(String imsi,String imei,String macaddr,String osName,String model,Context context,IntCallback callback) {
		String result = null;
		if (!NetworkUtil.isNetworkConnected(context)) {
			showNetworkError(context, callback);
		} else {
			try {
				List<NameValuePair> nvp = new ArrayList<NameValuePair>();
				RequestSender requestSender = new RequestSender();
				String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				nvp.add(new NameValuePair("method", "udb.queryMobileNumByImsi"));
				nvp.add(new NameValuePair("IMSI", imsi));
				nvp.add(new NameValuePair("IMEI", imei));
				nvp.add(new NameValuePair("MAC_ADDR", macaddr));
				nvp.add(new NameValuePair("OS_NAME", osName));
				nvp.add(new NameValuePair("MODEL", model));
				String rtnStr = requestSender.requestAlt(apiUrl, "POST", nvp, false);
				result = JsonToBeanUtils.processJsonToValue(rtnStr,"returnVal",context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * Each call starts a new thread whose task prepares a Looper before showing the notice, so the
	 * calling method returns without waiting for it.
	 */
	private void showNetworkError(Context context, IntCallback callback) {
	    new Thread( new NetworkErrorTask(this,context,callback)).start();
	}

	
	/**
	 * Uses the same threading as showNetworkError but shows the request-failure notice.
	 */
	private void showRequestError(Context context, IntCallback callback) {
	    new Thread(new RequestErrorTask(this,context,callback)).start();
	}
	/**
	 * Fetches a system parameter by code with requestAlt and reads the param field through the
	 * overload without Context. There is no connectivity check; on an exception the notice is
	 * shown only when callback is non-null, and null is returned either way.
	 */
	public String getClientSysParams(String systemCode,
			List<NameValuePair> nvp, Context context,IntCallback callback) {
		String jsonStr = null;

		try {
			RequestSender re =new RequestSender();
			String apiUrl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			nvp.add(new NameValuePair("method","userInfo.getClientSysParams"));
			nvp.add(new NameValuePair("code",systemCode));
			String rtnStr = re.requestAlt(apiUrl, "POST", nvp, false);
			jsonStr = JsonToBeanUtils.processJsonToValue(rtnStr, "param");
		} catch (Exception e) {
			e.printStackTrace();
			if(callback!=null){
				showRequestError(context, callback);
			}
		}
		return jsonStr;
	}

}

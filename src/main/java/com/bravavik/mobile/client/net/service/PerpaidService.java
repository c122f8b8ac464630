/*
 * Wraps the recharge calls of the common API endpoint configured under "hiCDMACommonAPI". Each
 * public method checks connectivity, appends a "method" name and its arguments to a parameter
 * list, posts it through a new HttpRequester, and turns the JSON reply into beans or a single
 * string value. When the device is offline it starts the no-network notice and returns its default
 * value. Any exception thrown while requesting or parsing starts the timeout notice instead. Most
 * methods append to the caller's params list, so a list reused across calls keeps earlier entries,
 * and the two private helpers run both notices on a fresh thread through NetExceptionUtils.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.PerpaidFaceValue;
import com.bravavik.mobile.client.domain.PerpaidPerpaidsResponseBody;
import com.bravavik.mobile.client.domain.PerpaidRechargeCouponBean;
import com.bravavik.mobile.client.domain.PerpaidSavePerpaidRequestBody;
import com.bravavik.mobile.client.domain.PerpaidType;
import com.bravavik.mobile.client.domain.RechargeRankInfo;
import com.bravavik.mobile.client.domain.SavePerpaidResponse;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields, so instances share no state between calls, and every call creates its own
 * HttpRequester.
 */
public class PerpaidService implements APIService{
	
	/**
	 * 提交充值订单
	 * @param savePerpaidRequest
	 * @param memberId
	 * @param params
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public SavePerpaidResponse savePerpaid(PerpaidSavePerpaidRequestBody savePerpaidRequest, String memberId, List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		// Stays null when offline, when savePerpaidRequest is null, when the reply parses to an
		// empty list, or when any step throws.
		SavePerpaidResponse mPerpaidResponse = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// On the offline path the notice starts asynchronously and the method falls through to
			// return null without adding anything to params.
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				// A null request sends nothing and shows no dialog, so the caller only sees the
				// null result.
				if(savePerpaidRequest != null){
					String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
					String version = "3";
					// The request bean is serialized to JSON and then URL-encoded as UTF-8, so the
					// whole body travels as the single requestVal form field.
					String json_Request = JsonToBeanUtils.processBeanToJson(savePerpaidRequest);
					params.add(new Parameter("method", "perpaid.savePerpaid"));
					params.add(new Parameter("requestVal", URLEncoder.encode(json_Request, "UTF-8")));
					params.add(new Parameter("memberId", memberId));
					params.add(new Parameter("plat", "A"));
					// Passes version "3" through the five-argument syncRequest; methods without a
					// version use the four-argument form.
					String json = httpRequester.syncRequest(url, "POST", params, version, false);
					List<SavePerpaidResponse> mResponses = JsonToBeanUtils.processJsonToList(json, SavePerpaidResponse.class, null);
					if(mResponses != null && mResponses.size() > 0){
						// Only the first parsed element is kept, and any further elements in the
						// reply are ignored.
						mPerpaidResponse = mResponses.get(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception leads to the timeout notice, including encoding or parsing
				// failures and not only timeouts.
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mPerpaidResponse;
	}
	/**
	 * Variant that also sends ids, uses version "4" and returns the requestVal string from the
	 * reply instead of a bean. Its result separates the cases: null when offline, the empty string
	 * when savePerpaidRequest is null or an earlier step throws, otherwise whatever
	 * processJsonToValue yields.
	 */
	public String  savePerpaid(PerpaidSavePerpaidRequestBody savePerpaidRequest, String memberId,String ids, List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		String   cdmaRechargeUrl = "";
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			// Overrides the empty-string default so the offline case differs from a failed
			// request.
			cdmaRechargeUrl = null;
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				if(savePerpaidRequest != null){
					String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
					String version = "4";
					String json_Request = JsonToBeanUtils.processBeanToJson(savePerpaidRequest);
					params.add(new Parameter("method", "perpaid.savePerpaid"));
					params.add(new Parameter("requestVal", URLEncoder.encode(json_Request, "UTF-8")));
					params.add(new Parameter("memberId", memberId));
				    params.add(new Parameter("plat", "A"));
				    params.add(new Parameter("ids", ids));
				    String json = httpRequester.syncRequest(url, "POST", params, version, false);
				    String result = JsonToBeanUtils.processJsonToValue(json, "requestVal");
				    // Assigned last, so an exception in any earlier step leaves the empty-string
				    // default in place.
				    cdmaRechargeUrl = result;
				}
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return cdmaRechargeUrl;
	}

	/**
	 * 获取可用充值优惠
	 * @param memberId
	 * @param params
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<PerpaidRechargeCouponBean> getPerpaidCoupon(String memberId, List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		// Null when offline or on failure, otherwise the list parsed from the coupon.getCzcCoupon
		// reply.
		List<PerpaidRechargeCouponBean> mPerpaidRechargeCouponBeans = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				params.add(new Parameter("method", "coupon.getCzcCoupon"));
				params.add(new Parameter("memberId", memberId));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// No version argument here, unlike savePerpaid and getPerpaidPerpaidsResponseBody.
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mPerpaidRechargeCouponBeans = JsonToBeanUtils.processJsonToList(json, PerpaidRechargeCouponBean.class, null);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mPerpaidRechargeCouponBeans;
	}
	
	/**
	 * 获取充值记录
	 * @param memberId
	 * @param startIndex
	 * @param maxNum
	 * @param params
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<PerpaidPerpaidsResponseBody> getPerpaidPerpaidsResponseBody(String memberId, String startIndex, String maxNum,
			List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		// startIndex and maxNum are passed through as strings unchanged, so the caller works out
		// the paging values.
		List<PerpaidPerpaidsResponseBody> mResponseBodies = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String version = "2";
				params.add(new Parameter("method", "perpaid.getPerpaids"));
				params.add(new Parameter("memberId", memberId));
				params.add(new Parameter("startIndex", startIndex));
				params.add(new Parameter("maxNum", maxNum));
				// Sends version "2" for perpaid.getPerpaids.
				String json = httpRequester.syncRequest(url, "POST", params, version, false);
				mResponseBodies = JsonToBeanUtils.processJsonToList(json, PerpaidPerpaidsResponseBody.class, null);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mResponseBodies;
	}
	
	
	/**
	 * No request arguments beyond the method name perpaid.getType, which is still appended to the
	 * caller's list.
	 */
	public List<PerpaidType> getPerpaidTypes(List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		List<PerpaidType>  mPerpaidTypes = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				params.add(new Parameter("method", "perpaid.getType"));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mPerpaidTypes = JsonToBeanUtils.processJsonToList(json, PerpaidType.class, null);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mPerpaidTypes;
	}
	
	/**
	 * Follows the same path as getPerpaidTypes but with perpaid.getFaceValue and PerpaidFaceValue
	 * beans.
	 */
	public List<PerpaidFaceValue> getPerpaidFaceValues(List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		List<PerpaidFaceValue> mFaceValues = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				params.add(new Parameter("method", "perpaid.getFaceValue"));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mFaceValues = JsonToBeanUtils.processJsonToList(json, PerpaidFaceValue.class, null);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mFaceValues;
	}
	
	
	/**
	 * 更新充值状态
	 * @return
	 */
	public String updatePerpadsState(String mobile, String orderNo, List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		// Receives the value under the "mobile" key of the reply, not the orderNo that was sent.
		String number = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				params.add(new Parameter("method", "perpaid.updatePerpaid"));
				params.add(new Parameter("mobile", mobile));
				params.add(new Parameter("orderNo", orderNo));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, false);
				number = JsonToBeanUtils.processJsonToValue(json, "mobile");
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return number;
	}
	
	
//校验充值电话号码的归属地
	public String vaidatePhoneNum(String phoneNum, List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		// Receives the "returnVal" field of the reply, or stays null if offline or if the request
		// or parsing throws.
		String consLocaltion = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				params.add(new Parameter("method", "perpaid.validatePhoneNum"));
				params.add(new Parameter("phoneNum",phoneNum));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, false);
				consLocaltion = JsonToBeanUtils.processJsonToValue(json, "returnVal");
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return consLocaltion;
	}
	/**
	 * 校验支付金额，返回 对应的优惠费用
	 * @return
	 */
	public String getRealPay(String memberId, String payValue, List<Parameter> params, Context mContext, NetExceptionCallBack mCallBack){
		String cons = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			// Version "2" is declared outside the try but only read inside it.
			String version = "2";
			try {
				HttpRequester httpRequester = new HttpRequester();
				params.add(new Parameter("method", "perpaid.getRealPay"));
				params.add(new Parameter("payValue",payValue));
				params.add(new Parameter("memberId",memberId));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, version, false);
				// The result is the "discount" field as a string, and any numeric handling is left
				// to the caller.
				cons = JsonToBeanUtils.processJsonToValue(json, "discount");
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return cons;
	}

	/**
	 * Builds its own parameter list, so nothing is added to a caller's list, and passes mContext
	 * to the parser rather than null.
	 */
	public  List<RechargeRankInfo>  getUserRechargeRankInfo( Context mContext, NetExceptionCallBack mCallBack){
	  List<RechargeRankInfo>  rechargeRankList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("method", "activity.getUserRechargeRankInfo"));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, false);
				rechargeRankList = JsonToBeanUtils.processJsonToList(json, RechargeRankInfo.class,mContext);
			
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return rechargeRankList;
		
	}
	/**
	 * Also builds a private params list, and reads the count from the "requestVal" field through
	 * the processJsonToValue overload that takes a Context.
	 */
	public   String    getUserRechargeNums(String memberId, Context mContext, NetExceptionCallBack mCallBack){
		String  userRechargeNums = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				params.add(new Parameter("method", "activity.getUserRechargeNums"));
				params.add(new Parameter("memberId", memberId));
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String json = httpRequester.syncRequest(url, "POST", params, false);
				userRechargeNums = JsonToBeanUtils.processJsonToValue(json, "requestVal", mContext);
			
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return userRechargeNums;
	}
	
	
	/**
	 * 网络不可用时的处理
	 * @param mCallBack
	 */
	private void whenNetUnuse(final Context mContext, final NetExceptionCallBack mCallBack){
		// The notice is created on a new thread, so the calling method goes on immediately and
		// returns its default value.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A freshly started thread has no Looper, so the prepare branch is the one taken
				// here, giving NetExceptionUtils a Looper on the current thread.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					// loop() processes this thread's messages until its looper is quit, so the
					// thread stays alive after the notice is created.
					Looper.loop();
				}else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}
			}
		}).start();
	}
	
	/**
	 * 网络超时的处理
	 * @param mCallBack
	 */
	private void whenNetTimeout(final Context mContext, final NetExceptionCallBack mCallBack){
		// Uses the same thread and Looper handling as whenNetUnuse but shows the timeout notice,
		// and every catch block in this class routes here.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
					Looper.loop();
				}else {
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
				}
			}
		}).start();
	}

}

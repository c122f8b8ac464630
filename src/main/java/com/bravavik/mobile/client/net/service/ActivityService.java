/*
 * Wraps the activity and lucky-wheel endpoints of one shared API URL as blocking calls that each
 * return a parsed value, list or map, or null. Every public method runs the same sequence: check
 * connectivity, build a Parameter list whose "method" entry picks the server operation, POST it
 * with HttpRequester, and parse the response text through JsonToBeanUtils. No state is shared
 * between calls; each creates its own HttpRequester. When the device is offline or anything in the
 * request or parse throws, the method returns null and starts a background thread through
 * whenNetUnuse or whenNetTimeout that hands the context and callback to NetExceptionUtils. Seven
 * methods call "activity.getArticleContent" with an acticleId and differ only in how they read the
 * response.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;
import com.bravavik.mobile.client.domain.ClassificationLevelOneBean;
import com.bravavik.mobile.client.domain.EsActivitiesRecordInfo;
import com.bravavik.mobile.client.domain.GiftInfoForJuneAct;
import com.bravavik.mobile.client.domain.HomeActidBean;
import com.bravavik.mobile.client.domain.LotteryDymBean;
import com.bravavik.mobile.client.domain.PromotionsIndexLevelBean;
import com.bravavik.mobile.client.domain.SaveHuaWeiLotteryRequest;
import com.bravavik.mobile.client.domain.ZhiJianZhengBaBean;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtilsofArrays;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <p>
 * Title: ActivityService.java
 * </p>
 * <p>
 * Description:与大转盘相关数据请求以及其他临时数据请求
 * </p>
 */
public class ActivityService implements APIService {

	/**
	 * Posts "activity.huaweiPhoneReservation" for the given member and returns the value read
	 * under "requestVal". It returns null if offline, if the request or parsing throws, or if the
	 * parser yields null.
	 */
	public String reserveofSale(final String memberid, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Stays null unless the parse assignment finishes, so null is the one result callers get
		// for every failure path.
		String requestVal = null;

		// Offline calls send nothing: whenNetUnuse starts its notice thread and this method falls
		// through to return null at once.
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				// The endpoint comes from the "hiCDMACommonAPI" configuration entry, the same key
				// every method here reads, so the server operation is chosen only by the "method"
				// parameter.
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.huaweiPhoneReservation"));
				params.add(new Parameter("memberId", memberid));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				// Reads through contentJsonToValue, used only here and in getUserStep; the other
				// single-value methods use processJsonToValue.
				requestVal = JsonToBeanUtils.contentJsonToValue(isSucceed,
						"requestVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, whether from the connection, parsing or configuration lookup, is
				// reported to the user as a timeout through the callback.
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return requestVal;
	}

	/**
	 * Same flow as reserveofSale but calls "activity.huaweiReservationUserStatus", also reading
	 * the "requestVal" key through contentJsonToValue.
	 */
	public String getUserStep(final String memberid, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		String returnVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.huaweiReservationUserStatus"));
				params.add(new Parameter("memberId", memberid));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				returnVal = JsonToBeanUtils.contentJsonToValue(isSucceed,
						"requestVal", mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return returnVal;
	}

	/**
	 * Sends only the method name, with no user or item parameters, and maps the response into a
	 * list of GiftInfoForJuneAct beans.
	 */
	public List<GiftInfoForJuneAct> getGiftInfoForJuneAct(
			final Context mContext, final NetExceptionCallBack mCallBack) {
		List<GiftInfoForJuneAct> giftlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.getGiftInfoForJuneAct"));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				giftlist = JsonToBeanUtils.processJsonToList(isSucceed,
						GiftInfoForJuneAct.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return giftlist;
	}

	/**
	 * Sends the giftId to "activity.checkGiftIsBuy" and reads the key spelled "raquestVal" exactly
	 * as written, unlike the "requestVal" key read by its neighbours.
	 */
	public String checkGiftIsBuy(final String giftId, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		String requestVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.checkGiftIsBuy"));
				params.add(new Parameter("giftId", giftId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				requestVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"raquestVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return requestVal;
	}

	/**
	 * Serializes the given entity and posts it as the "requestVal" parameter to
	 * "activity.saveReservationLotteryLog", then returns the server's "requestVal".
	 */
	public String saveReservationLotteryLog(
			final SaveHuaWeiLotteryRequest entity, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		String requestVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.saveReservationLotteryLog"));

				String requestVal1 = JsonToBeanUtils
						.processBeanToJsonUnit(entity);
				// Wraps the one serialized bean in a one-element array under "item": a bean
				// serialized as {"a":1} becomes {"item":[{"a":1}]}.
				String itemRequestVal = "{\"item\":[" + requestVal1 + "]}";

				// URL-encodes the wrapped JSON with an explicit UTF-8 charset; the checked
				// encoding exception this can raise is caught below with the network errors.
				params.add(new Parameter("requestVal", (URLEncoder.encode(
						itemRequestVal, "UTF-8"))));

				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				requestVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"requestVal", mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return requestVal;
	}

	// 计算华为手机的折扣信息
	public String getHuaWeiPhoneDiscount(final String bulkId,
			final String goodsId, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Passes both bulkId and goodsId to "activity.getHuaWeiPhoneDiscount" and returns the
		// "requestVal" string unchanged; no discount arithmetic happens on the client.
		String requestVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.getHuaWeiPhoneDiscount"));
				params.add(new Parameter("bulkId", bulkId));
				params.add(new Parameter("goodsId", goodsId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				requestVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"requestVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return requestVal;
	}

	// 通过订单号获取折扣信息
	public String getDiscountByOrderId(final String orderId,
			final Context mContext, final NetExceptionCallBack mCallBack) {
		// Looks up the discount by orderId alone with "activity.getDiscountByOrderId", reading
		// "requestVal".
		String requestVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.getDiscountByOrderId"));
				params.add(new Parameter("orderId", orderId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				requestVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"requestVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return requestVal;
	}

	/**
	 * First of the getArticleContent callers; it maps the response directly into a list of
	 * HomeActidBean.
	 */
	public List<HomeActidBean> getHomeActidList(final String acticleId,
			final Context mContext, final NetExceptionCallBack mCallBack) {
		List<HomeActidBean> homeActidBean = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				homeActidBean = JsonToBeanUtils.processJsonToList(isSucceed,
						HomeActidBean.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return homeActidBean;
	}

	/**
	 * RAW请求皮肤，返回未处理数据
	 * */
	public String getArticleContentforRAW(String acticleId, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Returns the response text exactly as received, without any JSON parsing, so the caller
		// does its own interpretation.
		String returnStr = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				// The raw response is assigned only after syncRequest returns, so a thrown request
				// leaves returnStr null.
				returnStr = isSucceed;

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return returnStr;
	}

	/**
	 * Same getArticleContent request, but parsed through JsonToBeanUtilsofArrays into
	 * ChannelLevelOneBean items.
	 */
	public List<ChannelLevelOneBean> getChannelList(final String acticleId,
			final Context mContext, final NetExceptionCallBack mCallBack) {
		List<ChannelLevelOneBean> channelList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				// Passes the field name "subChannels" and ChannelLevelOneBean for both class
				// arguments.
				channelList = JsonToBeanUtilsofArrays
						.processJsonToListActInfo(isSucceed, "subChannels",
								ChannelLevelOneBean.class,
								ChannelLevelOneBean.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return channelList;
	}

	/**
	 * Same getArticleContent request mapped into a list of ClassificationLevelOneBean.
	 */
	public List<ClassificationLevelOneBean> getClassificationInfos(
			final String acticleId, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		List<ClassificationLevelOneBean> classificationList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				classificationList = JsonToBeanUtils.processJsonToList(
						isSucceed, ClassificationLevelOneBean.class,
						mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return classificationList;
	}

	/**
	 * Same getArticleContent request mapped into a list of PromotionsIndexLevelBean.
	 */
	public List<PromotionsIndexLevelBean> getPromotionsInfos(
			final String acticleId, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		List<PromotionsIndexLevelBean> promotionsList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				promotionsList = JsonToBeanUtils.processJsonToList(isSucceed,
						PromotionsIndexLevelBean.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return promotionsList;
	}

	/**
	 * Same getArticleContent request mapped into a list of LotteryDymBean for the wheel's
	 * appearance.
	 */
	public List<LotteryDymBean> getLotterySkin(String acticleId,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<LotteryDymBean> lotteryDymBean = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				// Writes the whole response to the debug log under the "JSON" tag before parsing,
				// which helps when the bean mapping returns unexpected fields.
				Log.d("JSON", isSucceed);
				lotteryDymBean = JsonToBeanUtils.processJsonToList(isSucceed,
						LotteryDymBean.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return lotteryDymBean;
	}

	/**
	 * Queries "coupon.getEsActivitiesRecordList" with user name, work name, start, end and order,
	 * all sent as strings exactly as given.
	 */
	public List<EsActivitiesRecordInfo> getEsActivitiesRecordList(
			final String userName, final String worksName, final String start,
			final String end, final String order, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		List<EsActivitiesRecordInfo> esActivitiesRecordInfo = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"coupon.getEsActivitiesRecordList"));

				params.add(new Parameter("userName", userName));
				params.add(new Parameter("worksName", worksName));
				params.add(new Parameter("start", start));
				params.add(new Parameter("end", end));
				params.add(new Parameter("order", order));

				// The only call here that uses syncRequestLongTime instead of syncRequest for this
				// record list request.
				String isSucceed = httpReq.syncRequestLongTime(url, "POST",
						params, false);
				esActivitiesRecordInfo = JsonToBeanUtils.processJsonToList(
						isSucceed, EsActivitiesRecordInfo.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return esActivitiesRecordInfo;
	}

	// 获取商品列表
	public String getProductList(final String memberId, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Calls "coupon.getProductList" for the member and returns the value under "returnVal",
		// even though the local is named requestVal.
		String requestVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "coupon.getProductList"));
				params.add(new Parameter("memberId", memberId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				requestVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"returnVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return requestVal;
	}

	// 验证用户是否已登记参赛身份信息
	public String getValUserInfo(final String memberId, final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Checks registration for the member and returns the "returnVal" string as sent by the
		// server.
		String returnVal = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				// The operation name is the COUPON_GETVALUSERINFO constant, which this class does
				// not declare, so it comes through the APIService interface.
				params.add(new Parameter("method", COUPON_GETVALUSERINFO));
				params.add(new Parameter("memberId", memberId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);

				returnVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"returnVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}

		return returnVal;
	}

	/**
	 * Shows the offline notice from a new worker thread so the calling method can return null
	 * right away without waiting on NetExceptionUtils.
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {

		Thread mThread = new Thread(new Runnable() {
			public void run() {

				// A newly started thread has no Looper, so this branch prepares one before
				// createNetUnused runs.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					// loop() blocks this worker thread dispatching messages for its Looper, so the
					// thread stays alive after the notice is created.
					Looper.loop();
				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}

			}

		});

		mThread.start();
	}

	/**
	 * Same threading scheme as whenNetUnuse, but creates the timeout dialog; it is the single
	 * handler every catch block here calls.
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {

		Thread mThread = new Thread(new Runnable() {
			public void run() {

				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
				}

			}

		});

		mThread.start();
	}

	/**
	 * Posts memberId, goodId and loveAnimeId plus the serialized ZhiJianZhengBaBean to
	 * "activity.saveAnimeReservationLotteryLog" and returns the server's "returnVal".
	 */
	public String exchangeHi(String memberId, String goodId,
			String loveAnimeId, ZhiJianZhengBaBean hiBean, Context mContext,
			NetExceptionCallBack mCallBack) {
		String returnVal = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				Log.d("HI", "search-------" + loveAnimeId);
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method",
						"activity.saveAnimeReservationLotteryLog"));
				params.add(new Parameter("memberId", memberId));
				params.add(new Parameter("goodId", goodId));
				params.add(new Parameter("loveAnimeId", loveAnimeId));

				// Wraps the serialized bean in a one-element "item" array, the same envelope
				// saveReservationLotteryLog builds.
				String hiRequestVal = "{\"item\":["
						+ JsonToBeanUtils.processBeanToJsonUnit(hiBean) + "]}";

				Log.d("HI", "hiRequestVal-------" + hiRequestVal);

				params.add(new Parameter("requestVal", (URLEncoder.encode(
						hiRequestVal, "UTF-8"))));

				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				Log.d("HI", "json-----" + isSucceed);
				returnVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"returnVal", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}

		}
		return returnVal;

	}

	// 兑换码查询
	public String SearchHi(String loveAnimeId, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Queries "activity.redemptionCode" for a loveAnimeId and returns the value under
		// "grades", logging the URL, raw response and result under the "HI" tag.
		String returnVal = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				Log.d("HI", "search-------" + loveAnimeId);
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.redemptionCode"));
				params.add(new Parameter("loveAnimeId", loveAnimeId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				Log.d("HI", "url-------" + url);
				Log.d("HI", "json----------" + isSucceed);
				returnVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"grades", mContext);
				Log.d("HI", "grades----------" + returnVal);
				boolean isreturn = true;
				isreturn = true;

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
				// Resets the result so that a value parsed before a later statement in the try
				// block throws is not returned.
				returnVal = null;
			}

		}
		return returnVal;
	}

	/**
	 * Same request as SearchHi, except the userId argument is sent under the "loveAnimeId"
	 * parameter name, so both methods reach "activity.redemptionCode" with the same parameter
	 * name.
	 */
	public String SearchHiList(String userId, Context mContext,
			NetExceptionCallBack mCallBack) {
		String returnVal = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				Log.d("HI", "search-------" + userId);
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.redemptionCode"));
				params.add(new Parameter("loveAnimeId", userId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				Log.d("HI", "url-------" + url);
				Log.d("HI", "json----------" + isSucceed);
				returnVal = JsonToBeanUtils.processJsonToValue(isSucceed,
						"grades", mContext);
				Log.d("HI", "grades----------" + returnVal);
				boolean isreturn = true;
				isreturn = true;

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
				returnVal = null;
			}

		}
		return returnVal;
	}

	/**
	 * Fetches article content and returns a map of four string values; the map keys match the JSON
	 * keys they were read from.
	 */
	public HashMap<String, String> getRechargeSkin(String acticleId,
			Context mContext, NetExceptionCallBack mCallBack) {
		HashMap<String, String> returnStrList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// 网络是否可用
			whenNetUnuse(mContext, mCallBack);

		} else {

			try {
				HttpRequester httpReq = new HttpRequester();

				List<Parameter> params = new ArrayList<Parameter>();
				String url = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				params.add(new Parameter("method", "activity.getArticleContent"));
				params.add(new Parameter("acticleId", acticleId));
				String isSucceed = httpReq.syncRequest(url, "POST", params,
						false);
				Log.d("JSON", isSucceed);

				// The map is created only after the response arrives, so an offline call or failed
				// request returns null rather than an empty map.
				returnStrList = new HashMap<String, String>();
				// Each of the four lookups parses the response again, with a closing brace
				// appended, to read one key: titlePic, midPic, btnPic, then ruletext.
				returnStrList.put(
						"titlePic",
						JsonToBeanUtils.processJsonToValue(isSucceed + "}",
								"titlePic", mContext));
				returnStrList.put(
						"midPic",
						JsonToBeanUtils.processJsonToValue(isSucceed + "}",
								"midPic", mContext));
				returnStrList.put(
						"btnPic",
						JsonToBeanUtils.processJsonToValue(isSucceed + "}",
								"btnPic", mContext));
				returnStrList.put(
						"ruletext",
						JsonToBeanUtils.processJsonToValue(isSucceed + "}",
								"ruletext", mContext));

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
				// Discards a partially filled map, so callers get either all four lookups or null.
				returnStrList = null;
			}

		}
		return returnStrList;
	}

}

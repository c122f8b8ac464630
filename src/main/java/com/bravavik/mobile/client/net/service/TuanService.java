/*
 * Each public method fetches one kind of data from the server behind the "hiCDMACommonAPI" URL. It
 * appends a "method" name and its arguments to a Parameter list and posts it with
 * HttpRequester.syncRequest. The JSON reply is then parsed into a bean, a list of beans or the
 * single "returnVal" string. Every method first checks connectivity; if offline it starts a thread
 * that shows the no-network notice and returns null. Any exception while building, sending or
 * parsing starts a timeout-notice thread and also returns null. The context and dialog given to
 * the constructor are shared by every HttpRequester this instance creates.
 */
package com.bravavik.mobile.client.net.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.domain.ActivityInfo;
import com.bravavik.mobile.client.domain.AnswerQuestionSweepstakes;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.LotteryAwardsInfo;
import com.bravavik.mobile.client.domain.LotteryBean;
import com.bravavik.mobile.client.domain.TuanCardInfo;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtilsofArrays;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class TuanService implements APIService {

	/**
	 * Passed unchanged to every HttpRequester built here; null when the no-argument constructor is
	 * used.
	 */
	private Dialog dialog;
	/**
	 * Goes only to HttpRequester; the connectivity check, parsing and error notices use each
	 * method's mContext argument instead.
	 */
	private Context context;

	/**
	 * Leaves context and dialog null, so every request made through this instance hands
	 * HttpRequester two nulls.
	 */
	public TuanService() {
		super();
	}

	/*
	 * 手机卡排行
	 */
	public List<TuanInfo> getSimcardSortInfo(List<Parameter> parameter,
			String startIndex, String maxNum, String orderName,
			String orderDirec, Context mContext, NetExceptionCallBack mCallBack) {
		// Stays null unless both the request and the parse finish without throwing, so a null
		// result covers offline, failed and unparsed cases alike.
		List<TuanInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			// Every method in this class reads the same configuration key, so all calls go to one
			// endpoint and differ only by the "method" parameter.
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			// The try covers adding parameters, the request and the parse, so a JSON parsing error
			// is reported to the user as a timeout just like a network failure.
			try {
				// 加参数
				parameter.add(new Parameter("method",
						"tuan.getSimcardSortInfo"));
				// These entries are appended to the caller's list, which grows by five per call; a
				// list passed in with one entry leaves holding six, and reusing it sends duplicate
				// keys.
				parameter.add(new Parameter("startIndex", startIndex));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("orderName", orderName));
				parameter.add(new Parameter("orderDirec", orderDirec));
				// Uses the overload without an API version, while getTaunSortInfoList passes "3"
				// for the same sort-style arguments.
				json = requester.syncRequest(service, "POST", parameter, false);
				// The raw reply is logged before parsing, so an unparsable reply still shows up in
				// the log.
				Log.i("Hrll", json);
				bean = JsonToBeanUtils.processJsonToList(json, TuanInfo.class,
						mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * The context and dialog stored here are used only to construct HttpRequester objects.
	 */
	public TuanService(Context context, Dialog dialog) {
		super();
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * 通过团购获得商品相关信息
	 *
	 */
	public TuanInfo getTuanInfoByBullBuyId(String bulkBuyId,
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {
		TuanInfo bean = null;
		// This call is sent with API version 3; the reply is parsed into a TuanInfo with nested
		// Goods, so the version and the parser need to change together.
		String apiVersion = "3";
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// 加参数
				parameter.add(new Parameter("method", "tuan.getInfo"));
				parameter.add(new Parameter("plat", "ANDROID"));
				// Appended to the caller's list after "method" and "plat", so the caller's own
				// entries are sent first.
				parameter.add(new Parameter("bulkBuyId", bulkBuyId));
				json = requester.syncRequest(service, "POST", parameter,
						apiVersion, false);
				bean = JsonToBeanUtilsofArrays.processJsonToTuanInfo(json,
						TuanInfo.class, Goods.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 智慧团购:团购商品
	 * 
	 */
	public List<TuanInfo> getTaunForecastList(List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Version "2" is sent with the request, yet the reply goes through the plain
		// processJsonToList, not the nested-Goods parser used with version "3".
		String apiVersion = "2";
		List<TuanInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// 加参数
				parameter.add(new Parameter("method", "tuan.getForecastList"));
				parameter.add(new Parameter("plat", "ANDROID"));
				json = requester.syncRequest(service, "POST", parameter,
						apiVersion, false);
				bean = JsonToBeanUtils.processJsonToList(json, TuanInfo.class,
						mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 智慧团购：团购套餐
	 * 
	 */
	public List<TuanCardInfo> getTaunCardForecastList(List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<TuanCardInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// 加参数
				parameter.add(new Parameter("method",
						"tuan.getCardForecastList"));
				// Sends neither "plat" nor an API version, unlike the two forecast and sort calls
				// around it.
				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						TuanCardInfo.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 得到团购手机列表
	 * 
	 */
	public List<TuanInfo> getTaunSortInfoList(List<Parameter> parameter,
			String startIndex, String maxNum, String orderName,
			String orderDirec, Context mContext, NetExceptionCallBack mCallBack) {
		// Version 3 is paired with the parser for the array form that holds nested Goods;
		// processJsonToList would not read it.
		String apiVersion = "3";
		List<TuanInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// 加参数
				parameter.add(new Parameter("method", "tuan.getSortInfo"));
				parameter.add(new Parameter("plat", "ANDROID"));
				parameter.add(new Parameter("startIndex", startIndex));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("orderName", orderName));
				parameter.add(new Parameter("orderDirec", orderDirec));
				json = requester.syncRequest(service, "POST", parameter,
						apiVersion, false);
				bean = JsonToBeanUtilsofArrays.processJsonToListTuanInfo(json,
						TuanInfo.class, Goods.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 获取团购活动信息
	 * 
	 */
	public ActivityInfo getActivityInfo(String bulkBuyId,
			String acitvityGroupId, Context mContext,
			NetExceptionCallBack mCallBack) {
		ActivityInfo bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// A fresh list is built here, so from this method on the caller supplies plain
				// arguments and no list of theirs is changed.
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method", "tuan.getActivityInfo"));
				parameter.add(new Parameter("bulkBuyId", bulkBuyId));
				// The argument spelled acitvityGroupId is sent under the key "activityGroupId".
				parameter.add(new Parameter("activityGroupId", acitvityGroupId));
				json = requester.syncRequest(service, "POST", parameter, false);
				// Parses one object rather than a list, so the reply is expected to hold a single
				// ActivityInfo.
				bean = JsonToBeanUtils.processJsonToBean(json,
						ActivityInfo.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 得到团购信息
	 * 
	 */
	public List<ActivityInfo> getActivitytInfoByActivityGroupId(
			String activityGroupId, String startIndex, String maxNum,
			String orderName, String orderDirec, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<ActivityInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// Same paging keys as getSimcardSortInfo, but in a list owned by this call.
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						"tuan.getActivitytInfoByActivityGroupId"));
				parameter.add(new Parameter("activityGroupId", activityGroupId));
				parameter.add(new Parameter("startIndex", startIndex));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("orderName", orderName));
				parameter.add(new Parameter("orderDirec", orderDirec));
				// No API version is passed, so this uses the same overload as getActivityInfo.
				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						ActivityInfo.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 团购的 资格确认
	 * 
	 */
	public String validateBuyQualification(String userId,
			String activityGroupId, String tuanId, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Holds only the extracted "returnVal" text, not the full reply.
		String bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						"tuan.validateBuyQualification"));
				parameter.add(new Parameter("userId", userId));
				parameter.add(new Parameter("activityGroupId", activityGroupId));
				parameter.add(new Parameter("tuanId", tuanId));
				json = requester.syncRequest(service, "POST", parameter, false);
				// Only the "returnVal" field is read, so the caller gets a string and must
				// interpret it; null means offline or failure.
				bean = JsonToBeanUtils.processJsonToValue(json, "returnVal",
						mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 智惠团购中奖用户
	 * 
	 */
	public List<LotteryAwardsInfo> getSmartAwardsInfo(Context mContext,
			NetExceptionCallBack mCallBack) {
		// Takes no user argument; the overload further down that takes a code sends a different
		// method name, "activity.getSmartAwards".
		List<LotteryAwardsInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						"activity.getSmartAwardsInfo"));
				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						LotteryAwardsInfo.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 判断是否中奖了
	 * 
	 */
	public String getIsLottery(String memberId, Context mContext,
			NetExceptionCallBack mCallBack) {
		String bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method", "coupon.getClientCJList"));
				parameter.add(new Parameter("memberId", memberId));
				json = requester.syncRequest(service, "POST", parameter, false);
				// Logs the raw reply under tag "JSON" before extraction.
				Log.d("JSON", json);
				// Uses the two-argument processJsonToValue without a context, unlike
				// validateBuyQualification and getUpdateScratch.
				bean = JsonToBeanUtils.processJsonToValue(json, "returnVal");
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 减少刮刮卡抽奖次数
	 * 
	 */
	public String reduceLottery(String memberId, Context mContext,
			NetExceptionCallBack mCallBack) {
		String bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						"coupon.getAnswerSweepstakes"));
				parameter.add(new Parameter("memberId", memberId));
				json = requester.syncRequest(service, "POST", parameter, false);
				// The log prefix marks the reply received after the count change.
				Log.d("JSON", "减少后" + json);
				bean = JsonToBeanUtils.processJsonToValue(json, "returnVal");
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 知识竞答信息：用户参与答题的订单及其收货信息
	 * 
	 */
	public AnswerQuestionSweepstakes getAnswerSweepstakes(String memberId,
			Context mContext, NetExceptionCallBack mCallBack) {
		AnswerQuestionSweepstakes bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						COUPON_GETANSWERSWEEPSTAKES));
				parameter.add(new Parameter("memberId", memberId));
				// json is declared inside the try here, so it is not visible to the catch block.
				String json = requester.syncRequest(service, "POST", parameter, false);
				// A single bean is parsed, holding the member's answer-quiz order and delivery
				// details.
				bean = JsonToBeanUtils.processJsonToBean(json,
						AnswerQuestionSweepstakes.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 获取刮刮卡部分
	 * 
	 */
	public List<LotteryBean> getLottery(String memberId, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<LotteryBean> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method", "activity.lottery"));
				parameter.add(new Parameter("memberId", memberId));
				json = requester.syncRequest(service, "POST", parameter, false);
				// The raw reply is logged before being parsed into a list.
				Log.d("JSON", json);
				bean = JsonToBeanUtils.processJsonToList(json,
						LotteryBean.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;

	}

	/**
	 * 抽奖或者获得的奖项
	 * 
	 */
	public List<LotteryAwardsInfo> getLotteryInfo(String memberId,
			String articleId, String actId, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<LotteryAwardsInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						"activity.getLotteryInfo"));
				parameter.add(new Parameter("memberId", memberId));
				parameter.add(new Parameter("articleId", articleId));
				// The three identifiers are all sent as strings exactly as given; none is checked
				// here.
				parameter.add(new Parameter("actId", actId));
				String json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						LotteryAwardsInfo.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 获得刮刮卡的奖项
	 * 
	 */
	public List<LotteryAwardsInfo> getSmartAwardsInfo(String code,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<LotteryAwardsInfo> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");

			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method", "activity.getSmartAwards"));
				// The code argument is sent under key "code"; the no-argument overload sends no
				// parameters beyond "method".
				parameter.add(new Parameter("code", code));
				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						LotteryAwardsInfo.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 华为预约抽奖 huaweiReservationLottery
	 * 
	 */
	public List<LotteryBean> getHuaweiLottery(String memberId,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<LotteryBean> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method",
						"activity.huaweiReservationLottery"));
				// Only the member id is sent; the reply uses the same LotteryBean list shape as
				// getLottery and getScratch.
				parameter.add(new Parameter("memberId", memberId));
				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						LotteryBean.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;

	}

	/**
	 * 大刮刮接口的获取
	 * 
	 */
	public List<LotteryBean> getScratch(String memberId, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<LotteryBean> bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method", "coupon.getScratch"));
				parameter.add(new Parameter("memberId", memberId));
				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToList(json,
						LotteryBean.class, mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 大刮刮的无刮刮积分或者 无刮刮次数的减少接口
	 * 
	 */
	public String getUpdateScratch(String scratchId, Context mContext,
			NetExceptionCallBack mCallBack) {
		String bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				List<Parameter> parameter = new ArrayList<Parameter>();
				// 加参数
				parameter.add(new Parameter("method", "coupon.getUpdateScratch"));
				// The scratch id is sent under the generic key "id".
				parameter.add(new Parameter("id", scratchId));
				json = requester.syncRequest(service, "POST", parameter, false);
				// Unlike getIsLottery, the context-taking overload of processJsonToValue is used
				// here.
				bean = JsonToBeanUtils.processJsonToValue(json, "returnVal",
						mContext);
			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 网络未连接
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// A separate thread is started so the calling method can return null at once without
		// waiting for the notice; each offline call starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 新线程需先准备 Looper 才能弹出对话框
				if (Looper.myLooper() == null) {
					// A new thread has no Looper; one is prepared so code that needs a Looper can
					// run here.
					Looper.prepare();
					// Runs after prepare() and before loop(), so anything it posts to this
					// thread's message queue is handled once loop() starts.
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					// loop() returns once ContextRunner.show has posted the dialog and quit this
					// thread's Looper, so the thread then ends.
					Looper.loop();
				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}
			}
		}).start();
	}

	/**
	 * 网络连接超时
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Same thread-and-Looper pattern as whenNetUnuse, but shows the timeout notice; two
		// failing calls in a row start two threads.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 新线程需先准备 Looper 才能弹出对话框
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
					// loop() keeps this worker thread processing messages until its Looper is
					// quit.
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
				}
			}
		}).start();
	}

}

/*
 * Fetches shop catalogue, notice, delivery-price, comment and discount data from one configured
 * endpoint, with one blocking POST per public method. Each method takes the same path: check
 * connectivity, append a "method" name and its arguments to the caller's parameter list, send it
 * through HttpRequester, and turn the JSON reply into beans or a single field with
 * JsonToBeanUtils. With no connection, or on any exception, the method returns null and passes the
 * user prompt to whenNetUnuse or whenNetTimeout. Those helpers show the prompt on a new thread
 * with its own Looper.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.AssessmentInformation;
import com.bravavik.mobile.client.domain.ShopAds;
import com.bravavik.mobile.client.domain.ShopBrandGroups;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.domain.ShopCategorys;
import com.bravavik.mobile.client.domain.ShopDeliTypePrice;
import com.bravavik.mobile.client.domain.ShopGoodsGroup;
import com.bravavik.mobile.client.domain.ShopNotices;
import com.bravavik.mobile.client.domain.ShopPrices;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * Holds no fields of its own; each call creates a new HttpRequester and reads the
 * "hiCDMACommonAPI" property from ConfigUtil again.
 */
public class ShopService implements APIService {

	/**
	 * 商家操作接口
	 */

	// 获取商品分类
	public List<ShopCategorys> getCategorys(String categoryCode,
			List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Stays null unless both the request and the JSON parsing succeed, so the caller gets null
		// for no network and for any failure alike.
		List<ShopCategorys> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			// Returns at once with null while the prompt is shown from another thread, so the
			// caller does not wait for the user to answer it.
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				// Appends to the caller's list, so reusing one list across calls also sends the
				// parameters of earlier calls; pass a fresh list each time.
				pList.add(new Parameter("method", "shop.getCategorys"));
				// categoryCode is optional here: null or "" sends no categoryCode at all, whereas
				// the other getters add their id even when it is null.
				if (categoryCode != null && !"".equals(categoryCode)) {
					pList.add(new Parameter("categoryCode", categoryCode));
				}
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						ShopCategorys.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception ends in the timeout prompt, including a JSON parsing error rather
				// than a real timeout.
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	// 获取品牌
	public List<ShopBrands> getBrands(String categoryId, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<ShopBrands> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.getBrands"));
				// categoryId is added without a check, even when it is null.
				pList.add(new Parameter("categoryId", categoryId));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						ShopBrands.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	// 获取价格区间
	public List<ShopPrices> getPrices(String categoryId, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		List<ShopPrices> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.getPrices"));
				pList.add(new Parameter("categoryId", categoryId));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						ShopPrices.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	// 获取类型
	public List<ShopGoodsGroup> getGoodsGroups(String goodsGroupId,
			List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<ShopGoodsGroup> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.getGoodsGroup"));
				pList.add(new Parameter("goodsGroupId", goodsGroupId));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						ShopGoodsGroup.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	public List<ShopBrandGroups> getBrandGroups(String brandGroupId,
			List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<ShopBrandGroups> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				// The method name here is "shop.brandGroups", without the "get" prefix that the
				// neighbouring calls use.
				pList.add(new Parameter("method", "shop.brandGroups"));
				pList.add(new Parameter("brandGroupId", brandGroupId));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						ShopBrandGroups.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	public List<ShopAds> getAds(List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<ShopAds> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				// Sends no arguments besides the method name; any other filters must already be in
				// pList.
				pList.add(new Parameter("method", "shop.getAds"));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						ShopAds.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	/**
	 * 获取应用公告信息
	 */
	public List<ShopNotices> getNotices(List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<ShopNotices> resultList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.getNotices"));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultList = JsonToBeanUtils.processJsonToList(result,
						ShopNotices.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultList;
	}

	public List<ShopDeliTypePrice> getPrice(String type, String goodsPrice,
			String deplementCode, List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<ShopDeliTypePrice> resultList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");

				// The three delivery inputs are added before the method name and are passed
				// exactly as given, null included.
				pList.add(new Parameter("type", type));
				pList.add(new Parameter("goodsPrice", goodsPrice));
				pList.add(new Parameter("deplementCode", deplementCode));

				pList.add(new Parameter("method", "shop.getDeliTypePrice"));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultList = JsonToBeanUtils.processJsonToList(result,
						ShopDeliTypePrice.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultList;
	}

	public String getMiaoshaDeliPrice(List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		String resultStr = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.getMiaoshaDeliPrice"));
				// Unlike the list getters, this call goes through syncRequestLongTime.
				String result = hr.syncRequestLongTime(baseurl,
						"POST", pList, false);
				String resultVal = JsonToBeanUtils.processJsonToValue(result,
						"deliPay", mContext);
				// Maps the deliPay field to a flag string: "0" gives "false", and any other value,
				// including a null result, gives "true". For example, deliPay "8" yields "true".
				if ("0".equals(resultVal)) {
					resultStr = "false";
				} else {
					resultStr = "true";
				}
				

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultStr;
	}

	public String getBulkDeliPrice(List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		String resultStr = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.getBulkDeliPrice"));
				String result = hr.syncRequestLongTime(baseurl,
						"POST", pList, false);
				String resultVal = JsonToBeanUtils.processJsonToValue(result,
						"deliPay", mContext);
				// Same mapping as getMiaoshaDeliPrice: only a deliPay of "0" gives "false".
				if ("0".equals(resultVal)) {
					resultStr = "false";
				} else {
					resultStr = "true";
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultStr;
	}
	
	/**
	 * Shows the no-network prompt from a new background thread, so the calling method can return
	 * null without waiting for it.
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// A newly started thread has no Looper, so one is prepared before
				// NetExceptionUtils runs. Looper.loop() then keeps this thread processing its
				// messages.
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
	 * 在新线程中显示网络超时提示
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Same threading pattern as whenNetUnuse, but it shows the timeout dialog instead.
		new Thread(new Runnable() {
			@Override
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
		}).start();
	}


	/**
	 * 获取点评信息
	 */
	public List<AssessmentInformation> getCommentInfo(String goodsId,
			String queryType, List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		List<AssessmentInformation> resultlist = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				// goodsId and queryType are sent as given, without checks.
				pList.add(new Parameter("method", "shop.getCommentInfo"));
				pList.add(new Parameter("goodsId", goodsId));
				pList.add(new Parameter("queryType", queryType));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				resultlist = JsonToBeanUtils.processJsonToList(result,
						AssessmentInformation.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultlist;
	}

	/**
	 * 提交点评信息
	 */
	public String setCommentInfo(String title, String content, String rank,
			String userId, String goodsId, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		String returnStr = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "shop.saveComment"));
				// Title and content are URL-encoded as UTF-8 before they are added. A null title
				// or content makes encode throw, which ends in the timeout prompt and a null
				// return.
				pList.add(new Parameter("title", URLEncoder.encode(title,
						"UTF-8")));
				pList.add(new Parameter("content", URLEncoder.encode(content,
						"UTF-8")));
				pList.add(new Parameter("rank", rank));
				pList.add(new Parameter("userId", userId));
				pList.add(new Parameter("goodsId", goodsId));
				String result = hr.syncRequest(baseurl, "POST",
						pList, false);
				// Returns the raw returnVal field of the reply rather than a parsed bean; it is
				// null after any failure.
				returnStr = JsonToBeanUtils.processJsonToValue(result,
						"returnVal", mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return returnStr;
	}
	/**
	 * 获取特价活动显示的价格
	 */

	public String getActGoodsDiscount(String goodsIds, String quactities,
			List<Parameter> pList, Context mContext,
			NetExceptionCallBack mCallBack) {
		String returnStr = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				HttpRequester hr = new HttpRequester();
				String baseurl = ConfigUtil.getInstance().getProperty(
						"hiCDMACommonAPI");
				pList.add(new Parameter("method", "activity.getActGoodsDiscount"));
				pList.add(new Parameter("goodsIds", goodsIds));
				pList.add(new Parameter("quactities", quactities));
				// Uses syncRequestLongTime, like the two delivery-price calls.
				String result = hr.syncRequestLongTime(baseurl, "POST",
						pList, false);
				returnStr = JsonToBeanUtils.processJsonToValue(result,
						"requestVal", mContext);
				// A missing or empty requestVal becomes "0", so a successful call never returns
				// null or "". Null comes back only when offline or after an exception.
				if (returnStr==null||"".equals(returnStr)) {
					returnStr="0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return returnStr;
	}
}

/*
 * Wraps each remote call of the SIM-card and phone-number lookup flow in one pattern: check
 * connectivity, append a "method" name and call-specific fields to the caller's parameter list,
 * POST it through HttpRequester to the URL held under the "hiCDMACommonAPI" property, and turn the
 * JSON reply into domain beans, a single bean or one string field through JsonToBeanUtils.
 * testStaffURL is the one exception: it posts to the "staffCommonAPI" URL plus "achievementqry"
 * and parses with StaffProcessJsonToBeanUtil. Exceptions thrown while requesting or parsing are
 * caught and never reach the caller. With no connection, whenNetUnuse is triggered; when something
 * is thrown, whenNetTimeout is triggered; in both cases the method returns null. The two private
 * helpers set up their dialogs on a separate thread, so the calling method does not wait for them.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.SimcardAgreement;
import com.bravavik.mobile.client.domain.SimcardChargesPackage;
import com.bravavik.mobile.client.domain.SimcardDeplement;
import com.bravavik.mobile.client.domain.SimcardDeplementName;
import com.bravavik.mobile.client.domain.SimcardInfo;
import com.bravavik.mobile.client.domain.SimcardMobileList;
import com.bravavik.mobile.client.domain.SimcardMonthMinCost;
import com.bravavik.mobile.client.domain.SimcardNumber;
import com.bravavik.mobile.client.domain.SimcardPackage;
import com.bravavik.mobile.client.domain.SimcardPackageType;
import com.bravavik.mobile.client.domain.SimcardPayTypes;
import com.bravavik.mobile.client.domain.SimcardSaveSimcard;
import com.bravavik.mobile.client.domain.SimcardSections;
import com.bravavik.mobile.client.domain.SimcardSimcardList;
import com.bravavik.mobile.client.domain.StaffMobile;
import com.bravavik.mobile.client.domain.TimeInNetInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.StaffProcessJsonToBeanUtil;

import java.util.List;

/**
 * 找号码门户的业务类
 */

public class SimcardService implements APIService {

	/**
	 * Fetches the SimcardDeplement list with only the "simcardinfo.getDeplement" method name
	 * added. The caller's parameter list is modified in place, as in every public method below, so
	 * a list reused for a second call still carries the entries added here.
	 */
	public List<SimcardDeplement> getSimcardDeplement(
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {

		// Stays null when offline or when the request or parsing throws, so null is the only
		// failure signal returned; which case happened is shown only through the helper's dialog.
		List<SimcardDeplement> list = null;
		// The connectivity check runs before any request object is built; when it fails no request
		// is attempted and whenNetUnuse only schedules the offline dialog.
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				// The "method" entry names the server operation on the shared endpoint; every
				// method except testStaffURL selects its operation this way against the same
				// configured URL.
				parameter.add(new Parameter("method",
						"simcardinfo.getDeplement"));
				// The raw reply string is handed unchanged to JsonToBeanUtils together with the
				// Context; list is assigned only if that conversion returns normally.
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardDeplement.class, mContext);
			} catch (Exception e) {
				// Any Exception, whether from the HTTP call or from JSON conversion, lands here
				// and is reported through the timeout dialog, so a malformed reply looks to the
				// user the same as a failed request.
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Same server method as getSimcardDeplement, but adds a "goodsId" entry and calls the
	 * five-argument syncRequest overload with the extra string "2"; the two calls differ only in
	 * that field and that argument.
	 */
	public List<SimcardDeplement> getSimcardDeplementByVersion(
			List<Parameter> parameter, String goodsId, Context mContext,
			NetExceptionCallBack mCallBack) {

		List<SimcardDeplement> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getDeplement"));
				parameter.add(new Parameter("goodsId", goodsId));
				String rlv = rq.syncRequest(url, "POST", parameter, "2", false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardDeplement.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	
	 /**
	  * Differs from every other method here: no "method" entry is added, the request goes through
	  * staffSyncRequest, and the reply is converted by StaffProcessJsonToBeanUtil into StaffMobile
	  * beans. Only "flag" and "action_id" are appended.
	  */
	 public List<StaffMobile> testStaffURL( List<Parameter> parameter,
				String flag, String action_id, Context mContext,
				NetExceptionCallBack mCallBack) {

			List<StaffMobile> list = null;
			if (!NetworkUtil.isNetworkConnected(mContext)) {
				whenNetUnuse(mContext, mCallBack);
			} else {
				
				try {
					HttpRequester rq = new HttpRequester();
					String effecturl = "achievementqry";
					// Plain string concatenation, so the configured value must already end with
					// the separator the path needs; e.g. a property ending in "/" yields that base
					// followed by "achievementqry".
					String url = ConfigUtil.getInstance().getProperty("staffCommonAPI")+effecturl;			
					
					parameter.add(new Parameter("flag", flag));
					parameter.add(new Parameter("action_id", action_id));
					String rlv = rq.staffSyncRequest(url, "POST", parameter, false);
					list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(rlv,
							StaffMobile.class, mContext); 
				} catch (Exception e) {
					e.printStackTrace();
					whenNetTimeout(mContext, mCallBack);
				}
			} // end net check else.

			return list;
	  }

	/**
	 * Looks up SimcardDeplementName entries for one code through "simcardinfo.getDeplementName";
	 * the code argument is sent under the "deplementCode" key.
	 */
	public List<SimcardDeplementName> getSimcardDeplementName(String code,
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {

		List<SimcardDeplementName> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getDeplementName"));
				parameter.add(new Parameter("deplementCode", code));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardDeplementName.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Requests one page of "simcardinfo.getPhonePackageList". pageNo and maxNum are strings passed
	 * through with no range check, so paging bounds are left to the server; e.g. pageNo "1" with
	 * maxNum "10" is sent as exactly those two text values.
	 */
	public List<SimcardSimcardList> getSimcardSimcardList(String pageNo,
			String maxNum, String depCode, List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardSimcardList> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getPhonePackageList"));
				parameter.add(new Parameter("pageNo", pageNo));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("deplementCode", depCode));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardSimcardList.class, mContext); 
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	} 

	/**
	 * Sends "simcardinfo.getInfo" for a single packageId, yet still parses the reply as a list, so
	 * the caller reads the package details out of the returned list.
	 */
	public List<SimcardInfo> getSimcardInfo(String packageId,
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {

		List<SimcardInfo> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method", "simcardinfo.getInfo"));
				parameter.add(new Parameter("packageId", packageId));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardInfo.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Maps a chargesId to SimcardPackage beans through "simcardinfo.getChargePackage"; the
	 * singular "Charge" here and "simcardinfo.getChargesPackage" in getSimcardChargesPackage are
	 * two distinct server method names.
	 */
	public List<SimcardPackage> getSimcardPackage(String chargesId,
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {

		List<SimcardPackage> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getChargePackage"));
				parameter.add(new Parameter("chargesId", chargesId));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardPackage.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Uses the "simcard." prefix ("simcard.getMobileList"), not "simcardinfo.", so it calls a
	 * different server method from the "simcardinfo.getMobileList" used by the getSimcardNumber
	 * family even though the suffix matches.
	 */
	public List<SimcardMobileList> getSimcardMobileList(String deplementCode,
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {

		List<SimcardMobileList> list = null;

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method", "simcard.getMobileList"));
				parameter.add(new Parameter("deplementCode", deplementCode));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardMobileList.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.
		return list;
	}

	/**
	 * Posts "simcard.saveSimcard" with sessionkey, timestamp and requestVal passed through
	 * untouched; this class builds none of them, so their format is fixed entirely by the caller.
	 */
	public List<SimcardSaveSimcard> saveSimcard(String sessionkey,
			String timestamp, String requestVal, List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardSaveSimcard> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method", "simcard.saveSimcard"));
				parameter.add(new Parameter("sessionkey", sessionkey));
				parameter.add(new Parameter("timestamp", timestamp));
				parameter.add(new Parameter("requestVal", requestVal));

				String rlv = rq.syncRequest(url, "POST", parameter, false);
				// The reply is still parsed as a list of SimcardSaveSimcard beans, so the outcome
				// of the save is read from that list, or is null on any failure.
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardSaveSimcard.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.
		return list;

	}

	/**
	 * Base form of the number search: "simcardinfo.getMobileList" with paging, cityCode and
	 * packageId, sent through the four-argument syncRequest. The next three methods add fields to
	 * this same server method.
	 */
	public List<SimcardNumber> getSimcardNumber(String pageNo, String maxNum,
			String cityCode, String packageId, List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardNumber> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getMobileList"));
				parameter.add(new Parameter("pageNo", pageNo));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("cityCode", cityCode));
				parameter.add(new Parameter("packageId", packageId));
				
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardNumber.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

 
	/**
	 * Adds "simcardSourceType" to the getSimcardNumber request and switches to the overload taking
	 * "2"; the field is appended before packageId, which changes only the order of entries, not
	 * which entries are sent.
	 */
	public List<SimcardNumber> getSimcardNumberWithVersion(String pageNo,
			String maxNum, String cityCode, String packageId,
			String simcardSourceType, List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {

		List<SimcardNumber> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getMobileList"));
				parameter.add(new Parameter("pageNo", pageNo));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("cityCode", cityCode));
				parameter.add(new Parameter("simcardSourceType", simcardSourceType));
				parameter.add(new Parameter("packageId", packageId));
				String rlv = rq.syncRequest(url, "POST", parameter, "2", false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardNumber.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	/**
	 * Extends the search with "section" and "payType" filters and calls syncRequestLongTime
	 * instead of syncRequest, still with "2".
	 */
	public List<SimcardNumber> getSimcardNumberAsTag(String pageNo,
			String maxNum, String cityCode, String packageId, String section,
			String payType, String simcardSourceType, List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardNumber> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getMobileList"));
				parameter.add(new Parameter("pageNo", pageNo));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("cityCode", cityCode));
				parameter.add(new Parameter("packageId", packageId));
				parameter.add(new Parameter("section", section));
				parameter.add(new Parameter("payType", payType));
				parameter.add(new Parameter("simcardSourceType", simcardSourceType));
				String rlv = rq.syncRequestLongTime(url, "POST", parameter, "2", false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardNumber.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	/**
	 * Same as getSimcardNumberAsTag plus a leading "goodsId" argument, and the extra string passed
	 * to syncRequestLongTime is "3" rather than "2"; both differences travel together, so moving
	 * between the two methods changes both.
	 */
	public List<SimcardNumber> getSimcardNumberAsTag3(String goodsId, String pageNo,
			String maxNum, String cityCode, String packageId, String section,
			String payType, String simcardSourceType, List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardNumber> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getMobileList"));
				parameter.add(new Parameter("goodsId", goodsId));
				parameter.add(new Parameter("pageNo", pageNo));
				parameter.add(new Parameter("maxNum", maxNum));
				parameter.add(new Parameter("cityCode", cityCode));
				parameter.add(new Parameter("packageId", packageId));
				parameter.add(new Parameter("section", section));
				parameter.add(new Parameter("payType", payType));
				parameter.add(new Parameter("simcardSourceType", simcardSourceType));
				String rlv = rq.syncRequestLongTime(url, "POST", parameter, "3", false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardNumber.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Takes no lookup fields: only "simcardinfo.getSections" is appended to whatever the caller
	 * already put in the list.
	 */
	public List<SimcardSections> getSimcardSections(List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardSections> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter
						.add(new Parameter("method", "simcardinfo.getSections"));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardSections.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Like getSimcardSections, only the method name "simcardinfo.getPayTypes" is appended; the
	 * reply becomes SimcardPayTypes beans.
	 */
	public List<SimcardPayTypes> getSimcardPayTypes(List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardPayTypes> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter
						.add(new Parameter("method", "simcardinfo.getPayTypes"));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardPayTypes.class, mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	/**
	 * Sends eight caller-supplied fields with "simcardinfo.insertSimcardNumToLocal" through the
	 * "2" overload, and returns just the reply's "simcardId" value as a string rather than a bean,
	 * or null on failure.
	 */
	public String insertSimcardNumToLocal(String phonePackageId, String provinceId,
			String phoneNum, String areaCode, String preStore, String anTypeCd,
			String agreementOf, String lanId, List<Parameter> parameter,
			Context mContext, NetExceptionCallBack mCallBack) {

		String returnVal = null;
		
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				// Held in a local and passed as the extra syncRequest argument;
				// getSimcardPackageType, getSimcardChargesPackage and getSimcardMonthMinCost pass
				// "2" the same way.
				String version = "2";
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.insertSimcardNumToLocal"));
				parameter.add(new Parameter("phonePackageId", phonePackageId));
				parameter.add(new Parameter("provinceId", provinceId));
				parameter.add(new Parameter("phoneNum", phoneNum));
				parameter.add(new Parameter("areaCode", areaCode));
				parameter.add(new Parameter("preStore", preStore));
				parameter.add(new Parameter("anTypeCd", anTypeCd));
				parameter.add(new Parameter("agreementOf", agreementOf));
				parameter.add(new Parameter("lanId", lanId));
				
				String rlv = rq.syncRequest(url, "POST", parameter, version, false);
				// processJsonToValue pulls the single "simcardId" field from the reply; any other
				// fields in it are dropped here.
				returnVal = JsonToBeanUtils.processJsonToValue(rlv,
						"simcardId", mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return returnVal;
	}
	
	/**
	 * Sends "simcardinfo.getPackageType" through syncRequestLongTime with "2"; unlike most methods
	 * here, the list comes first, followed by goodsId and areaCode.
	 */
	public List<SimcardPackageType> getSimcardPackageType(List<Parameter> parameter,
			String goodsId, String areaCode, Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardPackageType> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String version = "2";
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getPackageType"));

				// The key is "GoodsId" with a capital G, while every other method here sends
				// "goodsId"; the key goes out exactly as written, so changing its case changes the
				// request.
				parameter.add(new Parameter("GoodsId", goodsId));
				parameter.add(new Parameter("areaCode", areaCode));
				String rlv = rq.syncRequestLongTime(url, "POST", parameter, version, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardPackageType.class, mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.
		return list;

	}	
	
	/**
	 * Combines areaCode, phonePackageId, timeInNet and goodsId in one
	 * "simcardinfo.getChargesPackage" call via the "2" overload, parsing the reply into
	 * SimcardChargesPackage beans.
	 */
	public List<SimcardChargesPackage> getSimcardChargesPackage(
			List<Parameter> parameter, String areaCode,
			String phonePackageId, String timeInNet, String goodsId,
			Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardChargesPackage> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String version = "2";
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getChargesPackage"));
				parameter.add(new Parameter("areaCode", areaCode));
				parameter.add(new Parameter("phonePackageId", phonePackageId));
				parameter.add(new Parameter("timeInNet", timeInNet));
				parameter.add(new Parameter("goodsId", goodsId));
				String rlv = rq.syncRequest(url, "POST", parameter,
						version, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardChargesPackage.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	/**
	 * Returns a single SimcardAgreement, keyed by provinceCode and packageTypeId, instead of a
	 * list.
	 */
	public SimcardAgreement getSimcardAgreement(List<Parameter> parameter,
			String provinceCode, String packageTypeId, Context mContext, NetExceptionCallBack mCallBack) {

		SimcardAgreement simcardAgree = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getSimcardAgreement"));
				parameter.add(new Parameter("provinceCode", provinceCode));
				parameter.add(new Parameter("packageTypeId", packageTypeId));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				// processJsonToBean yields one object, so a reply holding several agreements
				// cannot be represented by this return type.
				simcardAgree = JsonToBeanUtils
						.processJsonToBean(rlv, SimcardAgreement.class,
								mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return simcardAgree;

	}
	
	/**
	 * Adds goodsId and calls the separate server method "simcardinfo.getSimcardAgreement2"; both
	 * agreement variants use the four-argument syncRequest and parse to the same bean type.
	 */
	public SimcardAgreement getSimcardAgreement2(List<Parameter> parameter,
			String goodsId, String provinceCode, String packageTypeId, Context mContext, NetExceptionCallBack mCallBack) {

		SimcardAgreement simcardAgree = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getSimcardAgreement2"));
				parameter.add(new Parameter("goodsId", goodsId));
				parameter.add(new Parameter("provinceCode", provinceCode));
				parameter.add(new Parameter("packageTypeId", packageTypeId));
				String rlv = rq.syncRequest(url, "POST", parameter, false);
				simcardAgree = JsonToBeanUtils
						.processJsonToBean(rlv, SimcardAgreement.class,
								mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return simcardAgree;

	}
	
	/**
	 * Sends "simcardinfo.getMonthMinCost" with areaCode, goodsId, packageTypeId and timeInNet
	 * through the "2" overload, parsing the reply into SimcardMonthMinCost beans.
	 */
	public List<SimcardMonthMinCost> getSimcardMonthMinCost(
			List<Parameter> parameter, String areaCode, String goodsId,
			String packageTypeId, String timeInNet, Context mContext, NetExceptionCallBack mCallBack) {

		List<SimcardMonthMinCost> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String version = "2";
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getMonthMinCost"));
				parameter.add(new Parameter("areaCode", areaCode));
				parameter.add(new Parameter("goodsId", goodsId));
				parameter.add(new Parameter("packageTypeId", packageTypeId));
				parameter.add(new Parameter("timeInNet", timeInNet));

				String rlv = rq.syncRequest(url, "POST", parameter,
						version, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						SimcardMonthMinCost.class, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	/**
	 * Requests "simcardinfo.getTimeInNet" for a packageTypeId and goodsId pair with the
	 * four-argument syncRequest.
	 */
	public List<TimeInNetInfo> getTimeInNet(List<Parameter> parameter,
			String packageTypeId, String goodsId, Context mContext, NetExceptionCallBack mCallBack) {

		List<TimeInNetInfo> list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.getTimeInNet"));
				parameter.add(new Parameter("packageTypeId", packageTypeId));
				parameter.add(new Parameter("goodsId", goodsId));

				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToList(rlv,
						TimeInNetInfo.class, mContext); 
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * Returns the reply's "returnVal" field as a raw string; the local is named list but holds
	 * that single value, and null covers both the offline and the failure case.
	 */
	public String isSpecialGoods(List<Parameter> parameter,
			String goodsId, Context mContext, NetExceptionCallBack mCallBack) {

		String list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");

				parameter.add(new Parameter("method",
						"simcardinfo.isSpecialGoods"));
				parameter.add(new Parameter("goodsId", goodsId));

				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToValue(rlv, "returnVal", mContext);
									
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}
	
	/**
	 * Joins goodsIds into one comma-separated "goodsIds" value, adds orderType, and returns the
	 * reply's "requestVal" field as a string.
	 */
	public String isElectronicPrepaidCard(List<Parameter> parameter,
			String[] goodsIds, String orderType, Context mContext, NetExceptionCallBack mCallBack) {

		String list = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {

			try {
				HttpRequester rq = new HttpRequester();
				String url = ConfigUtil.getInstance()
						.getProperty("hiCDMACommonAPI");
				
				// Each id is appended followed by a comma, then the last comma is removed; e.g.
				// {"A","B"} becomes "A,B," and then "A,B", and a single {"A"} becomes "A".
				StringBuilder builder = new StringBuilder();
				for(int i = 0; i < goodsIds.length; i++){
					builder.append(goodsIds[i]).append(",");
				}
				// With an empty array the builder stays empty, lastIndexOf returns -1 and
				// deleteCharAt(-1) throws StringIndexOutOfBoundsException. The catch below then
				// shows the timeout dialog and null is returned without any request being sent. A
				// null array ends the same way, failing at goodsIds.length.
				builder.deleteCharAt(builder.lastIndexOf(","));
				
				parameter.add(new Parameter("method",
						"simcardinfo.isElectronicPrepaidCard"));
				parameter.add(new Parameter("goodsIds", builder.toString()));
				parameter.add(new Parameter("orderType", orderType));

				String rlv = rq.syncRequest(url, "POST", parameter, false);
				list = JsonToBeanUtils.processJsonToValue(rlv, "requestVal", mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		} // end net check else.

		return list;

	}

	/**
	 * 
	 * 
	 * @title:WhenNetUnuse
	 * @desc:网络不可用的时候的处理。
	 * @param @param mContext
	 * @param @param mCallBack
	 * @return void
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Sets up the offline dialog on a newly created thread, so the calling method can return
		// its null without waiting for it.
		new Thread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					// prepare must run before loop and at most once per thread; calling it on a
					// thread that already has a looper throws, which the myLooper check guards
					// against.
					Looper.prepare(); // Initialize the current thread as a
										// looper, marks you want to receive
										// messages.
					NetExceptionUtils.createNetUnused(mContext, mCallBack);

					// Looper.loop returns once ContextRunner.show has posted the dialog and quit
					// this looper, so the spawned thread ends.
					Looper.loop(); // Run the message queue in this thread.Be
									// sure to call quit() to end the loop.

				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}
			}
		}).start();
	}

	/**
	 * 
	 * 
	 * @title:WhenNetTimeout
	 * @desc:网络超时时候的处理。
	 * @param @param mContext
	 * @param @param mCallBack
	 * @return void
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Same threading scheme as whenNetUnuse, but sets up the dialog from
		// createNetOuttimeDialog. It is reached from every catch block, so parse errors and
		// request errors share this dialog.
		new Thread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare(); // Initialize the current thread as a
										// looper, marks you want to receive
										// messages.
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
					// Blocks this thread on its message queue; the thread ends only when that
					// looper is quit by code outside this class.
					Looper.loop(); // Run the message queue in this thread.Be
									// sure to call quit() to end the loop.

				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
				}
			}
		}).start();
	}

}

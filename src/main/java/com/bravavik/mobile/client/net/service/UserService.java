/*
 * Wraps the client's HTTP API for user accounts, logins, orders, favorites, messages, traffic data
 * and activity data. Most public methods follow one pattern. They check connectivity, look up the
 * endpoint URL in ConfigUtil by key, and append a "method" name and its arguments to a parameter
 * list. They then send the request synchronously through HttpRequester and map the JSON reply to a
 * bean, a list or a single field via JsonToBeanUtils. Failures come back as null, false or -1; in
 * the variants that take a NetExceptionCallBack they also raise a dialog on a new thread through
 * whenNetUnuse or whenNetTimeout. The class shares the client's overall cache with other code: it
 * reads the cached current user once at construction, and it writes device log JSON there around
 * login, registration and logout.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.domain.DiyActGoods;
import com.bravavik.mobile.client.domain.DiyActInfo;
import com.bravavik.mobile.client.domain.DiyActive;
import com.bravavik.mobile.client.domain.DiyGroup;
import com.bravavik.mobile.client.domain.StaffLoginResponseBody;
import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.domain.UserAuctionsInfo;
import com.bravavik.mobile.client.domain.UserFavoryGoodsInfo;
import com.bravavik.mobile.client.domain.UserLogInfo;
import com.bravavik.mobile.client.domain.UserLoginRequestBody;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserLoginResponseBody2;
import com.bravavik.mobile.client.domain.UserMessage;
import com.bravavik.mobile.client.domain.UserOrderDesc;
import com.bravavik.mobile.client.domain.UserOrderDescOrderline;
import com.bravavik.mobile.client.domain.UserOrderDescOrderlineGifts;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.domain.UserOrderState;
import com.bravavik.mobile.client.domain.UserRegisterResponseBody;
import com.bravavik.mobile.client.domain.UserSimcardOrders;
import com.bravavik.mobile.client.domain.UserSuperKillInfo;
import com.bravavik.mobile.client.domain.UserTuans;
import com.bravavik.mobile.client.domain.UserUserInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.http.ParameterUtils;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtilsofArrays;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.StaffProcessJsonToBeanUtil;
import com.bravavik.mobile.client.utils.UserLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements APIService. The only instance state is the two fields below, which are read once at
 * construction. Each call creates its own HttpRequester and, where the list is not supplied by the
 * caller, its own parameter list, so one instance can issue many calls in sequence.
 */
public class UserService implements APIService {
	
	
	/**
	 * Client context taken from the controller singleton when the service is built. Its overall
	 * cache is the store this class reads the logged-in user from and writes device log JSON into.
	 */
	private ClientContext clientContext = ClientController.getController().getContext();
	
	/**
	 * Current user, read from the overall cache under "currentUser" once, when the service is
	 * constructed. Methods that send loginInfo.getUserId() use whichever user was cached at that
	 * moment; they do not see later logins. If nothing was cached, the field is null, and those
	 * methods throw inside their try blocks and end on the timeout dialog path.
	 */
	private UserLoginResponseBody loginInfo = (UserLoginResponseBody) clientContext.getOverallcache("currentUser");
	

	/*
	 * 用户登入 1、页面提示信息：无 2、返回结果：无
	 */
	public UserLoginResponseBody userMobileLogin(String usersName, String userPassword,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Starts as null so that the offline exit and any failure in the try block both hand null
		// back to the caller.
		UserLoginResponseBody userLogin = null;
		// With no connection, no request is attempted. The no-network dialog is started on another
		// thread and null is returned at once, without waiting for the dialog.
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userLogin;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			// Key used to look up the shared endpoint URL in ConfigUtil's properties. Nearly all
			// calls here use this key and are told apart by the "method" parameter; staffLogin
			// uses another key.
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// The caller's list is appended to, not copied. A list reused across calls would carry
			// earlier entries into the next request, so callers should pass a fresh list each
			// time.
			parameters.add(new Parameter("method", "user.login"));
			parameters.add(new Parameter("ctsetSign", UserLoginRequestBody.ctsetSign));
			parameters.add(new Parameter("channelSign", UserLoginRequestBody.channelSign));
			// The user name is URL-encoded into a User-Agent parameter. UTF-8 is a charset every
			// Java platform supports, so this encode call does not fail on the charset.
			parameters.add(new Parameter("User-Agent", URLEncoder.encode(usersName, "utf-8")));
			// This syncRequest overload takes the user name as its third argument. The other login
			// methods pass either the user name or a phone number in that slot.
			String json = httpRequester.syncRequest(url, parameters,usersName);
			// A parse failure throws into the catch below and is handled exactly like a network
			// failure.
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class, mContext);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Raised for any exception in the block, whether from the request or from parsing, not
			// only for real timeouts.
			whenNetTimeout(mContext, mCallBack);
		}
		return userLogin;
	}
	
	/**
	 * Same request as the overload above, but with no connectivity check and no dialog. Any
	 * failure is swallowed and null returned, so callers must treat null as the only failure
	 * signal.
	 */
	public UserLoginResponseBody userMobileLogin(String usersName, String userPassword,
			List<Parameter> parameters, Context mContext) {
		UserLoginResponseBody userLogin = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "user.login"));
			parameters.add(new Parameter("ctsetSign", UserLoginRequestBody.ctsetSign));
			parameters.add(new Parameter("channelSign", UserLoginRequestBody.channelSign));
			parameters.add(new Parameter("User-Agent", URLEncoder.encode(usersName, "utf-8")));
			String json = httpRequester.syncRequest(url, parameters,usersName);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class, mContext);
			
		} catch (Exception e) {
		}
		return userLogin;
	}

	/*
	 * YZF登陆  1、页面提示信息：无 2、返回结果：无
	 */

	public UserLoginResponseBody userYZFLogin(String usersName,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// No connectivity check is made before the request. On any failure the result is null and
		// no dialog is raised.
		UserLoginResponseBody userLogin = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Sends only the method name and userName. No channel signs or User-Agent are added
			// for this login type.
			parameters.add(new Parameter("method", "user.yzfLogin"));
			parameters.add(new Parameter("userName", usersName));
			String json = httpRequester.syncRequest(url, parameters,usersName);
			// The reply has a different shape (UserLoginResponseBody2). Its fields are copied into
			// a UserLoginResponseBody so that callers get the same type as from the other logins.
			UserLoginResponseBody2 userLogin2 = JsonToBeanUtils.processJsonToBean(json, UserLoginResponseBody2.class,mContext);
			// If userLogin2 is null, the getter calls below throw a NullPointerException after
			// this bean is created, and the catch clears the result.
			userLogin = new UserLoginResponseBody();
			userLogin.setReturnVal(userLogin2.getReturnVal());
			// Field mapping: memberId becomes userId, account becomes userName and sesionId
			// becomes sessionKey. returnVal is copied unchanged.
			userLogin.setUserId(userLogin2.getMemberId());
			userLogin.setUserName(userLogin2.getAccount());
			userLogin.setSessionKey(userLogin2.getSesionId());
		} catch (Exception e) {
			e.printStackTrace();
			// Reset so that a bean created before a failing getter is never returned half filled.
			userLogin = null;
		}
		return userLogin;
	}
	
	/**
	 * Variant without a callback. It makes the same request and field mapping, and also logs the
	 * URL and the raw reply under the "YZF" tag.
	 */
	public UserLoginResponseBody userYZFLogin(String usersName,
			List<Parameter> parameters, Context mContext) {
		UserLoginResponseBody userLogin = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "user.yzfLogin"));
			parameters.add(new Parameter("userName", usersName));
			Log.i("YZF","url:"+url);
			String json = httpRequester.syncRequest(url, parameters,usersName);
			UserLoginResponseBody2 userLogin2 = JsonToBeanUtils.processJsonToBean(json,  UserLoginResponseBody2.class,mContext);
			Log.i("YZF", "json"+json);
			userLogin = new UserLoginResponseBody();
			userLogin.setReturnVal(userLogin2.getReturnVal());
			userLogin.setUserId(userLogin2.getMemberId());
			userLogin.setUserName(userLogin2.getAccount());
			userLogin.setSessionKey(userLogin2.getSesionId());
			
		} catch (Exception e) {
			e.printStackTrace();
			userLogin = null;
		}
		return userLogin;
	}
	

	/*
	 * 用户第三方登入 1、页面提示信息：无 2、返回结果：无
	 */
	public UserLoginResponseBody userThirdLogin(String usersName, String userPassword,String fromType,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline handling matches userMobileLogin: the no-network dialog is raised and null
		// returned without a request.
		UserLoginResponseBody userLogin = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userLogin;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Same shape as the user.login request, with the caller's fromType added before the
			// channel signs and the URL-encoded User-Agent.
			parameters.add(new Parameter("method", "user.thirdPartyLogin"));
			parameters.add(new Parameter("fromType", fromType));
			parameters.add(new Parameter("ctsetSign", UserLoginRequestBody.ctsetSign));
			parameters.add(new Parameter("channelSign", UserLoginRequestBody.channelSign));
			parameters.add(new Parameter("User-Agent", URLEncoder.encode(usersName, "utf-8")));
			String json = httpRequester.syncRequest(url, parameters,usersName);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a parse failure, ends here and shows the timeout dialog.
			// The result stays null.
			whenNetTimeout(mContext, mCallBack);
		}
		return userLogin;
	}
	
	/*
	 * 用户第三方登入 1、页面提示信息：无 2、返回结果：无
	 */
	public UserLoginResponseBody userThirdLogin(String usersName, String userPassword,String fromType,
			List<Parameter> parameters, Context mContext) {
		// Callback-free variant: no connectivity check, and failures are swallowed so that null is
		// returned with no trace or dialog.
		UserLoginResponseBody userLogin = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "user.thirdPartyLogin"));
			parameters.add(new Parameter("fromType", fromType));
			parameters.add(new Parameter("ctsetSign", UserLoginRequestBody.ctsetSign));
			parameters.add(new Parameter("channelSign", UserLoginRequestBody.channelSign));
			parameters.add(new Parameter("User-Agent", URLEncoder.encode(usersName, "utf-8")));
			String json = httpRequester.syncRequest(url, parameters,usersName);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class, mContext);
		} catch (Exception e) {
		}
		return userLogin;
	}

	/*
	 * 其它方式登录 1、页面提示信息：无 2、返回结果：无
	 */
	public UserLoginResponseBody userOtherLogin(String usersName, String userPassword,
			String phoneNum, List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Returns null right away when offline, after starting the no-network dialog.
		UserLoginResponseBody userLogin = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userLogin;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "user.login"));
			// Fixed sign strings are used here instead of the UserLoginRequestBody constants that
			// userMobileLogin sends.
			parameters.add(new Parameter("ctsetSign", "600"));
			parameters.add(new Parameter("channelSign", "112"));
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			// Unlike userMobileLogin, the credentials go as userName (URL-encoded) and
			// userPassword parameters.
			parameters.add(new Parameter("userPassword", userPassword));
			// Device log JSON tagged with this user name is written to the overall cache before
			// the request, so it is stored even if the login then fails.
			setLog2userFlag(usersName, mContext);
			// The phone number, not the user name, fills the third syncRequest argument for this
			// login.
			String json = httpRequester.syncRequest(url, parameters,
					phoneNum);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class,
							mContext);
		} catch (Exception e) {
			// No stack trace is printed here; the timeout dialog is the only sign of failure.
			whenNetTimeout(mContext, mCallBack);
		}
		return userLogin;
	}
	
	
	public UserLoginResponseBody userOtherLogin(String usersName,
			String userPassword, String phoneNum, List<Parameter> parameters,
			Context context) {
		// Callback-free variant that also parses the reply with a null Context instead of the
		// given one. Failures are swallowed and return null.
		UserLoginResponseBody userLogin = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "user.login"));
			parameters.add(new Parameter("ctsetSign", "600"));
			parameters.add(new Parameter("channelSign", "112"));
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			parameters.add(new Parameter("userPassword", userPassword));
			setLog2userFlag(usersName, context);
			String json = httpRequester.syncRequest(url, parameters, phoneNum);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class, null);
		} catch (Exception e) {
		}
		return userLogin;
	}

	/*
	 * 店员登陆 1、页面提示信息：无 2、返回结果：无
	 */
	public UserLoginResponseBody userClerkLogin(String usersName,
			String userPassword, List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline check as in the other logins: the dialog is raised and null returned.
		UserLoginResponseBody userLogin = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userLogin;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Clerk login uses the staff.partLogin method on the common endpoint, with its own
			// fixed channelSign string.
			parameters.add(new Parameter("method", "staff.partLogin"));
			parameters.add(new Parameter("ctsetSign", "600"));
			parameters.add(new Parameter("channelSign", "111"));
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			parameters.add(new Parameter("userPassword", userPassword));
			// Log JSON is recorded with the clerk's user name before the request is sent.
			setLog2userFlag(usersName, mContext);
			String json = httpRequester.syncRequest(url, parameters,
					usersName);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class,
							mContext);
		} catch (Exception e) {
			whenNetTimeout(mContext, mCallBack);
		}
		return userLogin;
	}
	
	
	public UserLoginResponseBody userClerkLogin(String usersName,
			String userPassword, List<Parameter> parameters, Context mContext) {
		// Callback-free variant: no connectivity check or dialog, and null on any failure.
		UserLoginResponseBody userLogin = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "staff.partLogin"));
			parameters.add(new Parameter("ctsetSign", "600"));
			parameters.add(new Parameter("channelSign", "111"));
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			parameters.add(new Parameter("userPassword", userPassword));
			setLog2userFlag(usersName, mContext);
			String json = httpRequester.syncRequest(url, parameters, usersName);
			userLogin = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class,
							mContext);
		} catch (Exception e) {
		}
		return userLogin;
	}
	
	
	//员工登录
	public  StaffLoginResponseBody staffLogin(List<Parameter> parameters, String oper_no, String Password, Context mContext, 
			NetExceptionCallBack mCallBack)  {
		// Returns null when offline, after raising the no-network dialog.
		StaffLoginResponseBody staffLogin=null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
					whenNetUnuse(mContext, mCallBack);
					return staffLogin;
				}
				try{
				HttpRequester httpRequester = new HttpRequester();
				// Staff login uses its own endpoint key, and the method name is appended to the
				// configured base URL rather than sent as a parameter.
				String id = "staffCommonAPI";
				String method = "waplogin" ;
				String url = ConfigUtil.getInstance().getProperty(id) + method;
				parameters.add(new Parameter("oper_no", oper_no));
				// Only oper_no and txtPassword are added. The request carries no method entry
				// because the method is part of the path.
				parameters.add(new Parameter("txtPassword", Password));
				// Sent through staffSyncRequest and parsed by StaffProcessJsonToBeanUtil, instead
				// of the JsonToBeanUtils path that the other calls use.
				String json = httpRequester.staffSyncRequest(url,"POST", parameters, false);
				 staffLogin =  StaffProcessJsonToBeanUtil.staffProcessJsonToBean(json, StaffLoginResponseBody.class, mContext);
				}catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			} 
			return staffLogin;
	}
	/*
	 * 用户注册 1、页面提示信息：无 2、返回结果：无
	 */
	public UserRegisterResponseBody userRegister(String usersName,
			String userPassword, String userEmail, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		UserRegisterResponseBody register = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return register;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// The user name is URL-encoded, while the password and email are added as given.
			parameters.add(new Parameter("method", "user.register"));// 注册
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			parameters.add(new Parameter("userPassword", userPassword));
			parameters.add(new Parameter("ctsetSign", "600"));
			parameters.add(new Parameter("channelSign", "112"));
			parameters.add(new Parameter("userEmail", userEmail));
			// Log JSON is tagged with the new user name before the request, as in the logins.
			setLog2userFlag(usersName, mContext);
			// Uses syncRequestLongTime instead of syncRequest.
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters, false);
			Log.d("注册", json);
			// Parsed into UserRegisterResponseBody; the auto-register overload below parses into
			// UserLoginResponseBody instead.
			register = JsonToBeanUtils
					.processJsonToBean(json, UserRegisterResponseBody.class,
							mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return register;
	}
	
	/*
	 * 自动注册
	 */
	public UserLoginResponseBody userRegister(String usersName,
			 String userEmail, String ctsetSign, String channelSign,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		UserLoginResponseBody register = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return register;
		}
		try {
			// Builds its own parameter list, so callers pass no list and cannot add extra entries.
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			String userPassword = usersName;
			parameters.add(new Parameter("method", "user.register"));// 注册
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			if(usersName != null && usersName.length() > 6){
				userPassword = usersName.substring(usersName.length() - 6, usersName.length());
			}
			parameters.add(new Parameter("userPassword", userPassword));
			// Sign values come from the caller here instead of being fixed strings.
			parameters.add(new Parameter("ctsetSign", ctsetSign));
			parameters.add(new Parameter("channelSign", channelSign));
			parameters.add(new Parameter("userEmail", userEmail));
			setLog2userFlag(usersName, mContext);
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters, false);
			// Uses the same long-time request as userRegister above, but the reply is read as a
			// login body.
			register = JsonToBeanUtils
					.processJsonToBean(json, UserLoginResponseBody.class,
							mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return register;
	}

	/*
	 * 用户注销 1、页面提示信息：无 2、返回结果：无
	 */
	public String userLogout(String usersName, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Returns null when offline, after the no-network dialog.
		String result = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return result;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "user.logout"));
			parameters.add(new Parameter("userName", URLEncoder.encode(
					usersName, "utf-8")));
			// Only the returnVal field of the reply is read.
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			result = JsonToBeanUtils.processJsonToValue(json, "returnVal", mContext);
			Log.d("JSON", result);
			// Device log JSON is restored only when the reply is exactly the string "true". Any
			// other value leaves in place the entry written at login.
			if ("true".equals(result)) {
				recoverLog2userFlag(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
			// Cleared so that a value read before a later failing step is not returned.
			result = null;
		}
		return result;
	}

	/*
	 * 获取用户收获地址基本信息 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserAddressInfo> getUserAddressInfo(String userId,
			String pageNo, String maxNum, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserAddressInfo> userAddresses = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userAddresses;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.getAddress"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			// compatibilityId is always "1" for this call.
			parameters.add(new Parameter("compatibilityId", "1"));
			// This syncRequest overload takes an extra "1" argument before the flag; the other
			// list calls use the four-argument form.
			String json = httpRequester.syncRequest(url, "POST", parameters,
					"1", false);
			// The reply is parsed into a list of UserAddressInfo. pageNo and maxNum pass through
			// as strings, so paging happens on the server side of the request.
			userAddresses = JsonToBeanUtils.processJsonToList(json,
					UserAddressInfo.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userAddresses;

	}

	/*
	 * 获取用户收藏商品信息 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserFavoryGoodsInfo> getUserFavoryGoodsInfo(String userId,
			String pageNo, String maxNum, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserFavoryGoodsInfo> userFavoryGoodsInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userFavoryGoodsInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Pages the favorites of userId. A failure gives null together with the timeout
			// dialog.
			parameters.add(new Parameter("method", "userInfo.favoryGoods"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userFavoryGoodsInfo = JsonToBeanUtils.processJsonToList(json,
					UserFavoryGoodsInfo.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userFavoryGoodsInfo;
	}

	/*
	 * 获取用户参拍基本信息 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserAuctionsInfo> getUserAuctionsInfo(String userId,
			String pageNo, String maxNum, String dataFlag, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog, the only place this method uses the
		// callback.
		List<UserAuctionsInfo> userAuctionsInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userAuctionsInfo;
		}
		try {
			// Builds its own parameter list, unlike the sibling methods that take one from the
			// caller.
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.getAuctions"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			parameters.add(new Parameter("dataFlag", dataFlag));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userAuctionsInfo = JsonToBeanUtils.processJsonToList(json,
					UserAuctionsInfo.class, mContext);
		} catch (Exception e) {
			// Only prints the stack trace: a failure here shows no timeout dialog, even though a
			// callback was passed.
			e.printStackTrace();
		}
		return userAuctionsInfo;
	}

	/*
	 * 获取用户秒杀基本信息 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserSuperKillInfo> getUsersuperKillInfo(String userId,
			String pageNo, String maxNum, String dataFlag, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserSuperKillInfo> userSuperKillInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userSuperKillInfo;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.getSpikes"));
			parameters.add(new Parameter("userId", userId));
			// goodsName and spikeNo are always sent as empty strings; only userId, paging and
			// dataFlag vary between calls.
			parameters.add(new Parameter("goodsName", ""));
			parameters.add(new Parameter("spikeNo", ""));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			parameters.add(new Parameter("dataFlag", dataFlag));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userSuperKillInfo = JsonToBeanUtils.processJsonToList(json,
					UserSuperKillInfo.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userSuperKillInfo;
	}

	/*
	 * 获取用户订单信息 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserOrderInfo> getUserOrderInfo(String userId, String pageNo,
			String maxNum, String dataFlag, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserOrderInfo> userOrderInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userOrderInfo;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Builds its own parameter list and pages orders by dataFlag.
			parameters.add(new Parameter("method", "userInfo.getOrdersList"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			parameters.add(new Parameter("dataFlag", dataFlag));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userOrderInfo = JsonToBeanUtils.processJsonToList(json,
					UserOrderInfo.class, mContext);
		} catch (Exception e) {
			// Prints only; like getUserAuctionsInfo, this method raises no dialog on failure.
			e.printStackTrace();
		}
		return userOrderInfo;
	}

	/*
	 * 获取用户基本信息 1、页面提示信息：无 2、返回结果：无
	 */
	public UserUserInfo getUserInfo(String userId, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		UserUserInfo userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Returns a single UserUserInfo bean, or null on failure after the timeout dialog.
			parameters.add(new Parameter("method", "user.userInfo"));
			parameters.add(new Parameter("userId", userId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToBean(json,
					UserUserInfo.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 保存用户收获地址基本信息 1、页面提示信息：无 2、返回结果：无
	 */
	public String saveUserInfoAddress(UserAddressInfo sUserAddress,
			String memberId, List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			// A missing address or member id returns null with no request and no dialog. This
			// check runs after the connectivity check, so an offline caller sees the no-network
			// dialog first.
			if (sUserAddress == null || memberId == null) {
				return userInfo;
			}
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// The whole address bean is serialized to JSON and URL-encoded into a single
			// requestVal parameter.
			String reqParames = JsonToBeanUtils
					.processBeanToJson(sUserAddress);
			parameters.add(new Parameter("method", "userInfo.saveAddress"));
			parameters.add(new Parameter("requestVal", URLEncoder.encode(
					reqParames, "UTF-8")));
			// Uses the five-argument syncRequest overload with a trailing null.
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false, null);
			// Returns the raw returnVal string; callers do the comparison themselves.
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 获取sim卡信息 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserSimcardOrders> getUserSimcardOrders(String userId,
			String pageNo, String maxNum, String goodsName, String orderNo,
			String dataFlag, List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserSimcardOrders> userSimcardOrders = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userSimcardOrders;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method",
					"userInfo.getSimcardOrders"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			// goodsName and orderNo are added as given, without the URL-encoding applied to the
			// feedback fields further down.
			parameters.add(new Parameter("goodsName", goodsName));
			parameters.add(new Parameter("orderNo", orderNo));
			parameters.add(new Parameter("dataFlag", dataFlag));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userSimcardOrders = JsonToBeanUtils.processJsonToList(json,
					UserSimcardOrders.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userSimcardOrders;
	}

	/*
	 * 获取团购订单 1、页面提示信息：无 2、返回结果：无
	 */
	public List<UserTuans> getUserTuans(String userId, String pageNo,
			String maxNum, String goodsName, String orderNo, String dataFlag,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserTuans> userTuans = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userTuans;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Same filter set as getUserSimcardOrders, sent to userInfo.getTuans.
			parameters.add(new Parameter("method", "userInfo.getTuans"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			parameters.add(new Parameter("goodsName", goodsName));
			parameters.add(new Parameter("orderNo", orderNo));
			parameters.add(new Parameter("dataFlag", dataFlag));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userTuans = JsonToBeanUtils.processJsonToList(json, UserTuans.class,
					mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userTuans;
	}

	/*
	 * 保存用户竞拍 1、页面提示信息：无 2、返回结果：无
	 */
	public String saveUserAuction(String auctionId, String userId,
			String auctionPrice, List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "auction.saveAuction"));

			// Builds a single item and wraps it by hand in the {"item":[...]} envelope; userId
			// goes under the key mid. For example, ids "A1" and "7" with price "99" give
			// {"item":[{"auctionId":"A1","mid":"7","auctionPrice":"99"}]}, with key order as
			// JSONObject writes it.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("auctionId", auctionId);
			jsonObject.put("mid", userId);
			jsonObject.put("auctionPrice", auctionPrice);
			StringBuffer sb = new StringBuffer("{\"item\":[");
			sb.append(jsonObject.toString()).append("]}");
			String son = sb.toString();
			// The envelope is URL-encoded before being added, as with the other requestVal
			// parameters.
			parameters.add(new Parameter("requestVal", URLEncoder.encode(son,
					"UTF-8")));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			// The server's returnVal string is passed back unchanged.
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;

	}

	/*
	 * 获取订单状态 1、页面提示信息：无 2、返回结果：无
	 */
	public UserOrderState findUserOrderStatus(String auctionId,
			String memberId, String orderId, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		UserOrderState orderState = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return orderState;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Sends auctionId, memberId and orderId together and parses a single UserOrderState.
			parameters.add(new Parameter("method", "userInfo.findOrderStatus"));
			parameters.add(new Parameter("auctionId", auctionId));
			parameters.add(new Parameter("memberId", memberId));
			parameters.add(new Parameter("orderId", orderId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			orderState = JsonToBeanUtils.processJsonToBean(
					json, UserOrderState.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return orderState;
	}

	/*
	 * 获取订单详情 1、页面提示信息：无 2、返回结果：无
	 */
	public UserOrderDesc getUserOrderDesc(String userid, String orderNo,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		UserOrderDesc userOrderDesc = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userOrderDesc;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.getOrderDesc"));
			parameters.add(new Parameter("userId", userid));
			parameters.add(new Parameter("orderNo", orderNo));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			// The nested reply is parsed in one call. The three bean classes passed give the
			// helper the types for the order, its order lines and their gifts.
			userOrderDesc = JsonToBeanUtilsofArrays
					.processJsonToListofArrays(json, UserOrderDesc.class,
							UserOrderDescOrderline.class,
							UserOrderDescOrderlineGifts.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userOrderDesc;
	}

	/*
	 * sim卡订单详情 1、页面提示信息：无 2、返回结果：无
	 */
	public UserOrderDesc getSimcardOrderDesc(String userid, String orderNo,
			String dzdFlag, Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		UserOrderDesc userOrderDesc = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userOrderDesc;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Same parsing as getUserOrderDesc, with a different method and an extra dzdFlag
			// parameter.
			parameters.add(new Parameter("method",
					"userInfo.getSimcardOrderDesc"));
			parameters.add(new Parameter("userId", userid));
			parameters.add(new Parameter("orderNo", orderNo));
			parameters.add(new Parameter("dzdFlag", dzdFlag));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userOrderDesc = JsonToBeanUtilsofArrays
					.processJsonToListofArrays(json, UserOrderDesc.class,
							UserOrderDescOrderline.class,
							UserOrderDescOrderlineGifts.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userOrderDesc;
	}

	/*
	 * 修改密码
	 */
	public String modifiyPassWord(String oldPassword, String newPassword,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// memberId is taken from loginInfo, the user cached when this service was built, not
			// from an argument. A null loginInfo throws here and leads to the timeout dialog.
			// Example shape: {"item":[{"memberId":"7","oldPassWord" :"…","newPassWord":"…"}]}.
			parameters.add(new Parameter("method", "userInfo.editPWD"));
			// passwords are quoted and escaped as JSON strings
			String requestVal = "{\"item\":[" + "{\"memberId\":\""
					+ loginInfo.getUserId() + "\"," + "\"oldPassWord\" :"
					+ JSONObject.quote(oldPassword) + "," + "\"newPassWord\":"
					+ JSONObject.quote(newPassword) + "}]}";
			// The envelope is URL-encoded, sent via syncRequestLongTime, and the reply's returnVal
			// string is returned.
			parameters.add(new Parameter("requestVal", URLEncoder.encode(
					requestVal, "UTF-8")));
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters, false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 删除我的收藏
	 */
	public String deleteUserFavorites(String favoriteId,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.deleteFavorite"));
			parameters.add(new Parameter("favoriteId", favoriteId));
			// memberId is filled from the cached login user, not from an argument.
			parameters.add(new Parameter("memberId", loginInfo.getUserId()));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 获取拍团人数
	 */
	public String getTuanCountNum(String tuanId, List<Parameter> parameters,
			Context mContext, String userId, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.tuanCountNum"));
			// Uses the given userId when it has non-blank text. Null, empty or all-space values
			// (for example "  ", whose trimmed length is 0) fall back to the cached login user's
			// id.
			if (userId != null && userId.trim().length() > 0) {
				parameters.add(new Parameter("memberId", userId));
			} else {
				parameters.add(new Parameter("memberId", loginInfo.getUserId()));
			}
			parameters.add(new Parameter("tuanId", tuanId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 验证限定商品
	 */
	public String getCheckLimitedGoods(String goodsId, String memberId,
			String buyNum, List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method",
					"userInfo.checkLimitedGoods"));
			// memberId is filled from the cached login user; goodsId and buyNum follow as given.
			parameters.add(new Parameter("memberId", loginInfo.getUserId()));
			parameters.add(new Parameter("goodsId", goodsId));
			parameters.add(new Parameter("buyNum", buyNum));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 查询是否连续秒杀
	 */
	public String getIsCountineSpike(String spikeId, String memberId,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.isCountineSpike"));
			parameters.add(new Parameter("spikeId", spikeId));
			// Here memberId comes from the argument, not from the cached login.
			parameters.add(new Parameter("memberId", memberId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 保存用户反馈信息
	 */
	public String saveUserFeedback(String userId, String contact,
			String phonemodel, String phoneos, String feedbacktype,
			String feedbackcontent, List<Parameter> parameters,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method",
					"userInfo.saveUserFeedback"));
			parameters.add(new Parameter("userId", userId));
			// Each free-text field is URL-encoded as UTF-8 on its own. A null field makes
			// URLEncoder throw a NullPointerException, which the catch handles like a network
			// failure, with the timeout dialog.
			parameters.add(new Parameter("contact", URLEncoder.encode(contact,
					"utf-8")));
			parameters.add(new Parameter("phonemodel", URLEncoder.encode(
					phonemodel, "utf-8")));
			parameters.add(new Parameter("phoneos",
					URLEncoder.encode(phoneos, "utf-8")));
			parameters.add(new Parameter("feedbacktype", URLEncoder.encode(
					feedbacktype, "utf-8")));
			parameters.add(new Parameter("feedbackcontent", URLEncoder.encode(
					feedbackcontent, "utf-8")));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}
	
	/*
	 * 保存用户反馈信息
	 */
	public String saveUserFeedback(String userId, String contact,
			String phonemodel, String phoneos, String feedbacktype,
			String feedbackcontent, List<Parameter> parameters,
			Context mContext) {
		// Callback-free variant: no connectivity check and no dialog. It returns null on failure
		// after printing the trace.
		String userInfo = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method",
					"userInfo.saveUserFeedback"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("contact", URLEncoder.encode(contact,
					"utf-8")));
			parameters.add(new Parameter("phonemodel", URLEncoder.encode(
					phonemodel, "utf-8")));
			parameters.add(new Parameter("phoneos",
					URLEncoder.encode(phoneos, "utf-8")));
			parameters.add(new Parameter("feedbacktype", URLEncoder.encode(
					feedbacktype, "utf-8")));
			parameters.add(new Parameter("feedbackcontent", URLEncoder.encode(
					feedbackcontent, "utf-8")));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json,
					"returnVal", mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}
	
	/*
	 * 收藏商品
	 */
	public String AddGoodsResotre(String userId, String goodsId,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// The request goes to an ad.* method rather than userInfo.*.
			parameters.add(new Parameter("method", "ad.addFavory"));
			parameters.add(new Parameter("memberId", userId));
			parameters.add(new Parameter("goodsId", goodsId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			// This call reports through the status field, not returnVal.
			userInfo = JsonToBeanUtils.processJsonToValue(json, "status",
					mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return userInfo;
	}

	/*
	 * 获取我的消息列表
	 */
	public List<UserMessage> getMessagesList(String userId, String pageNo,
			String maxNum, Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		List<UserMessage> messages = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return messages;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Builds its own list and pages the member's messages.
			parameters.add(new Parameter("method", "userInfo.getMemberMessages"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("pageNo", pageNo));
			parameters.add(new Parameter("maxNum", maxNum));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			messages = JsonToBeanUtils.processJsonToList(json,
					UserMessage.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return messages;
	}

	/*
	 * 更新消息状态
	 */
	public boolean updateMessageStatus(String messageId, Context mContext) {
		// No connectivity check and no dialog. false stands for any failure as well as any reply
		// other than returnVal "true".
		boolean returnVal = false;
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.updateMessageStatus"));
			parameters.add(new Parameter("messageId", messageId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			String result = JsonToBeanUtils
					.processJsonToValue(json, "returnVal", mContext);
			// Calling equals on the literal maps a null result to false instead of throwing.
			returnVal = "true".equals(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnVal;
	}

	/*
	 * 删除消息
	 */
	public boolean deleteMessage(String messageId, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns false after the no-network dialog.
		boolean returnVal = false;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return returnVal;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.deleteMessage"));
			parameters.add(new Parameter("messageId", messageId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			String result = JsonToBeanUtils
					.processJsonToValue(json, "returnVal", mContext);
			// As in updateMessageStatus, only an exact "true" gives true.
			returnVal = "true".equals(result);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return returnVal;
	}
	
	/*
	 * 获取未读消息个数
	 */
	public int getUnreadMessageCount(String userId, Context mContext, NetExceptionCallBack mCallBack) {
		// -1 means no count. It is returned when offline, when the request or parsing fails, and
		// when returnVal is missing.
		int unreadCount = -1;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return unreadCount;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.getMessagesUnreadCount"));
			parameters.add(new Parameter("userId", userId));
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			String result = JsonToBeanUtils
					.processJsonToValue(json, "returnVal", mContext);
			if (result != null) {
				// For example, returnVal "3" gives 3. A non-numeric value throws
				// NumberFormatException, which is caught below, so the result stays -1 and the
				// timeout dialog appears.
				unreadCount = Integer.parseInt(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return unreadCount;
	}

	/*
	 * 保存流量列表
	 */
	public String saveMobileTraffic(List<Parameter> parameters,
			 String reqParames) {

		// Takes no Context, so there is no connectivity check or dialog; the two-argument
		// processJsonToValue is used.
		String trafficInfo = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);

			// reqParames is added as given, without the URL-encoding applied to requestVal
			// elsewhere, and before the method entry.
			parameters.add(new Parameter("reqParames", reqParames));
			parameters.add(new Parameter("method", "userInfo.saveTraffic"));
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters,
					false);
			// Returns returnVal, or null after a printed trace on any failure.
			trafficInfo = JsonToBeanUtils.processJsonToValue(json, "returnVal");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trafficInfo;
	}
	
	/*
	 * 获取保存流量的请求地址
	 */
	public static String getSaveMobileTrafficURL() {
		// Static, so it needs no instance and never reads the cached context or login.
		List<Parameter> parameters = new ArrayList<Parameter>();
		parameters.add(new Parameter("method", "userInfo.saveTraffic"));
		String trafficURL = null;
		try {
			// Builds the query string from the method entry plus whatever
			// ParameterUtils.getRequiredParameter adds, normalized by HttpRequester.
			String queryString = HttpRequester.normalizeRequestParameters(ParameterUtils.getRequiredParameter(parameters));
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// The result is the base URL, "?" and the query. On UnsupportedEncodingException the
			// trace is printed and null returned.
			trafficURL = url + "?" + queryString;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return trafficURL;
	}
	
	/*
	 * 作废订单
	 */
	public String cancelOrder(String userId,String orderId,Context mContext, NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String userInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return userInfo;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "userInfo.cancelOrder"));
			parameters.add(new Parameter("userId", userId));
			parameters.add(new Parameter("orderId", orderId));
			// The failure message is the URL-encoded fixed reason text followed directly by the
			// current time in milliseconds, with no separator, so each cancel sends a different
			// failMsg.
			String failMsg = URLEncoder.encode("客户取消", "utf-8")+System.currentTimeMillis();
			parameters.add(new Parameter("failMsg", failMsg));
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters,
					false);
			userInfo = JsonToBeanUtils.processJsonToValue(json, "returnVal", mContext);
		} catch (Exception e) {
			// Prints only; no dialog is raised for a failed cancel, and null is returned.
			e.printStackTrace();
		}
		return userInfo;
	}

	/*
	 * 根据IMSI查询手机号
	 */
	public String queryMobileNumByImsi(String imsi, String imei,
			String mac_addr, String os_name, String model, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		String jsonValue = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return jsonValue;
		}
		try {
			List<Parameter> parameters = new ArrayList<Parameter>();
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Sends the IMSI, IMEI, MAC address, OS name and model under upper-case keys. The
			// returnVal string is returned.
			parameters.add(new Parameter("method", "udb.queryMobileNumByImsi"));
			parameters.add(new Parameter("IMSI", imsi));
			parameters.add(new Parameter("IMEI", imei));
			parameters.add(new Parameter("MAC_ADDR", mac_addr));
			parameters.add(new Parameter("OS_NAME", os_name));
			parameters.add(new Parameter("MODEL", model));
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters,
					false);
			jsonValue = JsonToBeanUtils.processJsonToValue(json, "returnVal", mContext);
			Log.d("TAG", jsonValue);
		} catch (Exception e) {
			// Failures print only and return null, with no dialog.
			e.printStackTrace();
		}
		return jsonValue;
	}

	/**
	 * Diy活动 1、页面提示信息：无 2、返回结果：无
	 */
	public DiyActInfo diyActInfo(String articleId,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		DiyActInfo diyActInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return diyActInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			// Sends only the article id with the getAndroidClientActivityInfo method.
			parameters.add(new Parameter("method", "activity.getAndroidClientActivityInfo"));
			parameters.add(new Parameter("articleId", articleId));
			// the response is not parsed; this call always returns null
			httpRequester.syncRequest(url, "POST", parameters,
					false);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return diyActInfo;
	}

	/**
	 * Diy活动 1、页面提示信息：无 2、返回结果：无
	 */
	public DiyActInfo diyActInfo(String articleId, String userId, String[] actId,
			List<Parameter> parameters, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Offline returns null after the no-network dialog.
		DiyActInfo diyActInfo = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
			return diyActInfo;
		}
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);
			parameters.add(new Parameter("method", "activity.getLotteryInfo"));
			parameters.add(new Parameter("articleId", articleId));
			parameters.add(new Parameter("userId", userId));
			// actId must not be null: its length is read first, and a null array throws into the
			// catch, which gives null and the timeout dialog.
			if (actId.length > 0) {
				String actIds = "";
				for (int i = 0; i < actId.length; i++) {
					// Joins the ids with a trailing comma, then drops the last character. For
					// example {"3","5"} builds "3,5," and sends "3,5"; an empty array sends ""
					// instead.
					actIds = actIds + actId[i] + ",";
				}
				parameters.add(new Parameter("actId", actIds.substring(0, actIds.length() - 1)));
			}else {
				parameters.add(new Parameter("actId", ""));
			}
			String json = httpRequester.syncRequest(url, "POST", parameters,
					false);
			// The reply is parsed through the nested class chain DiyActInfo, DiyGroup, DiyActive
			// and DiyActGoods, one class per level.
			diyActInfo = JsonToBeanUtilsofArrays.parseDiyActInfo(json, DiyActInfo.class, DiyGroup.class, DiyActive.class, DiyActGoods.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			whenNetTimeout(mContext, mCallBack);
		}
		return diyActInfo;
	}

	/**
	 * Raises the no-network dialog from a new thread, so the calling method can return its empty
	 * result immediately.
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			public void run() {
				// A newly created Thread has no Looper, so this branch runs. prepare() gives the
				// thread a Looper before the dialog helper runs, and loop() then blocks this
				// thread to process that Looper's messages.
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
	 * Same threading as whenNetUnuse, but it creates the timeout dialog. Most catch blocks in this
	 * class call it for any exception, not only timeouts.
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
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

	/** 激活登录,注册,注销的log信息 **/
	public void setLog2userFlag(String userFlag, Context context) {
		// Collects model, phone number, OS, network, resolution, MAC, app version, channel code,
		// IMEI and IMSI through UserLogUtil and pairs them with the given flag.
		UserLogUtil mUserLogUtil = new UserLogUtil(context);
		String userLogJson = JsonToBeanUtils.processBeanToJsonForUserLog(
				new UserLogInfo(mUserLogUtil.getModel(), mUserLogUtil
						.getMobileNum(), mUserLogUtil.getOSName(),
						mUserLogUtil.getNetModel(), mUserLogUtil
								.getResolution(), mUserLogUtil.getMacAddress(),
						userFlag, mUserLogUtil.getAppVersion(), AppUtils.readChannelCode(context), mUserLogUtil.getImei(), mUserLogUtil.getImsi()));
		// Both cache entries are overwritten, so the most recent login, registration or logout
		// call decides which log JSON other code reads.
		clientContext.getOverallcache().put("phoneType", mUserLogUtil.getModel());
		clientContext.getOverallcache().put("userLogJson", userLogJson);
	}

	/** 恢复登录,注册,注销前的log信息 **/
	void recoverLog2userFlag(Context context) {
		// Same as setLog2userFlag, except the flag comes from UserLogUtil.getUserFlag() rather
		// than a caller's user name. userLogout calls it only after a "true" reply.
		UserLogUtil mUserLogUtil = new UserLogUtil(context);
		String userLogJson = JsonToBeanUtils.processBeanToJsonForUserLog(
				new UserLogInfo(mUserLogUtil.getModel(), mUserLogUtil
						.getMobileNum(), mUserLogUtil.getOSName(),
						mUserLogUtil.getNetModel(), mUserLogUtil
								.getResolution(), mUserLogUtil.getMacAddress(),
						mUserLogUtil.getUserFlag(), mUserLogUtil
								.getAppVersion(), AppUtils.readChannelCode(context), mUserLogUtil.getImei(), mUserLogUtil.getImsi()));
		// Overwrites the same two cache keys that setLog2userFlag wrote.
		clientContext.getOverallcache().put("phoneType", mUserLogUtil.getModel());
		clientContext.getOverallcache().put("userLogJson", userLogJson);
	}
	
	/*
	 * 获取客户端系统参数
	 */
	public String getClientSysParams(String code, List<Parameter> parameters,Context mContext,NetExceptionCallBack mCallBack) {

		// No connectivity check is made. The value is read from the reply's param key, not
		// returnVal.
		String param = null;
		try {
			HttpRequester httpRequester = new HttpRequester();
			String id = "hiCDMACommonAPI";
			String url = ConfigUtil.getInstance().getProperty(id);

			parameters.add(new Parameter("method", "userInfo.getClientSysParams"));
			parameters.add(new Parameter("code", code));
			String json = httpRequester.syncRequestLongTime(url, "POST", parameters,
					false);
			param = JsonToBeanUtils.processJsonToValue(json, "param");
		} catch (Exception e) {
			e.printStackTrace();
			// A null callback suppresses the dialog, so callers can fetch parameters silently and
			// treat null as failure.
			if (mCallBack != null) {
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return param;
	}
}

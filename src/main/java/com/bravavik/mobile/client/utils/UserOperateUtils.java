/*
 * Runs user logins off the UI thread: each login method queues a Runnable on the shared task
 * manager, calls UserService, turns the response into a Message code and posts it to the handler
 * the caller supplied. A null response maps to 2 (0 on the VIP path), a null result code means
 * success, and codes "56103" and "56104" map to ERROR_ACCOUNT and ERROR_PASSWORD. On success the
 * identity tag and the response body go into the ClientContext global cache, and every path except
 * the VIP one also writes an auto-login flag to the "hicdmatemp" preferences. It also wraps
 * UserLoginHistoryUtils for auto-login and the account history list.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bravavik.mobile.client.activity.LoginActivity;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理用户登录等基本用户操作.
 *
 */
public class UserOperateUtils {

	/**
	 * Preference key under which successful logins store "true" in the "hicdmatemp" preferences.
	 */
	public static final String IS_AUTO_LOGIN_FLAG = "isAutoLogin";
	
	public static final String JIZHU_MIMA = "jizhumima";

	/**
	 * 账号错误
	 */
	public static final int ERROR_ACCOUNT = 241;

	/**
	 * 密码错误
	 */
	public static final int ERROR_PASSWORD = 242;
	
	private CheckBox login_cb_zidong;

	/**
	 * Shared singleton that runs the queued login tasks, so results reach the caller only through
	 * mHandler and never as return values.
	 */
	private TaskManagerUtils mtTaskManager;

	private UserService mUserService;

	private MobileNumUtils mNumUtil;

	private SharedPreferencesUtils mSharedPreferencesManager;
	private UserLoginHistoryUtils mHistoryManager;
	
	/**
	 * Receives one Message per finished login attempt: what holds the outcome code, arg1 the user
	 * kind and obj the response body.
	 */
	private Handler mHandler;

	private Activity mCurrentActivity;
	/**
	 * Global cache that holds "currentUserIdentify" and "currentUser" after a successful login.
	 */
	private ClientContext mClientCache;
	//记住密码
	private CheckBox checkbox;

	/**
	 * Binds every helper to the given activity, so the object should not outlive that activity.
	 */
	public UserOperateUtils(Activity currentActivity,
			Handler handler) {
		this.mCurrentActivity = currentActivity;
		this.mHandler = handler;
		this.mtTaskManager = TaskManagerUtils.getInstance();
		this.mSharedPreferencesManager = new SharedPreferencesUtils("setting_info", mCurrentActivity);
		this.mHistoryManager = new UserLoginHistoryUtils(mCurrentActivity);
		this.mNumUtil = new MobileNumUtils(mCurrentActivity);
		this.mUserService = new UserService();
		this.mClientCache = ClientController.getController().getContext();
	}

	/**
	 * 空实现,不执行任何操作.
	 */
	public void normalUserLogin(final String phoneNum,
			final String password,final boolean isCallBack,String packageID) {
		
	}
	
	

	/**
	 * 普通用户登录(远程).
	 *
	 * @param phoneNum
	 * 手机号码
	 * @param password
	 * 密码
	 */
	public void normalUserLogin(final String phoneNum,
			final String password,final boolean isCallBack) {
	
		mtTaskManager.addTask(new Runnable() {
			public void run() {
				// 登陆后返回登陆结果
				UserLoginResponseBody result = null;
			
				// With isCallBack the service gets a NetExceptionCallBack, and tag 1 calls
				// normalUserLogin again with the same arguments, which queues a fresh task; each
				// such network failure therefore causes another full attempt with callbacks still
				// enabled.
				if(isCallBack){
					result = mUserService.userOtherLogin(phoneNum,
							password, phoneNum,new ArrayList(),mCurrentActivity,new APIService.NetExceptionCallBack() {
								@Override
								public void netExceptionCallback(int tag) {
									if(tag == 1){
										normalUserLogin(phoneNum, password,isCallBack);
									}
								}
							});
				}else{
					result = mUserService.userOtherLogin(phoneNum,
							password, phoneNum,new ArrayList(),mCurrentActivity);
				}
				// Each new Message starts with what = 0, arg1 = 0 and obj = null; the branches
				// below only overwrite the fields they need.
				Message msg = new Message();
				if (result == null) {
					msg.what = 2;
				} else if (result.getCode() == null) {
					msg.what = 1;
					// arg1 is 1 for ordinary users here, while vipUserLogin sends 0.
					msg.arg1 = 1;// 为普通用户;
					mClientCache.putOverallcache(
							"currentUserIdentify",
							"currentUserOther",mCurrentActivity);
					// 保存登陆的信息结果到缓存
					writeLoginResponseBody2Cache(result);
					
					// The auto-login flag and the password go into the "hicdmatemp" preferences,
					// which are separate from the "setting_info" file opened in the constructor.
					SharedPreferencesUtils sharedPreferencesUtils=new SharedPreferencesUtils("hicdmatemp", mCurrentActivity);
					sharedPreferencesUtils.putValue(IS_AUTO_LOGIN_FLAG, "true");
					sharedPreferencesUtils.putValue("PWD", password);
					
				} else if (result.getCode().equals("56103")) {
					msg.what = ERROR_ACCOUNT;

				} else if (result.getCode().equals("56104")) {
					msg.what = ERROR_PASSWORD;

				} else
					msg.what = 0;
				// obj is set on every branch, so a null result reaches the handler with what = 2
				// and obj = null.
				msg.obj = result;
				mHandler.sendMessage(msg);
			}

		});
	}

	/**
	 * 服务员登录(远程).
	 *
	 * @param name
	 * 账号
	 * @param password
	 * 密码
	 */
	public void clerkUserLogin(final String name, final String password,final boolean isCallBack) {


		mtTaskManager.addTask(new Runnable() {
			public void run() {
				// 登陆后返回登陆结果
				UserLoginResponseBody result =null;
					// Same flow as normalUserLogin, but it uses the clerk login call and retries
					// clerkUserLogin on tag 1.
					if(isCallBack){
						 result=mUserService.userClerkLogin(name,
								password,new ArrayList(),mCurrentActivity,new APIService.NetExceptionCallBack() {
									@Override
									public void netExceptionCallback(int tag) {
										if(tag == 1){
											clerkUserLogin(name, password,isCallBack);
										}
									}
								});
					}else{
						 result=mUserService.userClerkLogin(name,
								password,new ArrayList(),mCurrentActivity);
					}
				Message msg = new Message();
				if (result == null) {
					msg.what = 2;
				} else if (result.getCode() == null) {
					msg.what = 1;
					msg.arg1 = 1;// 为普通用户;
					// The "currentUserClerk" tag is what tells clerk sessions apart from the
					// "currentUserOther" sessions that every other login path writes.
					mClientCache.putOverallcache(
							"currentUserIdentify",
							"currentUserClerk", mCurrentActivity);
					// 保存登陆的信息结果到缓存
					writeLoginResponseBody2Cache(result);
					SharedPreferencesUtils sharedPreferencesUtils=new SharedPreferencesUtils("hicdmatemp", mCurrentActivity);
					sharedPreferencesUtils.putValue(IS_AUTO_LOGIN_FLAG, "true");
					sharedPreferencesUtils.putValue("PWD", password);
				} else if (result.getCode().equals("56103")) {
					msg.what = ERROR_ACCOUNT;

				} else if (result.getCode().equals("56104")) {
					msg.what = ERROR_PASSWORD;

				} else
					msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}

		});
	}

	/**
	 * VIP用户登录(远程).
	 * 
	 * @param telNo
	 *            手机号码
	 */
	public void vipUserLogin(final String telNo) {
		this.mtTaskManager.addTask(new Runnable() {
			
			public void run() {
				// The number comes from mNumUtil first, then from a newly built MobileNumUtils; if
				// both give null or empty, the task returns without sending any Message, so the
				// handler gets no reply.
				String telephoneNo = mNumUtil.getUserMobileNum();
				if (telephoneNo == null || "".equals(telephoneNo)) {
					MobileNumUtils numUtil = new MobileNumUtils(mCurrentActivity);
					telephoneNo = numUtil.getMobilePhoneNum(mCurrentActivity);
					if(telephoneNo == null || "".equals(telephoneNo)){
						return ;
					}
				}
				// Registers an account derived from the device phone number, with the remaining
				// arguments fixed.
				UserLoginResponseBody result = mUserService.userRegister(
						telephoneNo, telephoneNo + "@189.cn", "300", "111",
						mCurrentActivity,new APIService.NetExceptionCallBack() {
							
							@Override
							public void netExceptionCallback(int tag) {
								// This callback retries on any tag, not only tag 1, and passes
								// telNo along even though the task reads the number from the
								// device itself.
								vipUserLogin(telNo);
							}
						});
				Message msg = new Message();
				// A null response maps to 0 here, not 2 as on the other login paths.
				if (result == null) {
					msg.what = 0;
				} else if (result.getCode() == null) {
					msg.what = 1;
					msg.arg1 = 0;// 为VIP用户
					mClientCache.putOverallcache(
							"currentUserIdentify",
							"currentUserOther",mCurrentActivity);
					// 保存登陆的信息结果到缓存
					writeLoginResponseBody2Cache(result);
					String user = result.getUserName();
					String password;
					// Takes the last six characters of the user name, so "13800138000" gives
					// "138000"; a null name or one of six characters or fewer gives "".
					if (user == null||user.length()<=6) {
						password = "";
					} else {
						password = user.substring(user.length()-6, user.length());
					}
				} else
					msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 登录人人
	 */
	public void renrenLogin(final String Name, final String userPassword, final String fromType,final boolean isCallBack){
		this.mtTaskManager.addTask(new Runnable() {
			
			public void run() {
				
				UserLoginResponseBody result=null;
						if(isCallBack){
							// Third-party login with the caller's fromType; tag 1 from the
							// callback repeats the whole renrenLogin call.
							result= mUserService.userThirdLogin(Name, userPassword, fromType,new ArrayList(),mCurrentActivity,new APIService.NetExceptionCallBack() {
								
								@Override
								public void netExceptionCallback(int tag) {
									if (tag == 1) {
										renrenLogin(Name, userPassword, fromType,
												isCallBack);
									}
								}
							});
						}else{
							result= mUserService.userThirdLogin(Name, userPassword, fromType,new ArrayList(),mCurrentActivity);
						}
				Message msg = new Message();
				if (result == null) {
					msg.what = 2;
				} else if (result.getCode() == null) {
					// Success uses LoginActivity.RENREN_LOGIN_SUCCESS, and no password is stored;
					// any other code sends the Message with what left at 0 and obj unset.
					msg.what = LoginActivity.RENREN_LOGIN_SUCCESS;
					msg.arg1 = 1;// 为普通用户
					mClientCache.putOverallcache(
							"currentUserIdentify",
							"currentUserOther",mCurrentActivity);
					// 保存登陆的信息结果到缓存
					writeLoginResponseBody2Cache(result);
					SharedPreferencesUtils sharedPreferencesUtils=new SharedPreferencesUtils("hicdmatemp", mCurrentActivity);
					sharedPreferencesUtils.putValue(IS_AUTO_LOGIN_FLAG, "true");
				} else if (result.getCode().equals("56103")) {
					msg.what = ERROR_ACCOUNT;

				} else if (result.getCode().equals("56104")) {
					msg.what = ERROR_PASSWORD;

				}
				mHandler.sendMessage(msg);
			}
		});
	}
	/**
	 * 第三方登录(远程).
	 *
	 * @param userName
	 * 账号
	 * @param password
	 * 密码
	 */
	public void authLogin(final String userName, final String password, final String fromType,final boolean isCallBack) {
		mtTaskManager.addTask(new Runnable() {
			
			public void run() {
			// 登陆后返回登陆结果
				UserLoginResponseBody result = null;
				if(isCallBack){
					result = mUserService.userThirdLogin(userName,
							password, fromType,new ArrayList(),mCurrentActivity,new APIService.NetExceptionCallBack() {
								@Override
								public void netExceptionCallback(int tag) {
									if(tag == 1){
										authLogin(userName, password, fromType,isCallBack);
									}
								}
							});
				}else{
					result = mUserService.userThirdLogin(userName,
							password, fromType,new ArrayList(),mCurrentActivity);
				}
				Message msg = new Message();
				if (result == null) {
					msg.what = 2;
				} else if (result.getCode() == null) {
					// Success is signalled with LoginActivity.THIRD_LOGIN_SUCCESS rather than 1,
					// so the handler must check for that constant.
					msg.what = LoginActivity.THIRD_LOGIN_SUCCESS;
					msg.arg1 = 1;// 为普通用户;
					mClientCache.putOverallcache(
							"currentUserIdentify",
							"currentUserOther", mCurrentActivity);
					// 保存登陆的信息结果到缓存
					writeLoginResponseBody2Cache(result);
					SharedPreferencesUtils sharedPreferencesUtils=new SharedPreferencesUtils("hicdmatemp", mCurrentActivity);
					sharedPreferencesUtils.putValue(IS_AUTO_LOGIN_FLAG, "true");
				} else if (result.getCode().equals("56103")) {
					msg.what = ERROR_ACCOUNT;

				} else if (result.getCode().equals("56104")) {
					msg.what = ERROR_PASSWORD;

				} else
					msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}

		});
	}


	/**
	 * 自动登陆.
	 */
	public void autoLogin() {
		// Uses the last saved "normal_user" pair; with none it falls back to the VIP path,
		// otherwise it runs a normal login without the retry callback.
		String[] pair = mHistoryManager
				.getLastPair("normal_user");
		if (pair == null){
			vipUserLogin("");
		}else {
			String userNumber = pair[0];
			String password = pair[1];
			normalUserLogin(userNumber, password,false);
		}
	}

	/**
	 * 将用户登录返回结果写入缓存.
	 * 
	 * @param responseBody
	 */
	private void writeLoginResponseBody2Cache(
			UserLoginResponseBody responseBody) {
		// Stores the body under "currentUser", the key that the rest of the client reads through
		// ClientContext.
		mClientCache.putOverallcache("currentUser", responseBody, mCurrentActivity);
		mClientCache.putOverallcache("currentUser",
				responseBody, mCurrentActivity);
	}

	/**
	 * 获取历史记录的adapter：点一个账号即填入账号和记住的密码并收起列表.
	 * 
	 * @param historyList
	 * @return 没有历史记录时为 null
	 */
	public ListAdapter getHistoryAdapter(ListView historyList,
			final EditText userName, final EditText userPwd, String userType) {
		UserLoginHistoryUtils util = mHistoryManager;
		String[] oriKeys = util.getAccouts(userType);
		// Returns null when getAccouts returns null, and an empty adapter for an empty array; each
		// account becomes one map under the key "accout", in array order.
		if (oriKeys != null) {
			final List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			for (int i = 0; i < oriKeys.length; i++) {
				Map<String, String> m = new HashMap<String, String>();
				m.put("accout", oriKeys[i]);
				data.add(m);
			}
			// The listener indexes data by the click position, so the list must use the adapter
			// returned here, whose rows follow the same order.
			historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String accout = data.get(position).get("accout");
					userName.setText(accout);
					// Fills in the password saved for that account, then hides the list.
					userPwd.setText(mHistoryManager.getPassword(accout));
					parent.setVisibility(View.GONE);
				}
			});
			return new SimpleAdapter(mCurrentActivity, data, android.R.layout.simple_list_item_1,
					new String[] { "accout" }, new int[] { android.R.id.text1 });
		}
		return null;
	}

	/**
	 * 获取最近一次登录的用户信息.
	 * 
	 * @param userType
	 * @return [0] 用户名 [1] 密码
	 */
	public String[] getLastHistory(String userType) {
		// Gives null when no pair is stored, which autoLogin uses to choose the VIP path.
		return mHistoryManager.getLastPair(userType);
	}

	/**
	 * 写到sqlite中.
	 * 
	 * @param userName
	 * @param password
	 * @param userType
	 */
	public void writeSqlite(String userName, String password, String userType) {
		// Saves the account and password under the given user type, which is the source for
		// getLastHistory and getHistoryAdapter.
		mHistoryManager.saveHistory(userName, password, userType);
	}

	

	

}

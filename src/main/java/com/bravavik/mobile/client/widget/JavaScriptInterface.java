/*
 * Bridge that page scripts call through invokeAndroid. It dispatches on methodTag, either to login
 * handling or to friend-add handling, and then always finishes the hosting Activity. Login parses
 * JSON into UserLoginResponseBody. On success it clears saved credentials, caches the user,
 * refreshes the cart count, sets the user flag, shows a toast and opens the home screen. On
 * failure it opens the login screen instead.
 */
package com.bravavik.mobile.client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.HomeActivity116;
import com.bravavik.mobile.client.activity.LoginActivity;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.LogUtil;

public class JavaScriptInterface
{
	public static final String INVOKE_METHOD_NAME = "Android";

	private Activity mContext;

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	@SuppressWarnings("unused")
	public JavaScriptInterface(Activity activity)
	{
		mContext = activity;
	}

	/**
	 * 供 js 调用的原生入口，处理完成后关闭当前页面
	 *
	 * @param methodTag
	 *            接收原生方法标记，不同的标记进入下面不同的流程
	 * @param param
	 *            登录结果 json
	 * @param tag
	 *            添加好友结果
	 */
	@JavascriptInterface
	public void invokeAndroid(String methodTag, String param, String tag)
	{
		// Each tag is compared by exact string equality, and a null tag matches neither branch.
		if ("121333".equals(methodTag))
		{
			// 第三方登录
			oauthLogin(param);
		}
		else if ("441044".equals(methodTag))
		{
			// 添加好友
			addAttention(tag);
		}
		// This runs for every tag, unmatched ones included, and also after oauthLogin has started
		// a new screen.
		mContext.finish();
	}

	private void oauthLogin(String param)
	{
		UserLoginResponseBody result = JsonToBeanUtils.processJsonToBean(param, UserLoginResponseBody.class, mContext);
		
		// Success needs a parsed result whose code is null; a failed parse or any non-null code
		// takes the failure branch.
		if (result != null&&result.getCode() == null)
		{
			// Overwrites "lastName" and "lastPwd" with empty strings, and commit writes them
			// synchronously.
			writePreferences();

			writeCache(result);
			
			updateShopCar(result);
			UserService uService = new UserService();
			uService.setLog2userFlag(result.getUserName(),mContext);
			Toast.makeText(mContext, "登录成功", 1000).show();
			mContext.startActivity(new Intent(mContext, HomeActivity116.class));
		}
		else
		{
			Toast.makeText(mContext, "第三方登录失败,请重新登录", 1000).show();
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
		}
	}
	
	private void writePreferences()
	{
		SharedPreferences preferences = mContext.getSharedPreferences("setting_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastName", "");
		editor.putString("lastPwd", "");
		editor.commit();
	}
	
	private void writeCache(UserLoginResponseBody result)
	{
		ClientContext context = ClientController.getController().getContext();
		// The user is stored under the same key twice; the second overload also receives the
		// Activity.
		context.putOverallcache("currentUser", result);
		context.putOverallcache("currentUser", result, mContext);
	}
	
	private void updateShopCar(UserLoginResponseBody result)
	{
		// 设置该用户购物车数量
		ShoppingCartService carS = new ShoppingCartService(mContext);
		// The count is looked up by the logged-in user name through the local cart service and
		// then passed to the controller's service.
		int carnum = carS.getShoppingCartCountByUserName(result.getUserName());
		ClientController.getController().getService().modifycarnum(carnum, mContext);
	}

	private void addAttention(String tag)
	{
		ClientContext clientContext = ClientController.getController().getContext();
		// The tag is stored as given, null included, under "createfriendstate" in the
		// member-center map.
		clientContext.getMembercenter().put("createfriendstate", tag);
		LogUtil.toConsole(tag);
	}
}

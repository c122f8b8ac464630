/*
 * Bridges calls from a web page's JavaScript into the hosting Activity. One entry method
 * dispatches on a tag string either to a third-party login handler or to a follow-state handler,
 * then finishes the Activity. The login path parses a JSON result. On success it clears saved
 * credentials, caches the user in the shared client context, refreshes the cart count and opens
 * the home screen; otherwise it returns to the login screen. Both handlers write into state held
 * by ClientController's context.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.HomeActivity;
import com.bravavik.mobile.client.activity.LoginActivity;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

public class JavaScriptInterface {
	public static final String INVOKE_METHOD_NAME = "Android";
	/**
	 * 上下文对象
	 */
	private Activity mContext;

	/**
	 * 定义一个带有上下文参数的构造方法，这个上下文参数可以为后期的是个对象的调用提供帮助
	 * 
	 * @param activity
	 */
	public JavaScriptInterface(Activity activity) {
		this.mContext = activity;
	}

	/**
	 * 定义的供JS调用的Android对象。根据methodTag分发到第三方登录或关注状态处理，处理完成后关闭当前页面
	 * 
	 * @param methodTag
	 * @param qqLoginResultBean
	 * @param attentionResult
	 */
	public void invokeAndroid(String methodTag, String qqLoginResultBean,
			String attentionResult) {
		// A tag matching neither value runs no handler but still reaches finish().
		if ("121333".equals(methodTag)) {
			this.oauthLogin(qqLoginResultBean);
		} else if ("441044".equals(methodTag)) {
			this.addAttention(attentionResult);
		}
		// Runs after either handler, so in the login path the current Activity closes right after
		// launching the next screen.
		mContext.finish();
	}

	private void oauthLogin(String qqLoginResultBean) {
		UserLoginResponseBody responseBody = JsonToBeanUtils
				.processJsonToBean(qqLoginResultBean,
						UserLoginResponseBody.class, mContext);
		// A parsed body with a null code counts as success; a null parse result or any non-null
		// code takes the failure branch.
		if (responseBody != null && responseBody.getCode() == null) {
			// Saved name and password are cleared first, then the user is cached, then the cart
			// count is read for that user name.
			this.writePreferences();
			this.writeCache(responseBody);
			this.updateShopCar(responseBody);
			new UserService().setLog2userFlag(responseBody.getUserName(),
					this.mContext);
			Toast.makeText(mContext, "登录成功", 1000).show();
			mContext.startActivity(new Intent(mContext, HomeActivity.class));
		} else {
			Toast.makeText(mContext, "第三方登录失败,请重新登录", 1000).show();
			mContext.startActivity(new Intent(mContext, LoginActivity.class));
		}
	}

	/**
	 * 清空保存的用户名和密码
	 * 
	 */
	private void writePreferences() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"setting_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The keys are kept but set to empty strings rather than removed.
		editor.putString("lastName", "");
		editor.putString("lastPwd", "");
		editor.commit();
	}

	/**
	 * 写入登录信息缓存
	 * 
	 * @param obj
	 */
	private void writeCache(UserLoginResponseBody obj) {
		ClientContext clientService = ClientController.getController()
				.getContext();
		clientService.putOverallcache("currentUser", obj);
		// Dropped from the overall cache only after the new current user is stored.
		clientService.getOverallcache().remove("mytianyi");
	}

	private void updateShopCar(UserLoginResponseBody obj) {
		ShoppingCartService carS = new ShoppingCartService(mContext);
		// The count comes from the local shopping-cart store for this user name and is handed to
		// modifycarnum.
		int count = carS.getShoppingCartCountByUserName(obj.getUserName());
		ClientController.getController().getService().modifycarnum(count, mContext);
	}

	/**
	 * 写入相应的关注状态信息
	 * 
	 * @param attentionResult
	 */
	private void addAttention(String attentionResult) {
		ClientContext clientService = ClientController.getController().getContext();
		// The raw string from JavaScript is stored unchanged under this key.
		clientService.getMembercenter().put("createfriendstate",
				attentionResult);
		LogUtil.toConsole(attentionResult);
	}
}

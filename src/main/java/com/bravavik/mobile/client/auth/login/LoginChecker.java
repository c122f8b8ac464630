package com.bravavik.mobile.client.auth.login;

import android.content.Context;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;

/**
 * 需要登录的操作前的检查：没有登录用户，或当前用户是游客时提示登录
 */
public class LoginChecker {

	/**
	 * @param guestId 游客的用户id
	 * @return 已登录（且不是游客）时为 true；否则弹出"还未登录"提示并返回 false
	 */
	public static boolean checkLogin(Context context, String guestId) {
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// A guest user gets the guest-aware check; a missing user or any other user gets the plain
		// check.
		if (user != null && user.getUserId() != null && user.getUserId().equals(guestId)) {
			return AlertUi.checkLogin(context, guestId);
		}
		return AlertUi.checkLogin(context);
	}
}

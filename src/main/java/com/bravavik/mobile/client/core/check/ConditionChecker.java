package com.bravavik.mobile.client.core.check;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;

/**
 * 频道入口的条件判断
 */
public class ConditionChecker {

	/**
	 * 已有登录用户，且不是给出的游客id时为 true
	 */
	public static boolean check(String guestId) {
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// A null guestId never equals an id, so any logged-in user with an id passes.
		return user != null && user.getUserId() != null && !user.getUserId().equals(guestId);
	}
}

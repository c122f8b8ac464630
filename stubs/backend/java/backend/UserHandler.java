/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "user": login (own account, pay-wallet account, third-party account), logout,
 * registration, the user's profile, device report.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class UserHandler implements GroupHandler {

	/** Codes the login and registration screens test (UserOperateUtils, RegistrationActivity). */
	static final String NO_ACCOUNT = "56103";
	static final String WRONG_PASSWORD = "56104";
	static final String ACCOUNT_EXISTS = "56105";
	static final String EMAIL_EXISTS = "56106";

	private final Data data;

	UserHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "user.login":
			return login(call);
		case "user.logout":
			return logout(call);
		case "user.register":
			return register(call);
		case "user.notify":
			return notify(call);
		case "user.yzfLogin":
			return yzfLogin(call);
		case "user.thirdPartyLogin":
			return thirdPartyLogin(call);
		case "user.userInfo":
			return userInfo(call);
		default:
			return null;
		}
	}

	/**
	 * userName (the account or its mobile number), userPassword → the user (see loggedIn). Without
	 * a userName, User-Agent (the line number the pay splashes send alone) → the user of that number.
	 */
	private JsonObject login(Call call) {
		boolean byLine = call.get("userName").isEmpty() && !call.get("User-Agent").isEmpty();
		JsonObject user = byLine ? data.find("users", "userMobile", call.get("User-Agent")) : findUser(call.get("userName"));
		if (byLine && user != null) {
			return Reply.item(loggedIn(user, "0", call));
		}
		if (user == null) {
			return Reply.error(NO_ACCOUNT, "用户名不存在");
		}
		if (!Data.str(user, "userPassword").equals(call.get("userPassword"))) {
			return Reply.error(WRONG_PASSWORD, "密码不正确");
		}
		return Reply.item(loggedIn(user, "0", call));
	}

	/** userName → returnVal "true"; the user's sessions end. */
	private JsonObject logout(Call call) {
		JsonObject user = findUser(call.get("userName"));
		if (user == null) {
			return Reply.error(NO_ACCOUNT, "用户名不存在");
		}
		data.sessions.values().removeIf(Data.str(user, "userId")::equals);
		return Reply.value("true");
	}

	/**
	 * userName, userPassword, userEmail, ctsetSign → the new user, logged in, isFirstRegister "1".
	 * The automatic registration of a mobile number (ctsetSign 300, password = its last 6 digits)
	 * logs an existing account in instead.
	 */
	private JsonObject register(Call call) {
		String name = call.get("userName");
		String password = call.get("userPassword");
		String email = call.get("userEmail");
		if (name.isEmpty() || password.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "用户名和密码不能为空");
		}
		JsonObject user = findUser(name);
		if (user != null) {
			if ("300".equals(call.get("ctsetSign")) && Data.str(user, "userPassword").equals(password)) {
				return Reply.item(loggedIn(user, "0", call));
			}
			return Reply.error(ACCOUNT_EXISTS, "登陆账号已存在");
		}
		if (!email.isEmpty() && data.find("users", "userEmail", email) != null) {
			return Reply.error(EMAIL_EXISTS, "邮箱已经存在");
		}
		user = new JsonObject();
		user.addProperty("userId", String.valueOf(nextUserId()));
		user.addProperty("userName", name);
		user.addProperty("userPassword", password);
		user.addProperty("userMobile", name.matches("1\\d{10}") ? name : "");
		user.addProperty("userEmail", email);
		data.list("users").add(user);
		return Reply.item(loggedIn(user, "1", call));
	}

	/** The device report (IMSI, IMEI, MAC_ADDR, OS_NAME, MODEL, MDN...) is stored → returnVal "true", uuid = its number. */
	private JsonObject notify(Call call) {
		JsonObject report = new JsonObject();
		for (Map.Entry<String, String> p : call.params.entrySet()) {
			report.addProperty(p.getKey(), p.getValue());
		}
		data.list("deviceReports").add(report);
		JsonObject item = new JsonObject();
		item.addProperty("returnVal", "true");
		item.addProperty("uuid", String.valueOf(data.list("deviceReports").size()));
		return Reply.item(item);
	}

	/**
	 * userName (the pay-wallet account: an account name or mobile number) → returnVal "true",
	 * memberId, account, sesionId (domain.UserLoginResponseBody2); unknown → NO_ACCOUNT.
	 */
	private JsonObject yzfLogin(Call call) {
		JsonObject user = findUser(call.get("userName"));
		if (user == null) {
			return Reply.error(NO_ACCOUNT, "用户名不存在");
		}
		JsonObject login = loggedIn(user, "0", call);
		JsonObject item = new JsonObject();
		item.addProperty("returnVal", "true");
		item.addProperty("memberId", Data.str(login, "userId"));
		item.addProperty("account", Data.str(login, "userName"));
		item.addProperty("sesionId", Data.str(login, "sessionKey"));
		return Reply.item(item);
	}

	/**
	 * userName (the account at the sign-in service), fromType (qq, xinlang, 189...) → the user
	 * bound to that account, logged in; the first sign-in creates it (isFirstRegister "1").
	 */
	private JsonObject thirdPartyLogin(Call call) {
		String name = call.get("userName");
		String fromType = call.get("fromType");
		if (name.isEmpty() || fromType.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少第三方账号");
		}
		String bound = fromType + ":" + name;
		JsonObject user = data.find("users", "thirdParty", bound);
		if (user != null) {
			return Reply.item(loggedIn(user, "0", call));
		}
		user = new JsonObject();
		user.addProperty("userId", String.valueOf(nextUserId()));
		user.addProperty("userName", fromType + "_" + name);
		user.addProperty("userPassword", "");
		user.addProperty("thirdParty", bound);
		data.list("users").add(user);
		return Reply.item(loggedIn(user, "1", call));
	}

	/** userId → account, levelName, point (domain.UserUserInfo); unknown → NO_ACCOUNT. */
	private JsonObject userInfo(Call call) {
		JsonObject user = data.find("users", "userId", call.get("userId"));
		if (user == null) {
			return Reply.error(NO_ACCOUNT, "用户不存在");
		}
		JsonObject item = new JsonObject();
		item.addProperty("account", Data.str(user, "userName"));
		item.addProperty("levelName", user.has("levelName") ? Data.str(user, "levelName") : "普通会员");
		item.addProperty("point", user.has("point") ? Data.str(user, "point") : "0");
		return Reply.item(item);
	}

	private int nextUserId() {
		int last = 10000;
		for (JsonElement e : data.list("users")) {
			last = Math.max(last, Integer.parseInt(Data.str(e.getAsJsonObject(), "userId")));
		}
		return last + 1;
	}

	/** The user whose userName or userMobile this is, or null. */
	private JsonObject findUser(String name) {
		if (name.isEmpty()) {
			return null;
		}
		JsonObject user = data.find("users", "userName", name);
		return user != null ? user : data.find("users", "userMobile", name);
	}

	/**
	 * Starts a session and gives the fields of domain.UserLoginResponseBody that ClientContext
	 * keeps (returnVal "true", userId, sessionKey, userMobile, userName, isFirstRegister) plus
	 * userEmail for the web login page. The session key is also set as the JSESSIONID cookie,
	 * which the web logout page ends.
	 */
	private JsonObject loggedIn(JsonObject user, String isFirstRegister, Call call) {
		String sessionKey = UUID.randomUUID().toString().replace("-", "");
		data.sessions.put(sessionKey, Data.str(user, "userId"));
		call.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionKey + "; Path=/");
		JsonObject item = new JsonObject();
		item.addProperty("returnVal", "true");
		item.addProperty("userId", Data.str(user, "userId"));
		item.addProperty("userName", Data.str(user, "userName"));
		item.addProperty("userMobile", Data.str(user, "userMobile"));
		item.addProperty("userEmail", Data.str(user, "userEmail"));
		item.addProperty("sessionKey", sessionKey);
		item.addProperty("isFirstRegister", isFirstRegister);
		return item;
	}
}

/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The pages the app's WebViews load from it (ServerConfig + "/mobile/..."), built from the data.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class Pages implements HttpHandler {

	static final String PATH = "/mobile/";

	private final Data data;

	Pages(Data data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Call call = Call.read(exchange, "");
		String html;
		switch (exchange.getRequestURI().getPath()) {
		case "/mobile/index.jsp":
			html = home(call);
			break;
		case "/mobile/news_list.jsp":
			html = news();
			break;
		case "/mobile/login.jsp":
			html = login(call);
			break;
		case "/mobile/logintype/login_out.jsp":
			html = logout(call);
			break;
		case "/mobile/my_collection.jsp":
			html = collection(call);
			break;
		default:
			BackendServer.send(exchange, 404, "text/html;charset=UTF-8", page("404", "<p>页面不存在</p>"));
			return;
		}
		BackendServer.send(exchange, 200, "text/html;charset=UTF-8", html);
	}

	/** Home: m://home.com/<path> links (AppConfig Routes) open native screens; an http link and a tel: link. */
	private String home(Call call) {
		StringBuilder b = new StringBuilder("<ul>");
		b.append(link("m://home.com/index", "首页"));
		b.append(link("m://home.com/classification", "分类"));
		b.append(link("m://home.com/shoppingcart", "购物车"));
		b.append(link("m://home.com/more", "更多"));
		b.append("</ul><h2>热销商品</h2><ul>");
		for (JsonElement e : data.list("goods")) {
			JsonObject goods = e.getAsJsonObject();
			b.append(link("m://home.com/goods?goodsId=" + Data.str(goods, "goodsId"),
					Data.str(goods, "goodsName") + " ￥" + Data.str(goods, "shopPrice")));
		}
		b.append("</ul><h2>促销活动</h2><ul>");
		b.append(link("m://home.com/tuan/list", "团购"));
		b.append(link("m://home.com/simcardTuan/list", "终端团购"));
		b.append(link("m://home.com/spike/list", "秒杀"));
		b.append(link("m://home.com/auction/list", "竞拍"));
		b.append("</ul><ul>");
		b.append(link(call.base() + PATH + "news_list.jsp", "最新资讯"));
		b.append(link("tel:4000000000", "客服热线 400-000-0000"));
		return page("首页", b.append("</ul>").toString());
	}

	private String news() {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : data.list("news")) {
			JsonObject n = e.getAsJsonObject();
			b.append("<div><h3>").append(esc(Data.str(n, "title"))).append("</h3><small>")
					.append(esc(Data.str(n, "date"))).append("</small><p>")
					.append(esc(Data.str(n, "summary"))).append("</p></div>");
		}
		return page("资讯", b.toString());
	}

	/**
	 * The login form POSTs user.login to the API; on success its script hands LoginHelper.applyLogin
	 * its JSON (status "0", phoneNumber, email, userId, userName, sessionId) through window.wst.setAppLoginStatus,
	 * then opens m://person.com (redirect_type 0) or m://consult.com (redirect_type 1).
	 */
	private String login(Call call) {
		String next = "1".equals(call.get("redirect_type")) ? "m://consult.com" : "m://person.com";
		String body = "<form id=\"f\" onsubmit=\"return doLogin()\">"
				+ "<p><input name=\"userName\" placeholder=\"用户名/手机号\"></p>"
				+ "<p><input name=\"userPassword\" type=\"password\" placeholder=\"密码\"></p>"
				+ "<p><button type=\"submit\">登录</button></p></form><p id=\"tip\"></p>\n"
				+ "<script>\nfunction doLogin() {\n"
				+ " var f = document.getElementById('f');\n"
				+ " var x = new XMLHttpRequest();\n"
				+ " x.open('POST', '" + BackendServer.API_PATH + "', true);\n"
				+ " x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
				+ " x.onload = function() {\n"
				+ "  var r = JSON.parse(x.responseText);\n"
				+ "  if (r.code) { document.getElementById('tip').textContent = r.msg; return; }\n"
				+ "  var u = r.result.item[0];\n"
				+ "  var status = {status: '0', phoneNumber: u.userMobile, email: u.userEmail, userId: u.userId, userName: u.userName, sessionId: u.sessionKey};\n"
				+ "  if (window.wst) { window.wst.setAppLoginStatus(JSON.stringify(status)); }\n"
				+ "  location.href = '" + next + "';\n"
				+ " };\n"
				+ " x.send('method=user.login&ctsetSign=600&channelSign=112&userName=' + encodeURIComponent(f.userName.value)\n"
				+ "  + '&userPassword=' + encodeURIComponent(f.userPassword.value));\n"
				+ " return false;\n}\n</script>";
		return page("登录", body);
	}

	/**
	 * Ends the web session named by the JSESSIONID cookie, a sessionId parameter, or the body of
	 * the app's logout POST (the session id it kept from the login page).
	 */
	private String logout(Call call) {
		String session = call.get("sessionId");
		if (session.isEmpty()) {
			session = call.body.trim();
		}
		String cookies = call.exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String c : cookies.split(";\\s*")) {
				if (c.startsWith("JSESSIONID=")) {
					session = c.substring("JSESSIONID=".length());
				}
			}
		}
		boolean ended = data.sessions.remove(session) != null;
		return page("退出登录", ended ? "<p>您已退出登录</p>" : "<p>您尚未登录</p>");
	}

	/** memberId → the pages this member kept with userInfo.saveFavory. */
	private String collection(Call call) {
		String memberId = call.get("memberId");
		if (memberId.isEmpty()) {
			return page("我的收藏", "<p>请先登录</p>");
		}
		StringBuilder b = new StringBuilder();
		for (JsonElement e : data.list("favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (memberId.equals(Data.str(f, "userId"))) {
				b.append(link(Data.str(f, "url"), Data.str(f, "title")));
			}
		}
		return page("我的收藏", b.length() == 0 ? "<p>暂无收藏</p>" : "<ul>" + b + "</ul>");
	}

	private static String link(String href, String text) {
		return "<li><a href=\"" + esc(href) + "\">" + esc(text) + "</a></li>";
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + esc(title) + "</title></head>\n<body><h1>" + esc(title) + "</h1>\n"
				+ body + "\n</body></html>\n";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

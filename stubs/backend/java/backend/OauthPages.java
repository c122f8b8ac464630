/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The third-party sign-in pages that OauthActivity loads (a plain stand-in for the QQ, Weibo and
 * carrier-account sign-in services).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * /3rdapp/android/android_redirect.jsp (QQ), android_redirect_WB.jsp (Sina Weibo) and
 * android_redirect189.jsp (carrier account), ?methodTag=&action=. The page asks for the account at
 * that service; for methodTag 121333 it POSTs user.thirdPartyLogin (userName, fromType) and hands
 * the reply to the app's bridge: window.Android.invokeAndroid("121333", reply, ""). For
 * methodTag 441044 (follow, action addCare) it answers invokeAndroid("441044", "", "true").
 */
final class OauthPages implements HttpHandler {

	static final String PATH = "/3rdapp/";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Call call = Call.read(exchange, "");
		String fromType;
		switch (exchange.getRequestURI().getPath()) {
		case "/3rdapp/android/android_redirect.jsp":
			fromType = "qq";
			break;
		case "/3rdapp/android/android_redirect_WB.jsp":
			fromType = "xinlang";
			break;
		case "/3rdapp/android/android_redirect189.jsp":
			fromType = "189";
			break;
		default:
			BackendServer.send(exchange, 404, "text/plain;charset=UTF-8", "页面不存在");
			return;
		}
		String tag = call.get("methodTag");
		String script;
		if ("441044".equals(tag)) {
			script = " window.Android.invokeAndroid('441044', '', 'true');\n";
		} else {
			script = " var x = new XMLHttpRequest();\n"
					+ " x.open('POST', '" + BackendServer.API_PATH + "', true);\n"
					+ " x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
					+ " x.onload = function() {\n"
					+ "  window.Android.invokeAndroid('" + Pages.esc(tag) + "', x.responseText, '');\n"
					+ " };\n"
					+ " x.send('method=user.thirdPartyLogin&fromType=" + fromType
					+ "&userName=' + encodeURIComponent(document.getElementById('f').account.value));\n";
		}
		String html = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>授权登录</title></head>\n<body><h1>" + fromType + " 授权登录</h1>\n"
				+ "<form id=\"f\" onsubmit=\"return go()\"><p><input name=\"account\" placeholder=\"账号\"></p>"
				+ "<p><button type=\"submit\">授权并登录</button></p></form>\n"
				+ "<script>\nfunction go() {\n" + script + " return false;\n}\n</script>\n</body></html>\n";
		BackendServer.send(exchange, 200, "text/html;charset=UTF-8", html);
	}
}

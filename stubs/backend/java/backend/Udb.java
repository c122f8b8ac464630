/*
 * Test/start-time replacement for the carrier's identity service (UDB, the real one cannot be had):
 * the number of a SIM card by its IMSI, as the SOAP call behind API.properties "udbUrl" and as
 * the `method` udb.queryMobileNumByImsi of the shop's backend.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The number is the userMobile of the user whose imsi it is (data: users).
 * <ul>
 * <li>POST {@value #PATH}: the SOAP request of file.xml (DeviceNo, IMSI, StampTime, Extension,
 * Authencitator) → a SOAP reply with Result "0", DeviceNo and MDN; an unknown or missing IMSI gives
 * Result "1" and no MDN.</li>
 * <li>udb.queryMobileNumByImsi: IMSI → returnVal = the number; no IMSI → NO_PARAM, an unknown one
 * → UserHandler.NO_ACCOUNT.</li>
 * </ul>
 */
final class Udb implements HttpHandler {

	static final String PATH = "/udb";

	private final Data data;

	Udb(Data data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String number = number(data, field(request, "IMSI"));
		String reply = "<Result>" + (number == null ? "1" : "0") + "</Result><DeviceNo>" + field(request, "DeviceNo")
				+ "</DeviceNo>" + (number == null ? "" : "<MDN>" + number + "</MDN>");
		BackendServer.send(exchange, 200, "text/xml;charset=UTF-8",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body><QueryMDNByIMSIResponse>" + reply + "</QueryMDNByIMSIResponse></soap:Body></soap:Envelope>");
	}

	static JsonObject answer(Data data, String method, Call call) {
		if (!"udb.queryMobileNumByImsi".equals(method)) {
			return null;
		}
		if (call.get("IMSI").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少IMSI");
		}
		String number = number(data, call.get("IMSI"));
		return number == null ? Reply.error(UserHandler.NO_ACCOUNT, "没有该IMSI的号码") : Reply.value(number);
	}

	/** The number of the user with this IMSI, or null. */
	private static String number(Data data, String imsi) {
		JsonObject user = imsi.isEmpty() ? null : data.find("users", "imsi", imsi);
		return user == null ? null : Data.str(user, "userMobile");
	}

	private static String field(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}
}

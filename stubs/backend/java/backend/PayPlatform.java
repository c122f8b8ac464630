/*
 * Test/start-time replacement for the pay platform's order service (the real one cannot be had):
 * the SOAP call behind API.properties "generatedOrder". Billing: it creates the pay order but
 * signs nothing (the app's signature check of the reply fails), and it never reports a payment.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST {@value #PATH}order: the SOAP request of generatedOrderSaop.xml (its REQUEST XML escaped
 * inside the envelope) → a SOAP reply whose escaped RESPONSE carries RESPONSECODE "000000" and the
 * order (ORDERID = PARTNERORDERID + "a", the rest echoed, SIG empty); without PARTNERORDERID or
 * TXNAMOUNT, RESPONSECODE "010001".
 */
final class PayPlatform implements HttpHandler {

	static final String PATH = "/pay/";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		String orderId = field(request, "PARTNERORDERID");
		String amount = field(request, "TXNAMOUNT");
		StringBuilder response = new StringBuilder("<RESPONSE>");
		if (orderId.isEmpty() || amount.isEmpty()) {
			append(response, "RESPONSECODE", "010001");
			append(response, "RESPONSECONTENT", "订单号或金额为空");
		} else {
			append(response, "RESPONSECODE", "000000");
			append(response, "RESPONSECONTENT", "订单生成成功");
			append(response, "PARTNERID", field(request, "PARTNERID"));
			append(response, "PARTNERNAME", "网上营业厅");
			append(response, "PRODUCTNO", field(request, "PRODUCTNO"));
			append(response, "PARTNERORDERID", orderId);
			append(response, "ORDERID", orderId + "a");
			append(response, "TXNAMOUNT", amount);
			append(response, "RATING", "0");
			append(response, "GOODSNAME", field(request, "GOODSNAME"));
			append(response, "GOODSCOUNT", field(request, "GOODSCOUNT"));
			append(response, "SIG", "");
		}
		response.append("</RESPONSE>");
		String escaped = response.toString().replace("<", "&lt;").replace(">", "&gt;");
		BackendServer.send(exchange, 200, "text/xml;charset=UTF-8",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body><ns1:generatedOrderResponse xmlns:ns1=\"http://service.order.pay/\"><return>"
						+ escaped + "</return></ns1:generatedOrderResponse></soap:Body></soap:Envelope>");
	}

	private static String field(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	private static void append(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
	}
}

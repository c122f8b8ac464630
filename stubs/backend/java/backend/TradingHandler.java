/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "trading": orders and their checks (the order side is in Orders).
 */
package backend;

import com.google.gson.JsonObject;

final class TradingHandler implements GroupHandler {

	private final Data data;

	TradingHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "trading.getisPacks":
			return Sales.getisPacks(data, call);
		default:
			return Orders.answer(data, method, call);
		}
	}
}

/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "perpaid": prepaid recharge.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PerpaidHandler implements GroupHandler {

	private final Data data;

	PerpaidHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "perpaid.getPerpaids":
			return getPerpaids(call);
		case "perpaid.getType":
		case "perpaid.getFaceValue":
		case "perpaid.getRealPay":
		case "perpaid.savePerpaid":
			return Recharges.answer(data, method, call);
		default:
			return null;
		}
	}

	/**
	 * memberId, startIndex (from 1), maxNum → that many of the member's recharge records of list
	 * "perpaids" (perpaidNo, mobile, faceValue, createTime, status), newest first; itemCount on the
	 * first is the member's total.
	 */
	private JsonObject getPerpaids(Call call) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("perpaids")) {
			JsonObject p = e.getAsJsonObject();
			if (call.get("memberId").equals(Data.str(p, "userId"))) {
				mine.add(p);
			}
		}
		mine.sort((a, b) -> Data.str(b, "createTime").compareTo(Data.str(a, "createTime")));
		int start = call.get("startIndex").matches("\\d+") ? Math.max(1, Integer.parseInt(call.get("startIndex"))) : 1;
		int maxNum = call.get("maxNum").matches("\\d+") ? Integer.parseInt(call.get("maxNum")) : mine.size();
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (int i = start - 1; i < mine.size() && items.size() < maxNum; i++) {
			JsonObject item = new JsonObject();
			for (String key : new String[] { "perpaidNo", "mobile", "faceValue", "createTime", "status" }) {
				item.addProperty(key, Data.str(mine.get(i), key));
			}
			items.add(item);
		}
		return Reply.list(items, mine.size());
	}
}

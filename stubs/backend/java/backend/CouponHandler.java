/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "coupon": the member's hi coupons.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CouponHandler implements GroupHandler {

	private final Data data;

	CouponHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "coupon.getClientHiList":
			return clientHiList(call);
		case "coupon.getCzcCoupon":
			return Recharges.answer(data, method, call);
		default:
			return Campaign.answer(data, method, call);
		}
	}

	/**
	 * userId → the member's coupons of list "hiCoupons" not yet used by an order: id, name,
	 * money, endTime. No userId: an error.
	 */
	private JsonObject clientHiList(Call call) {
		if (call.get("userId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("hiCoupons")) {
			JsonObject c = e.getAsJsonObject();
			if (call.get("userId").equals(Data.str(c, "userId")) && !c.has("orderId")) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "id", "name", "money", "endTime" }) {
					item.addProperty(key, Data.str(c, key));
				}
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}
}

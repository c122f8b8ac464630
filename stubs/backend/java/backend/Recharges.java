/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Recharge: the "perpaid" calls of the recharge screens (PerpaidHandler hands them on) and the
 * recharge coupons of group "coupon".
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Data: perpaidTypes (czType, czTypeName), perpaidFaceValues (faceValueKey, faceValue, realPay =
 * what a member pays for it), czcCoupons (ids, userId, bonusMoney; used coupons get orderNo).
 * A saved recharge order goes to list "perpaids" (userId, perpaidNo, mobile, faceValue,
 * createTime, status; also payMoney, payType), so perpaid.getPerpaids lists it.
 */
final class Recharges {

	/** Status of an order saved for payment: the pay client (a billing stand-in) never pays it. */
	static final String UNPAID = "未支付";
	static final String DONE = "充值成功";

	private static final String MOBILE = "^(14|13|15|18)[0-9]{9}$";

	private Recharges() {
	}

	/** The recharge methods; null for any other method. */
	static JsonObject answer(Data data, String method, Call call) {
		switch (method) {
		case "perpaid.getType":
			return list(data, "perpaidTypes", "czType", "czTypeName");
		case "perpaid.getFaceValue":
			return list(data, "perpaidFaceValues", "faceValueKey", "faceValue");
		case "perpaid.getRealPay":
			return realPay(data, call);
		case "perpaid.savePerpaid":
			return savePerpaid(data, call);
		case "coupon.getCzcCoupon":
			return czcCoupon(data, call);
		default:
			return null;
		}
	}

	private static JsonObject list(Data data, String name, String... keys) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list(name)) {
			items.add(Simcards.copy(e.getAsJsonObject(), keys));
		}
		return Reply.list(items, items.size());
	}

	/** memberId, payValue (a face value) → discount = what the member pays; an unknown face value → an error. */
	private static JsonObject realPay(Data data, Call call) {
		JsonObject face = data.find("perpaidFaceValues", "faceValue", call.get("payValue"));
		if (face == null) {
			return Reply.error(Reply.NO_PARAM, "不支持的充值面值");
		}
		JsonObject item = new JsonObject();
		item.addProperty("discount", Data.str(face, "realPay"));
		return Reply.item(item);
	}

	/** memberId → the member's unused recharge coupons: ids, bonusMoney. */
	private static JsonObject czcCoupon(Data data, Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("czcCoupons")) {
			JsonObject c = e.getAsJsonObject();
			if (call.get("memberId").equals(Data.str(c, "userId")) && !c.has("orderNo")) {
				items.add(Simcards.copy(c, "ids", "bonusMoney"));
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * memberId, requestVal {"item":[{czType, phoneNumber, czMoney (a faceValueKey), payMoney,
	 * czNumber, payType}]}; v "3": the order is kept unpaid and answered as orderNo (ending in
	 * "_A"), payMoney (the face value's realPay; another payMoney is refused). With ids (v "4"):
	 * the member's unused coupon of that face value pays it all: the coupon is used, the order
	 * is done at once and requestVal "true" answered.
	 */
	private static JsonObject savePerpaid(Data data, Call call) {
		String memberId = call.get("memberId");
		if (memberId.isEmpty() || data.find("users", "userId", memberId) == null) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		JsonObject order;
		try {
			order = JsonParser.parseString(call.get("requestVal")).getAsJsonObject().getAsJsonArray("item").get(0)
					.getAsJsonObject();
		} catch (RuntimeException e) {
			return Reply.error(Reply.NO_PARAM, "订单数据格式错误");
		}
		String mobile = Data.str(order, "phoneNumber");
		if (!mobile.matches(MOBILE)) {
			return Reply.error(Reply.NO_PARAM, "充值号码不正确");
		}
		JsonObject face = data.find("perpaidFaceValues", "faceValueKey", Data.str(order, "czMoney"));
		if (face == null) {
			return Reply.error(Reply.NO_PARAM, "不支持的充值面值");
		}
		String ids = call.get("ids");
		JsonObject coupon = null;
		if (!ids.isEmpty()) {
			coupon = data.find("czcCoupons", "ids", ids);
			if (coupon == null || !memberId.equals(Data.str(coupon, "userId")) || coupon.has("orderNo")
					|| !Data.str(coupon, "bonusMoney").equals(Data.str(face, "faceValue"))) {
				return Reply.error(Reply.FAILED, "优惠券不可用");
			}
		} else if (!amount(Data.str(order, "payMoney")).equals(amount(Data.str(face, "realPay")))) {
			return Reply.error(Reply.FAILED, "支付金额不正确");
		}
		String orderNo = "CZ" + System.currentTimeMillis() + data.list("perpaids").size() + "_A";
		JsonObject saved = new JsonObject();
		saved.addProperty("userId", memberId);
		saved.addProperty("perpaidNo", orderNo);
		saved.addProperty("mobile", mobile);
		saved.addProperty("faceValue", Data.str(face, "faceValue"));
		saved.addProperty("createTime", Times.now());
		saved.addProperty("payMoney", coupon != null ? "0" : Data.str(face, "realPay"));
		saved.addProperty("payType", Data.str(order, "payType"));
		saved.addProperty("status", coupon != null ? DONE : UNPAID);
		data.list("perpaids").add(saved);
		JsonObject item = new JsonObject();
		if (coupon != null) {
			coupon.addProperty("orderNo", orderNo);
			item.addProperty("requestVal", "true");
		} else {
			item.addProperty("orderNo", orderNo);
			item.addProperty("payMoney", Data.str(face, "realPay"));
		}
		return Reply.item(item);
	}

	private static BigDecimal amount(String text) {
		try {
			return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ONE.negate();
		}
	}
}

/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The order side: regions, pay types and saving orders of group "trading" (TradingHandler hands
 * them on), and the order-side calls of the other groups (freight of "shop", discounts of
 * "activity", addresses of "userInfo", prepaid cards of "simcardinfo"), which those groups'
 * handlers hand on here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Orders {

	/** Order amounts from this sum on get the freight back as preferential freight. */
	static final BigDecimal FREE_FREIGHT_FROM = new BigDecimal("199");

	private Orders() {
	}

	/** The trading methods of the order side, or null for another method. */
	static JsonObject answer(Data data, String method, Call call) {
		switch (method) {
		case "trading.getProvinceList":
			return regions(data, "province", null);
		case "trading.getCityList":
			return regions(data, "city", call.get("provinceCode"));
		case "trading.getAreaList":
			return regions(data, "area", call.get("cityCode"));
		case "trading.getPayType":
			return payTypes(data, call);
		case "trading.saveOrder":
			return saveOrder(data, call, false);
		case "trading.saveDLBOrder":
			return saveOrder(data, call, true);
		case "trading.saveClientOrder":
			return saveClientOrder(data, call);
		case "trading.changeSimcardBulkbuyInfo":
			return Reply.value(data.find("orders", "orderId", call.get("orderId")) != null ? "true" : "false");
		default:
			return null;
		}
	}

	/**
	 * The regions of list "regions" of one level ("province", "city", "area") under the parent
	 * code (none for provinces): departmentName, departmentCode. No such region: an empty list.
	 */
	private static JsonObject regions(Data data, String level, String parent) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("regions")) {
			JsonObject r = e.getAsJsonObject();
			if (level.equals(Data.str(r, "level")) && (parent == null || parent.equals(Data.str(r, "parent")))) {
				JsonObject item = new JsonObject();
				item.addProperty("departmentName", Data.str(r, "name"));
				item.addProperty("departmentCode", Data.str(r, "code"));
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * goodsId (comma-separated), orderType, userId → the pay types of list "payTypes" allowed for
	 * that order type (an entry's "notFor" lists the order types it is not offered for): payValue,
	 * payCode. No user or no goods: an error.
	 */
	private static JsonObject payTypes(Data data, Call call) {
		if (call.get("userId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		if (call.get("goodsId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "没有商品");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("payTypes")) {
			JsonObject p = e.getAsJsonObject();
			if (!Arrays.asList(Data.str(p, "notFor").split(",")).contains(call.get("orderType"))) {
				JsonObject item = new JsonObject();
				item.addProperty("payValue", Data.str(p, "payValue"));
				item.addProperty("payCode", Data.str(p, "payCode"));
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * resultCode, hbNumber, requestVal {"order":[{…}], "orderline":[…] or "simcard":[…],
	 * "orderInvoice":[{…}], "answerSweepstakes":[{"answerid":"id1,id2"}] or null} → the order is
	 * kept in list "orders" (so userInfo.getOrdersList lists it) and its orderId answered. The
	 * member, consignee, mobile and region are required, and at least one line; an ordinary
	 * goods line's goods must exist; a coupon must be the member's and unused, and is then used by
	 * this order. saveDLBOrder keeps the order as a combined one.
	 */
	private static JsonObject saveOrder(Data data, Call call, boolean combined) {
		JsonObject request;
		try {
			request = JsonParser.parseString(call.get("requestVal")).getAsJsonObject();
		} catch (RuntimeException e) {
			return Reply.error(Reply.NO_PARAM, "订单数据格式错误");
		}
		JsonObject order = first(request, "order");
		if (order == null || Data.str(order, "memberId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		for (String key : new String[] { "name", "mobile", "departmentCode" }) {
			if (Data.str(order, key).isEmpty()) {
				return Reply.error(Reply.NO_PARAM, "收货人信息不完整");
			}
		}
		boolean simcard = request.has("simcard");
		JsonArray lines = simcard ? request.getAsJsonArray("simcard") : request.getAsJsonArray("orderline");
		if (lines == null || lines.size() == 0) {
			return Reply.error(Reply.NO_PARAM, "订单没有商品");
		}
		JsonArray orderlines = new JsonArray();
		for (JsonElement e : lines) {
			JsonObject line = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			if (simcard) {
				row.addProperty("goodsName", "合约计划订单");
				row.addProperty("goodsNum", "1");
			} else {
				JsonObject goods = data.find("goods", "goodsId", Data.str(line, "sourceId"));
				if (goods == null && "1".equals(Data.str(line, "sourceType"))) {
					return Reply.error(Reply.FAILED, "商品不存在: " + Data.str(line, "sourceId"));
				}
				row.addProperty("goodsName", Data.str(line, "sourceName"));
				row.addProperty("goodsNum", Data.str(line, "quantity"));
				row.addProperty("goodsPrice", goods == null ? "" : Data.str(goods, "shopPrice"));
			}
			row.add("gifts", new JsonArray());
			orderlines.add(row);
		}
		List<JsonObject> coupons = new ArrayList<JsonObject>();
		JsonObject answer = first(request, "answerSweepstakes");
		if (answer != null && !Data.str(answer, "answerid").isEmpty()) {
			for (String id : Data.str(answer, "answerid").split(",")) {
				JsonObject coupon = data.find("hiCoupons", "id", id);
				if (coupon == null || !Data.str(order, "memberId").equals(Data.str(coupon, "userId"))
						|| coupon.has("orderId")) {
					return Reply.error(Reply.FAILED, "hi券不可用: " + id);
				}
				coupons.add(coupon);
			}
		}
		String orderId = nextOrderId(data);
		JsonObject taken = simcard ? Simcards.takeNumbers(data, lines, orderId, Data.str(order, "memberId")) : null;
		if (taken != null) {
			return taken;
		}
		JsonObject saved = new JsonObject();
		saved.addProperty("orderId", orderId);
		saved.addProperty("userId", Data.str(order, "memberId"));
		String type = Data.str(order, "orderType");
		saved.addProperty("orderType", simcard ? "simcard" : "bulkBuy".equals(type) ? "tuan" : "normal");
		saved.addProperty("orderStatus", "0");
		String pay = Data.str(order, "actualPay");
		saved.addProperty("actualPrice", new BigDecimal(pay.isEmpty() ? "0" : pay).setScale(2, RoundingMode.HALF_UP).toPlainString());
		saved.addProperty("accessDate", Times.now());
		saved.add("order", order);
		saved.add("orderlines", orderlines);
		saved.add("orderInvoice", first(request, "orderInvoice"));
		saved.addProperty("resultCode", call.get("resultCode"));
		saved.addProperty("hbNumber", call.get("hbNumber"));
		saved.addProperty("combined", combined);
		JsonArray couponIds = new JsonArray();
		for (JsonObject coupon : coupons) {
			coupon.addProperty("orderId", orderId);
			couponIds.add(Data.str(coupon, "id"));
		}
		saved.add("coupons", couponIds);
		data.list("orders").add(saved);
		JsonObject item = new JsonObject();
		item.addProperty("orderId", orderId);
		return Reply.item(item);
	}

	/** requestVal {"item":[{…}]}: the pay app's order kept in list "clientOrders", returnVal "true". */
	private static JsonObject saveClientOrder(Data data, Call call) {
		try {
			data.list("clientOrders").add(first(JsonParser.parseString(call.get("requestVal")).getAsJsonObject(), "item"));
			return Reply.value("true");
		} catch (RuntimeException e) {
			return Reply.value("false");
		}
	}

	private static String nextOrderId(Data data) {
		long max = 2013000000L;
		for (JsonElement e : data.list("orders")) {
			try {
				max = Math.max(max, Long.parseLong(Data.str(e.getAsJsonObject(), "orderId")));
			} catch (NumberFormatException ignored) {
				// an id that is not a number does not count
			}
		}
		return String.valueOf(max + 1);
	}

	private static JsonObject first(JsonObject request, String key) {
		JsonElement e = request.get(key);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonArray()) {
			return e.getAsJsonArray().size() == 0 ? null : e.getAsJsonArray().get(0).getAsJsonObject();
		}
		return e.getAsJsonObject();
	}

	/**
	 * shop.getDeliTypePrice: type ("2" cash on delivery, else "1"), goodsPrice, deplementCode →
	 * deplementCode, actualFreight (list "freight": by type, or its default), preferentialFreight
	 * (the whole freight from FREE_FREIGHT_FROM on, else 0.00). No region: an error.
	 */
	static JsonObject deliTypePrice(Data data, Call call) {
		if (call.get("deplementCode").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请选择地址");
		}
		JsonObject rule = data.find("freight", "type", call.get("type"));
		if (rule == null) {
			rule = data.find("freight", "type", "default");
		}
		BigDecimal freight = new BigDecimal(Data.str(rule, "freight"));
		BigDecimal price = new BigDecimal(call.get("goodsPrice").isEmpty() ? "0" : call.get("goodsPrice"));
		JsonObject item = new JsonObject();
		item.addProperty("deplementCode", call.get("deplementCode"));
		item.addProperty("actualFreight", freight.setScale(2).toPlainString());
		item.addProperty("preferentialFreight", (price.compareTo(FREE_FREIGHT_FROM) >= 0 ? freight : BigDecimal.ZERO).setScale(2).toPlainString());
		return Reply.list(new ArrayList<JsonObject>(Arrays.asList(item)), 1);
	}

	/** shop.getMiaoshaDeliPrice / shop.getBulkDeliPrice: deliPay "1" (freight is charged). */
	static JsonObject deliPay() {
		JsonObject item = new JsonObject();
		item.addProperty("deliPay", "1");
		return Reply.item(item);
	}

	/**
	 * activity.getActGoodsDiscount: goodsIds, quactities (comma-separated, in step) → requestVal,
	 * the sum of each goods' "discount" (per piece, list "goods") times its quantity.
	 */
	static JsonObject actGoodsDiscount(Data data, Call call) {
		String[] ids = call.get("goodsIds").split(",");
		String[] counts = call.get("quactities").split(",");
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < ids.length; i++) {
			JsonObject goods = data.find("goods", "goodsId", ids[i]);
			if (goods != null && goods.has("discount") && i < counts.length) {
				sum = sum.add(new BigDecimal(Data.str(goods, "discount")).multiply(new BigDecimal(counts[i])));
			}
		}
		return requestVal(sum.setScale(2).toPlainString());
	}

	/** activity.getHuaWeiPhoneDiscount: bulkId, goodsId → requestVal, that goods' "discount" or 0.00. */
	static JsonObject huaWeiPhoneDiscount(Data data, Call call) {
		JsonObject goods = data.find("goods", "goodsId", call.get("goodsId"));
		return requestVal(goods != null && goods.has("discount") ? Data.str(goods, "discount") : "0.00");
	}

	/** simcardinfo.isElectronicPrepaidCard: goodsIds → requestVal "true" when one of them is marked electronicPrepaid. */
	static JsonObject electronicPrepaidCard(Data data, Call call) {
		for (String id : call.get("goodsIds").split(",")) {
			JsonObject goods = data.find("goods", "goodsId", id);
			if (goods != null && "true".equals(Data.str(goods, "electronicPrepaid"))) {
				return requestVal("true");
			}
		}
		return requestVal("false");
	}

	/**
	 * userInfo.getAddress: userId, pageNo (from 1; "0" counts as 1), maxNum → the member's
	 * addresses of list "addresses", first saved first; no userId → an error (not logged in).
	 */
	static JsonObject getAddress(Data data, Call call) {
		if (call.get("userId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("addresses")) {
			if (call.get("userId").equals(Data.str(e.getAsJsonObject(), "memberId"))) {
				mine.add(e.getAsJsonObject().deepCopy());
			}
		}
		int max = call.get("maxNum").isEmpty() ? 5 : Integer.parseInt(call.get("maxNum"));
		int page = call.get("pageNo").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.get("pageNo")));
		int from = Math.min(mine.size(), (page - 1) * max);
		return Reply.list(new ArrayList<JsonObject>(mine.subList(from, Math.min(mine.size(), from + max))), mine.size());
	}

	/**
	 * userInfo.saveAddress: requestVal {"item":[{memberId, consignee, address, zipcode, mobile,
	 * email, departmentCode…}]} → returnVal the new addressId; the same address already saved
	 * for the member, or no member → returnVal "0".
	 */
	static JsonObject saveAddress(Data data, Call call) {
		JsonObject address;
		try {
			address = first(JsonParser.parseString(call.get("requestVal")).getAsJsonObject(), "item");
		} catch (RuntimeException e) {
			return Reply.value("0");
		}
		if (address == null || Data.str(address, "memberId").isEmpty()) {
			return Reply.value("0");
		}
		for (JsonElement e : data.list("addresses")) {
			JsonObject saved = e.getAsJsonObject();
			boolean same = true;
			for (String key : new String[] { "memberId", "consignee", "address", "zipcode", "mobile", "email", "departmentCode" }) {
				same &= Data.str(saved, key).equals(Data.str(address, key));
			}
			if (same) {
				return Reply.value("0");
			}
		}
		String id = String.valueOf(data.list("addresses").size() + 1);
		address.addProperty("addressId", id);
		data.list("addresses").add(address);
		return Reply.value(id);
	}

	private static JsonObject requestVal(String value) {
		JsonObject item = new JsonObject();
		item.addProperty("requestVal", value);
		return Reply.item(item);
	}
}

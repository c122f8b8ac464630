/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Contract phones and numbers: the calls of group "simcardinfo" for the contract-plan screens,
 * group "simcard", the phone reservation of group "activity", and the number check of a SIM-card
 * order (Orders.saveOrder).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Data: simcardDeplements (departmentCode, departmentName, nodeLevel "2" province / "3" city,
 * parentCode), phonePackages (packageId, departmentCode and the fields of domain.SimcardInfo /
 * SimcardSimcardList), simcardNumbers (simcardId, simcardNum, departmentCode, simcardSection,
 * simcardVIP "1" = VIP, simcardPayType "1" prepaid / "2" postpaid, preStore), simcardSections
 * (propertyKey, propertyValue), simcardPayTypes (payTypeKey, payTypeValue). Written while running:
 * a number taken by an order gets orderId and memberId; huaweiReservations (memberId, time).
 */
final class Simcards {

	/** A number already taken by another order. */
	static final String NUMBER_TAKEN = "60101";

	private static final String[] PACKAGE_FIELDS = { "departmentCode", "packageId", "packageTypeId", "packagePrice",
			"monthPrice", "terminalGoodsId", "terminalName", "terminalPrice", "GoodsMiddleImg", "packageTypeArea",
			"givenMoney", "mincostMonth", "receiveMonth", "timeInNet", "phoneInvoice", "moneyInvoice", "chargesId",
			"packageBrand" };
	private static final String[] NUMBER_FIELDS = { "simcardId", "simcardNum", "simcardSection", "simcardVIP",
			"simcardPayType", "preStore" };

	private Simcards() {
	}

	/** The contract-plan methods of "simcardinfo" and "simcard"; null for any other method. */
	static JsonObject answer(Data data, String method, Call call) {
		switch (method) {
		case "simcardinfo.getDeplement":
			return copies(data.list("simcardDeplements"), "departmentCode", "departmentName", "nodeLevel", "parentCode");
		case "simcardinfo.getPhonePackageList":
			return packageList(data, call);
		case "simcardinfo.getInfo":
			return info(data, call);
		case "simcardinfo.getMobileList":
			return mobileList(data, call, call.get("cityCode"));
		case "simcard.getMobileList":
			return mobileList(data, call, call.get("deplementCode"));
		case "simcardinfo.getSections":
			return copies(data.list("simcardSections"), "propertyKey", "propertyValue");
		case "simcardinfo.getPayTypes":
			return copies(data.list("simcardPayTypes"), "payTypeKey", "payTypeValue");
		default:
			return null;
		}
	}

	/** deplementCode, pageNo (from 1), maxNum → that page of the city's packages; itemCount = the city's total. */
	private static JsonObject packageList(Data data, Call call) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("phonePackages")) {
			JsonObject p = e.getAsJsonObject();
			if (call.get("deplementCode").equals(Data.str(p, "departmentCode"))) {
				all.add(withImage(copy(p, PACKAGE_FIELDS), call));
			}
		}
		return Reply.list(Catalog.page(all, call.get("pageNo"), call.get("maxNum")), all.size());
	}

	/**
	 * packageId → that package; without a packageId, goodsId → the first package of that handset.
	 * None → an error.
	 */
	private static JsonObject info(Data data, Call call) {
		String packageId = call.get("packageId");
		JsonObject p = packageId.isEmpty() || "null".equals(packageId) ? data.find("phonePackages", "terminalGoodsId",
				call.get("goodsId")) : data.find("phonePackages", "packageId", packageId);
		if (p == null) {
			return Reply.error("60100", "没有该合约套餐");
		}
		return Reply.item(withImage(copy(p, PACKAGE_FIELDS), call));
	}

	/**
	 * The free numbers of a city (empty: of every city), optionally of a section (the number's
	 * first digits, section = a propertyKey) and a pay type; pageNo (from 1), maxNum.
	 */
	private static JsonObject mobileList(Data data, Call call, String cityCode) {
		String section = call.get("section");
		String payType = call.get("payType");
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("simcardNumbers")) {
			JsonObject n = e.getAsJsonObject();
			if (!n.has("orderId") && (cityCode.isEmpty() || cityCode.equals(Data.str(n, "departmentCode")))
					&& Data.str(n, "simcardNum").startsWith(section)
					&& (payType.isEmpty() || payType.equals(Data.str(n, "simcardPayType")))) {
				all.add(copy(n, NUMBER_FIELDS));
			}
		}
		return Reply.list(Catalog.page(all, call.get("pageNo"), call.get("maxNum")), all.size());
	}

	/**
	 * Orders.saveOrder, SIM-card lines (simcardId): every number must exist and still be free;
	 * then they are taken by this order. The error, or null when the numbers were taken.
	 */
	static JsonObject takeNumbers(Data data, JsonArray lines, String orderId, String memberId) {
		List<JsonObject> numbers = new ArrayList<JsonObject>();
		for (JsonElement e : lines) {
			JsonObject n = data.find("simcardNumbers", "simcardId", Data.str(e.getAsJsonObject(), "simcardId"));
			if (n == null) {
				return Reply.error(Reply.NO_PARAM, "号码不存在");
			}
			if (n.has("orderId")) {
				return Reply.error(NUMBER_TAKEN, "号码" + Data.str(n, "simcardNum") + "已被选走，请重新选号");
			}
			numbers.add(n);
		}
		for (JsonObject n : numbers) {
			n.addProperty("orderId", orderId);
			n.addProperty("memberId", memberId);
		}
		return null;
	}

	/**
	 * activity.huaweiPhoneReservation: memberId → requestVal "10,预约成功" and the reservation
	 * kept in list "huaweiReservations"; already reserved → "11,您已经预约过了"; no member → "12,请先登录".
	 */
	static JsonObject reserve(Data data, Call call) {
		String memberId = call.get("memberId");
		String result;
		if (memberId.isEmpty() || "null".equals(memberId)) {
			result = "12,请先登录";
		} else if (data.find("huaweiReservations", "memberId", memberId) != null) {
			result = "11,您已经预约过了";
		} else {
			JsonObject r = new JsonObject();
			r.addProperty("memberId", memberId);
			r.addProperty("time", Times.now());
			data.list("huaweiReservations").add(r);
			result = "10,预约成功";
		}
		JsonObject item = new JsonObject();
		item.addProperty("requestVal", result);
		return Reply.item(item);
	}

	/** The handset picture as a full URL of this server. */
	private static JsonObject withImage(JsonObject item, Call call) {
		item.addProperty("GoodsMiddleImg", call.url(Data.str(item, "GoodsMiddleImg")));
		return item;
	}

	private static JsonObject copies(JsonArray list, String... keys) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : list) {
			items.add(copy(e.getAsJsonObject(), keys));
		}
		return Reply.list(items, items.size());
	}

	static JsonObject copy(JsonObject from, String... keys) {
		JsonObject item = new JsonObject();
		for (String key : keys) {
			item.addProperty(key, Data.str(from, key));
		}
		return item;
	}
}

/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * What the group-buy, auction and flash-sale groups share: a sale of the data file as an answer
 * item, its state against the server clock, sorting and paging; and the member's purchase checks
 * of these sales and the presales (methods of the userInfo and trading groups).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Sales {

	private Sales() {
	}

	/**
	 * A copy of a sale of the data file: its times (possibly "now+2h") as times of the server
	 * clock, its pictures (paths starting with /) as URLs of this server.
	 */
	static JsonObject item(JsonObject sale, Call call) {
		JsonObject item = new JsonObject();
		for (Map.Entry<String, JsonElement> e : sale.entrySet()) {
			if (!e.getValue().isJsonPrimitive()) {
				continue;
			}
			String value = e.getValue().getAsString();
			item.addProperty(e.getKey(), value.startsWith("/") ? call.url(value) : Times.render(value));
		}
		return item;
	}

	/** The time field of a sale as a time of the server clock, comparable as text. */
	static String time(JsonObject sale, String key) {
		return Times.render(Data.str(sale, key));
	}

	/** True when the time field has come (is not after the server clock). */
	static boolean begun(JsonObject sale, String key) {
		return time(sale, key).compareTo(Times.now()) <= 0;
	}

	/** The sales of a list that match, as items sorted by a field (orderDirec "desc" or else ascending), paged. */
	static JsonObject list(Data data, String name, Predicate<JsonObject> filter, Call call, String defaultOrder) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.list(name)) {
			if (filter.test(e.getAsJsonObject())) {
				found.add(item(e.getAsJsonObject(), call));
			}
		}
		String order = call.get("orderName").isEmpty() ? defaultOrder : call.get("orderName");
		Comparator<JsonObject> c = Comparator.comparing(o -> Data.str(o, order));
		found.sort("desc".equals(call.get("orderDirec")) ? c.reversed() : c);
		List<JsonObject> page = Catalog.page(found, call.get("startIndex"), call.get("maxNum"));
		return Reply.list(page, found.size());
	}

	/** A price as the data file writes them, e.g. 1000 → "1000.00". */
	static String price(double value) {
		return String.format("%.2f", value);
	}

	static double number(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * tuanId, memberId → returnVal "true" when the member may join that group buy, "false" when
	 * already bought (list "tuanBuys" {bulkBuyId, memberId}, or an order of list "orders" with that
	 * bulkId); an unknown group buy → an error.
	 */
	static JsonObject tuanCountNum(Data data, Call call) {
		String tuanId = call.get("tuanId");
		String memberId = call.get("memberId");
		if (data.find("tuans", "bulkBuyId", tuanId) == null) {
			return Reply.error(TuanHandler.NO_TUAN, "暂无团购信息");
		}
		for (JsonElement e : data.list("tuanBuys")) {
			JsonObject b = e.getAsJsonObject();
			if (tuanId.equals(Data.str(b, "bulkBuyId")) && memberId.equals(Data.str(b, "memberId"))) {
				return Reply.value("false");
			}
		}
		for (JsonElement e : data.list("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (tuanId.equals(Data.str(o, "bulkId")) && memberId.equals(Data.str(o, "userId"))) {
				return Reply.value("false");
			}
		}
		return Reply.value("true");
	}

	/**
	 * spikeId, memberId → returnVal "false" when the member already bought that flash sale (list
	 * "memberSpikes", spikeNo = spikeId), else "true".
	 */
	static JsonObject isCountineSpike(Data data, Call call) {
		for (JsonElement e : data.list("memberSpikes")) {
			JsonObject b = e.getAsJsonObject();
			if (call.get("spikeId").equals(Data.str(b, "spikeNo")) && call.get("memberId").equals(Data.str(b, "userId"))) {
				return Reply.value("false");
			}
		}
		return Reply.value("true");
	}

	/**
	 * goodsId, memberId, buyNum → returnVal "true" when today's purchases of a presale goods by
	 * the member (list "presellBuys" {memberId, goodsId, buyNum, day}) plus buyNum stay within its
	 * dayLimit (list "presellLimits" {goodsId, dayLimit}); goods without a limit → "true".
	 */
	static JsonObject checkLimitedGoods(Data data, Call call) {
		JsonObject limit = data.find("presellLimits", "goodsId", call.get("goodsId"));
		if (limit == null) {
			return Reply.value("true");
		}
		int bought = presellBoughtToday(data, call.get("memberId"), call.get("goodsId"), false);
		int want = call.get("buyNum").matches("\\d+") ? Integer.parseInt(call.get("buyNum")) : 1;
		return Reply.value(String.valueOf(bought + want <= Integer.parseInt(Data.str(limit, "dayLimit"))));
	}

	/** Today's presale purchases of a goods by a member (gift packs only, or all). */
	private static int presellBoughtToday(Data data, String memberId, String goodsId, boolean packs) {
		String today = Times.now().substring(0, 10);
		int n = 0;
		for (JsonElement e : data.list("presellBuys")) {
			JsonObject b = e.getAsJsonObject();
			if (memberId.equals(Data.str(b, "memberId")) && goodsId.equals(Data.str(b, "goodsId"))
					&& Times.render(Data.str(b, "day")).startsWith(today)
					&& (!packs || "true".equals(Data.str(b, "pack")))) {
				n += Integer.parseInt(Data.str(b, "buyNum"));
			}
		}
		return n;
	}

	/**
	 * trading.getisPacks: goodId, memberId → returnVal "true" while the member's gift packs of
	 * that presale goods bought today (list "presellBuys", pack "true") stay below its
	 * packDayLimit (list "presellLimits"); goods without a limit → "true".
	 */
	static JsonObject getisPacks(Data data, Call call) {
		JsonObject limit = data.find("presellLimits", "goodsId", call.get("goodId"));
		if (limit == null || Data.str(limit, "packDayLimit").isEmpty()) {
			return Reply.value("true");
		}
		int bought = presellBoughtToday(data, call.get("memberId"), call.get("goodId"), true);
		return Reply.value(String.valueOf(bought < Integer.parseInt(Data.str(limit, "packDayLimit"))));
	}
}

/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "tuan": group buys of list "tuans" (SIM-card group buys are those with a phonePackageId).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TuanHandler implements GroupHandler {

	/** No group buy with that id. */
	static final String NO_TUAN = "60101";

	private final Data data;

	TuanHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "tuan.getSortInfo":
			return Sales.list(data, "tuans", t -> !simcard(t) && Sales.begun(t, "bulkBegin"), call, "bulkBegin");
		case "tuan.getForecastList":
			return Sales.list(data, "tuans", t -> !simcard(t) && !Sales.begun(t, "bulkBegin"), call, "bulkBegin");
		case "tuan.getSimcardSortInfo":
			return Sales.list(data, "tuans", TuanHandler::simcard, call, "bulkBegin");
		case "tuan.getCardForecastList":
			return Sales.list(data, "tuans", t -> simcard(t) && !Sales.begun(t, "bulkBegin"), call, "bulkBegin");
		case "tuan.getInfo":
			return getInfo(call);
		case "tuan.getOldBulkInfo":
			return getOldBulkInfo(call);
		case "tuan.getActivitytInfoByActivityGroupId":
			return Sales.list(data, "marketingActivities",
					a -> Data.str(a, "activityGroupId").equals(call.get("activityGroupId")), call, "bulkBegin");
		case "tuan.getActivityInfo":
			return getActivityInfo(call);
		case "tuan.validateBuyQualification":
			return validateBuyQualification(call);
		default:
			return null;
		}
	}

	static boolean simcard(JsonObject tuan) {
		return !Data.str(tuan, "phonePackageId").isEmpty();
	}

	/** bulkBuyId → that group buy (normal or SIM-card, whatever its time). */
	private JsonObject getInfo(Call call) {
		if (call.get("bulkBuyId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 bulkBuyId");
		}
		JsonObject tuan = data.find("tuans", "bulkBuyId", call.get("bulkBuyId"));
		if (tuan == null) {
			return Reply.error(NO_TUAN, "暂无团购信息");
		}
		return Reply.item(Sales.item(tuan, call));
	}

	/**
	 * startIndex, maxNum, orderDirec → the normal group buys that have ended, in the fields of
	 * domain.TuanGoods (GOODSNAME, GOODSPRCE, BULKBUYPRICE, TOTALBUYNUM, BULKEND, GOODSPIC...).
	 */
	private JsonObject getOldBulkInfo(Call call) {
		List<JsonObject> ended = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("tuans")) {
			JsonObject t = e.getAsJsonObject();
			if (!simcard(t) && Sales.begun(t, "bulkEnd")) {
				JsonObject item = new JsonObject();
				item.addProperty("GOODSNAME", Data.str(t, "goodsName"));
				item.addProperty("GOODSPRCE", Data.str(t, "goodsPrice"));
				item.addProperty("BULKBUYPRICE", Data.str(t, "bulkBuyPrice"));
				item.addProperty("TOTALBUYNUM", Data.str(t, "totalBuyNum"));
				item.addProperty("TOTALBUYPEOPLE", Data.str(t, "totalBuyNum"));
				item.addProperty("BULKEND", Sales.time(t, "bulkEnd"));
				item.addProperty("GOODSPIC", call.url(Data.str(t, "goodsPic")));
				ended.add(item);
			}
		}
		ended.sort((a, b) -> "asc".equals(call.get("orderDirec"))
				? Data.str(a, "BULKEND").compareTo(Data.str(b, "BULKEND"))
				: Data.str(b, "BULKEND").compareTo(Data.str(a, "BULKEND")));
		List<JsonObject> page = Catalog.page(ended, call.get("startIndex"), call.get("maxNum"));
		for (int i = 0; i < page.size(); i++) {
			page.get(i).addProperty("ROWNUM_", String.valueOf(i + 1));
		}
		return Reply.list(page, ended.size());
	}

	/**
	 * A marketing activity of list "marketingActivities" (activityGroupId, activityType "1" group
	 * buy / "2" flash sale, bulkBuyId: the tuans/spikes id, goods, prices, bulkBegin, bulkEnd,
	 * countinueBuyNum...), by bulkBuyId and activityGroupId.
	 */
	private JsonObject activity(Call call, String idKey) {
		for (JsonElement e : data.list("marketingActivities")) {
			JsonObject a = e.getAsJsonObject();
			if (Data.str(a, "bulkBuyId").equals(call.get(idKey))
					&& Data.str(a, "activityGroupId").equals(call.get("activityGroupId"))) {
				return a;
			}
		}
		return null;
	}

	/** bulkBuyId, activityGroupId → that marketing activity. */
	private JsonObject getActivityInfo(Call call) {
		JsonObject a = activity(call, "bulkBuyId");
		if (a == null) {
			return Reply.error(NO_TUAN, "暂无活动信息");
		}
		return Reply.item(Sales.item(a, call));
	}

	/**
	 * userId, activityGroupId, tuanId → returnVal "true" when the activity is running (begun, not
	 * ended, some left) and the member has not bought this group buy yet (list tuanBuys), else
	 * "false". An unknown member or activity → an error.
	 */
	private JsonObject validateBuyQualification(Call call) {
		if (data.find("users", "userId", call.get("userId")) == null) {
			return Reply.error("56107", "请先登录");
		}
		JsonObject a = activity(call, "tuanId");
		if (a == null) {
			return Reply.error(NO_TUAN, "暂无活动信息");
		}
		boolean running = Sales.begun(a, "bulkBegin") && !Sales.begun(a, "bulkEnd")
				&& Sales.number(Data.str(a, "countinueBuyNum")) > 0;
		for (JsonElement e : data.list("tuanBuys")) {
			JsonObject buy = e.getAsJsonObject();
			if (Data.str(buy, "bulkBuyId").equals(call.get("tuanId")) && Data.str(buy, "memberId").equals(call.get("userId"))) {
				running = false;
			}
		}
		return Reply.value(running ? "true" : "false");
	}
}

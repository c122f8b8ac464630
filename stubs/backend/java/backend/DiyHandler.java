/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "diy": phone-shell DIY.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DiyHandler implements GroupHandler {

	private final Data data;

	DiyHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "diy.getMemberDiyGoods":
			return getMemberDiyGoods(call);
		case "diy.getDiyModels":
		case "diy.getDiyGoodsByModel":
		case "diy.getDiyBounsIdByModel":
		case "diy.saveDiyOrderLog":
			return BackShells.answer(data, method, call);
		default:
			return null;
		}
	}

	/**
	 * memberId, pageNo (from 1; 0 is the first page), maxNum → the member's DIY vouchers of list
	 * "memberDiyGoods": diyName, diyDate, diyPrice, diyImg (a full URL), cardNo, cardPassword.
	 * None → an empty list.
	 */
	private JsonObject getMemberDiyGoods(Call call) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("memberDiyGoods")) {
			JsonObject g = e.getAsJsonObject();
			if (call.get("memberId").equals(Data.str(g, "userId"))) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "diyName", "diyDate", "diyPrice", "cardNo", "cardPassword" }) {
					item.addProperty(key, Data.str(g, key));
				}
				item.addProperty("diyImg", call.url(Data.str(g, "diyImg")));
				mine.add(item);
			}
		}
		int pageNo = call.get("pageNo").matches("\\d+") ? Math.max(1, Integer.parseInt(call.get("pageNo"))) : 1;
		int maxNum = call.get("maxNum").matches("\\d+") ? Math.max(1, Integer.parseInt(call.get("maxNum"))) : mine.size() + 1;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (int i = (pageNo - 1) * maxNum; i < mine.size() && items.size() < maxNum; i++) {
			items.add(mine.get(i));
		}
		return Reply.list(items, mine.size());
	}
}

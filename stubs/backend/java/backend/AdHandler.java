/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "ad": advertisements.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AdHandler implements GroupHandler {

	private final Data data;

	AdHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "ad.getAdInfo":
			return getAdInfo(call);
		case "ad.addFavory":
			return addFavory(call);
		default:
			return null;
		}
	}

	/**
	 * positionId, maxRow → the ads of that position, at most maxRow, in data order. Items have the
	 * fields of bean.ObjSubItem / domain.AdInfo: adTitle, adImgurl (a full URL of this server),
	 * adType, adParameter, isOpen, searchId. No ads for the position → an empty list.
	 */
	private JsonObject getAdInfo(Call call) {
		String positionId = call.get("positionId");
		if (positionId.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 positionId");
		}
		int maxRow = call.get("maxRow").matches("\\d+") ? Integer.parseInt(call.get("maxRow")) : Integer.MAX_VALUE;
		List<JsonObject> items = new ArrayList<JsonObject>();
		int total = 0;
		for (JsonElement e : data.list("ads")) {
			JsonObject ad = e.getAsJsonObject();
			if (!positionId.equals(Data.str(ad, "positionId"))) {
				continue;
			}
			total++;
			if (items.size() < maxRow) {
				JsonObject item = ad.deepCopy();
				item.addProperty("adImgurl", call.url(Data.str(ad, "adImgurl")));
				items.add(item);
			}
		}
		return Reply.list(items, total);
	}

	/**
	 * memberId, goodsId → the goods is kept in the member's list "favoryGoods" (favoryId, userId,
	 * goodsId; read by userInfo.favoryGoods). status: "3" kept, "2" already kept, "4" off sale
	 * (goods onSale "false"), "5" no such goods, "1" no such member.
	 */
	private JsonObject addFavory(Call call) {
		String memberId = call.get("memberId");
		String goodsId = call.get("goodsId");
		JsonObject goods = data.find("goods", "goodsId", goodsId);
		String status;
		if (data.find("users", "userId", memberId) == null) {
			status = "1";
		} else if (goods == null) {
			status = "5";
		} else if ("false".equals(Data.str(goods, "onSale"))) {
			status = "4";
		} else {
			status = "3";
			int last = 0;
			for (JsonElement e : data.list("favoryGoods")) {
				JsonObject f = e.getAsJsonObject();
				if (memberId.equals(Data.str(f, "userId")) && goodsId.equals(Data.str(f, "goodsId"))) {
					status = "2";
				}
				last = Math.max(last, (int) Catalog.number(Data.str(f, "favoryId")));
			}
			if ("3".equals(status)) {
				JsonObject favory = new JsonObject();
				favory.addProperty("favoryId", String.valueOf(last + 1));
				favory.addProperty("userId", memberId);
				favory.addProperty("goodsId", goodsId);
				data.list("favoryGoods").add(favory);
			}
		}
		JsonObject item = new JsonObject();
		item.addProperty("status", status);
		return Reply.item(item);
	}
}

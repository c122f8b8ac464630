/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "activity": article contents (activity ids of the home page, channel lists...).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ActivityHandler implements GroupHandler {

	private final Data data;

	ActivityHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "activity.getActGoodsDiscount":
			return Orders.actGoodsDiscount(data, call);
		case "activity.getHuaWeiPhoneDiscount":
			return Orders.huaWeiPhoneDiscount(data, call);
		case "activity.getArticleContent":
			return getArticleContent(call);
		case "activity.getGiftInfoForJuneAct":
			return giftInfoForJuneAct(call);
		case "activity.checkGiftIsBuy":
			return checkGiftIsBuy(call);
		case "activity.huaweiPhoneReservation":
			return Simcards.reserve(data, call);
		default:
			return Campaign.answer(data, method, call);
		}
	}

	/**
	 * acticleId → the items of that article in list "articles" ({"acticleId":..., "items":[...]});
	 * each article id has its own item shape (e.g. 202067: the home page's activity ids, read as
	 * domain.HomeActidBean). An article with "content" instead of items answers that text as it
	 * is (the presale articles, read raw and split at ";" and ","). Picture paths and addresses
	 * ("/...") of the items and of their rows (subChannels) are answered as full URLs of this
	 * server. An unknown id → an empty list; no id → an error.
	 */
	private JsonObject getArticleContent(Call call) {
		String acticleId = call.get("acticleId");
		if (acticleId.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 acticleId");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		JsonObject article = data.find("articles", "acticleId", acticleId);
		if (article != null && article.has("content")) {
			return Reply.raw(Data.str(article, "content"));
		}
		if (article != null) {
			for (JsonElement e : article.getAsJsonArray("items")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				fullUrls(item, call);
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}

	/** The paths ("/...") of item and of the rows listed in it (a channel's subChannels) as full URLs. */
	private static void fullUrls(JsonObject item, Call call) {
		for (String key : item.keySet()) {
			if (item.get(key).isJsonPrimitive() && Data.str(item, key).startsWith("/")) {
				item.addProperty(key, call.url(Data.str(item, key)));
			} else if (item.get(key).isJsonArray()) {
				for (JsonElement row : item.getAsJsonArray(key)) {
					if (row.isJsonObject()) {
						fullUrls(row.getAsJsonObject(), call);
					}
				}
			}
		}
	}

	/**
	 * → the gifts of list "juneActGifts" that go with a phone: giftId, name, imgUrl (a full URL of
	 * this server), isBuy ("false": none left).
	 */
	private JsonObject giftInfoForJuneAct(Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("juneActGifts")) {
			JsonObject gift = e.getAsJsonObject().deepCopy();
			gift.addProperty("imgUrl", call.url(Data.str(gift, "imgUrl")));
			items.add(gift);
		}
		return Reply.list(items, items.size());
	}

	/** giftId → raquestVal (sic, the key the app reads) "true" while the gift can still be had, else "false". */
	private JsonObject checkGiftIsBuy(Call call) {
		JsonObject gift = data.find("juneActGifts", "giftId", call.get("giftId"));
		if (gift == null) {
			return Reply.error(Reply.NO_PARAM, "没有该赠品");
		}
		JsonObject item = new JsonObject();
		item.addProperty("raquestVal", "false".equals(Data.str(gift, "isBuy")) ? "false" : "true");
		return Reply.item(item);
	}
}

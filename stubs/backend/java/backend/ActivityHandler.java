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
		default:
			return null;
		}
	}

	/**
	 * acticleId → the items of that article in list "articles" ({"acticleId":..., "items":[...]});
	 * each article id has its own item shape (e.g. 202067: the home page's activity ids, read as
	 * domain.HomeActidBean). An article with "content" instead of items answers that text as it
	 * is (the presale articles, read raw and split at ";" and ","). An unknown id → an empty
	 * list; no id → an error.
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
				items.add(e.getAsJsonObject().deepCopy());
			}
		}
		return Reply.list(items, items.size());
	}
}

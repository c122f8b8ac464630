/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "shop": categories, brands, price bands, goods groups, comments, the server clock.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopHandler implements GroupHandler {

	private final Data data;
	private final Catalog catalog;

	ShopHandler(Data data) {
		this.data = data;
		this.catalog = new Catalog(data);
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "shop.getCategorys":
			return categories(call);
		case "shop.getBrands":
			return brands(call);
		case "shop.getPrices":
			return prices(call);
		case "shop.getGoodsGroup":
			return goodsGroup(call);
		case "shop.getCommentInfo":
			return comments(call);
		case "shop.saveComment":
			return saveComment(call);
		case "shop.getDeliTypePrice":
			return Orders.deliTypePrice(data, call);
		case "shop.getMiaoshaDeliPrice":
		case "shop.getBulkDeliPrice":
			return Orders.deliPay();
		case "shop.getSystemTime":
			return Reply.value(Times.now());
		case "shop.getSoftwareUpdateDetails":
			return softwareUpdateDetails(call);
		default:
			return null;
		}
	}

	/**
	 * categoryCode (empty: the top level) → its sub-categories: categoryId, categoryCode (the
	 * same id), categoryName, parentId. A category without sub-categories gives an empty list.
	 */
	private JsonObject categories(Call call) {
		String parent = call.get("categoryCode").isEmpty() ? "0" : call.get("categoryCode");
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (parent.equals(Data.str(c, "parentId"))) {
				JsonObject item = c.deepCopy();
				item.addProperty("categoryCode", Data.str(c, "categoryId"));
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}

	/** categoryId → the brands of that category or of a category above it: brandId, brandName, categoryId. */
	private JsonObject brands(Call call) {
		List<String> categories = catalog.ancestorsOrSelf(call.get("categoryId"));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("brands")) {
			JsonObject b = e.getAsJsonObject();
			if (categories.contains(Data.str(b, "categoryId"))) {
				items.add(b.deepCopy());
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * categoryId → the price bands of list priceIntervals for that category or the nearest one
	 * above it that has some: categoryId, priceIntervalId, priceIntervalName, seqNo.
	 */
	private JsonObject prices(Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (String category : catalog.ancestorsOrSelf(call.get("categoryId"))) {
			for (JsonElement e : data.list("priceIntervals")) {
				JsonObject p = e.getAsJsonObject();
				if (category.equals(Data.str(p, "categoryId"))) {
					JsonObject item = new JsonObject();
					for (String key : new String[] { "categoryId", "priceIntervalId", "priceIntervalName", "seqNo" }) {
						item.addProperty(key, Data.str(p, key));
					}
					items.add(item);
				}
			}
			if (!items.isEmpty()) {
				break;
			}
		}
		items.sort(Comparator.comparingDouble(i -> Catalog.number(Data.str(i, "seqNo"))));
		return Reply.list(items, items.size());
	}

	/**
	 * goodsGroupId → the goods of that group of list goodsGroups (goodsGroupId, goodsGroupName,
	 * goodsIds), each with the goods' list fields and goodsGroupId/goodsGroupName. An unknown
	 * group → code 60002.
	 */
	private JsonObject goodsGroup(Call call) {
		JsonObject group = data.find("goodsGroups", "goodsGroupId", call.get("goodsGroupId"));
		if (group == null) {
			return Reply.error("60002", "没有该商品分组");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement id : group.getAsJsonArray("goodsIds")) {
			JsonObject g = catalog.goods(id.getAsString());
			if (g != null) {
				JsonObject item = catalog.listItem(g, call);
				item.addProperty("goodsGroupId", Data.str(group, "goodsGroupId"));
				item.addProperty("goodsGroupName", Data.str(group, "goodsGroupName"));
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * goodsId, queryType (0 all, 3 good: rank 4–5, 2 average: rank 3, 1 bad: rank 1–2) → the
	 * goods' comments, newest first: commentId, goodsId, userName, title, content, rank,
	 * commentTime.
	 */
	private JsonObject comments(Call call) {
		String goodsId = call.get("goodsId");
		String type = call.get("queryType");
		List<JsonObject> items = new ArrayList<JsonObject>();
		int n = 0;
		for (JsonElement e : data.list("comments")) {
			JsonObject c = e.getAsJsonObject();
			n++;
			if (!goodsId.equals(Data.str(c, "goodsId"))) {
				continue;
			}
			int rank = (int) Catalog.number(Data.str(c, "rank"));
			boolean wanted = "3".equals(type) ? rank >= 4 : "2".equals(type) ? rank == 3 : "1".equals(type) ? rank <= 2 : true;
			if (wanted) {
				JsonObject item = c.deepCopy();
				item.addProperty("commentId", String.valueOf(n));
				items.add(0, item);
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * title, content (URL-encoded once by the app, so plain after Call's decoding), rank (1–5), userId, goodsId →
	 * the comment is kept in list comments; returnVal "true". An unknown user or goods, an empty
	 * title or content, or a rank outside 1–5 → an error.
	 */
	private JsonObject saveComment(Call call) {
		JsonObject user = data.find("users", "userId", call.get("userId"));
		if (user == null) {
			return Reply.error("56107", "请先登录");
		}
		if (catalog.goods(call.get("goodsId")) == null) {
			return Reply.error(GoodsHandler.NO_GOODS, "商品不存在");
		}
		String title = call.get("title");
		String content = call.get("content");
		if (title.isEmpty() || content.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "评论主题和内容不能为空");
		}
		if (!call.get("rank").matches("[1-5](\\.0)?")) {
			return Reply.error(Reply.NO_PARAM, "评分应为1到5");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("goodsId", call.get("goodsId"));
		comment.addProperty("userId", call.get("userId"));
		comment.addProperty("userName", Data.str(user, "userName"));
		comment.addProperty("title", title);
		comment.addProperty("content", content);
		comment.addProperty("rank", call.get("rank").substring(0, 1));
		comment.addProperty("commentTime", Times.now());
		data.list("comments").add(comment);
		return Reply.value("true");
	}

	/**
	 * appVersion, clientType → the versions of list softwareVersions for that client type newer
	 * than appVersion, newest first: versionName, updateDetails, downloadUrl (a full URL of this
	 * server). None newer → an empty list.
	 */
	private JsonObject softwareUpdateDetails(Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("softwareVersions")) {
			JsonObject v = e.getAsJsonObject();
			if (call.get("clientType").equalsIgnoreCase(Data.str(v, "clientType"))
					&& compareVersions(Data.str(v, "versionName"), call.get("appVersion")) > 0) {
				JsonObject item = v.deepCopy();
				item.addProperty("downloadUrl", call.url(Data.str(v, "downloadUrl")));
				items.add(item);
			}
		}
		items.sort((a, b) -> compareVersions(Data.str(b, "versionName"), Data.str(a, "versionName")));
		return Reply.list(items, items.size());
	}

	/** Dotted version numbers compared part by part ("1.10" > "1.9"); a missing part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Double.compare(i < x.length ? Catalog.number(x[i]) : 0, i < y.length ? Catalog.number(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}

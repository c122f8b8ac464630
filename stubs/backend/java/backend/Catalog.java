/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The catalogue as the "shop" and "goods" groups see it: categories, goods, their details.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists of the data file it reads: categories (categoryId, categoryName, parentId "0" at the top),
 * goods (goodsId, categoryId, goodsBrandId, prices, stock, colors, pictures...), goodsCategories
 * (goodsId, categoryId: a goods listed under a further category), goodsDetails (goodsId →
 * introduction, specifications, packaging, saleService, goodsRate, salesVolume, addTime,
 * goodsGiftInfo).
 */
final class Catalog {

	private final Data data;

	Catalog(Data data) {
		this.data = data;
	}

	JsonObject goods(String goodsId) {
		return data.find("goods", "goodsId", goodsId);
	}

	/** The goods' details entry, or an empty object. */
	JsonObject details(String goodsId) {
		JsonObject d = data.find("goodsDetails", "goodsId", goodsId);
		return d == null ? new JsonObject() : d;
	}

	/** The category and its parents up to the top. */
	List<String> ancestorsOrSelf(String categoryId) {
		List<String> ids = new ArrayList<String>();
		String id = categoryId;
		while (id != null && !id.isEmpty() && !"0".equals(id) && !ids.contains(id)) {
			ids.add(id);
			JsonObject c = data.find("categories", "categoryId", id);
			id = c == null ? null : Data.str(c, "parentId");
		}
		return ids;
	}

	/** Whether the goods is listed under this category (directly, under a sub-category, or through goodsCategories). */
	boolean inCategory(JsonObject goods, String categoryId) {
		String goodsId = Data.str(goods, "goodsId");
		if (ancestorsOrSelf(Data.str(goods, "categoryId")).contains(categoryId)) {
			return true;
		}
		for (JsonElement e : data.list("goodsCategories")) {
			JsonObject gc = e.getAsJsonObject();
			if (goodsId.equals(Data.str(gc, "goodsId")) && ancestorsOrSelf(Data.str(gc, "categoryId")).contains(categoryId)) {
				return true;
			}
		}
		return false;
	}

	List<JsonObject> allGoods() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("goods")) {
			all.add(e.getAsJsonObject());
		}
		return all;
	}

	/** Whether the goods' names, brand or the names of its categories (with goodsCategories) hold the keyword (case ignored). */
	boolean matches(JsonObject goods, String keyword) {
		String k = keyword.toLowerCase(Locale.ROOT);
		StringBuilder text = new StringBuilder();
		text.append(Data.str(goods, "goodsName")).append(' ').append(Data.str(goods, "goodsNameLong")).append(' ')
				.append(Data.str(goods, "goodsBrandName"));
		List<String> categories = new ArrayList<String>(ancestorsOrSelf(Data.str(goods, "categoryId")));
		for (JsonElement e : data.list("goodsCategories")) {
			JsonObject gc = e.getAsJsonObject();
			if (Data.str(goods, "goodsId").equals(Data.str(gc, "goodsId"))) {
				categories.add(Data.str(gc, "categoryId"));
			}
		}
		for (String id : categories) {
			JsonObject c = data.find("categories", "categoryId", id);
			text.append(' ').append(c == null ? "" : Data.str(c, "categoryName"));
		}
		return text.toString().toLowerCase(Locale.ROOT).contains(k);
	}

	/** shopPrice within [min, max]; an empty bound is open. */
	static boolean priceIn(JsonObject goods, String min, String max) {
		double price = number(Data.str(goods, "shopPrice"));
		return (min.isEmpty() || price >= number(min)) && (max.isEmpty() || price <= number(max));
	}

	/** By "price", "sale" (salesVolume), "rate" (goodsRate) or "time" (addTime); desc reverses. */
	Comparator<JsonObject> order(String by, boolean desc) {
		Comparator<JsonObject> c;
		switch (by) {
		case "price":
			c = Comparator.comparingDouble(g -> number(Data.str(g, "shopPrice")));
			break;
		case "rate":
			c = Comparator.comparingDouble(g -> number(Data.str(details(Data.str(g, "goodsId")), "goodsRate")));
			break;
		case "time":
			c = Comparator.comparing(g -> Data.str(details(Data.str(g, "goodsId")), "addTime"));
			break;
		default:
			c = Comparator.comparingDouble(g -> number(Data.str(details(Data.str(g, "goodsId")), "salesVolume")));
			break;
		}
		return desc ? c.reversed() : c;
	}

	/** Page pageNo (from 1) of size maxNum; a bad or missing number gives page 1 / all. */
	static <T> List<T> page(List<T> all, String pageNo, String maxNum) {
		int size = maxNum.matches("\\d+") && Integer.parseInt(maxNum) > 0 ? Integer.parseInt(maxNum) : Math.max(all.size(), 1);
		int page = pageNo.matches("\\d+") && Integer.parseInt(pageNo) > 0 ? Integer.parseInt(pageNo) : 1;
		int from = Math.min((page - 1) * size, all.size());
		return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
	}

	/**
	 * The list fields of domain.Goods / SerachGoods / GoodsFilterResponseBody / GoodsGroupResponseBody:
	 * names, prices, brand, category, thumbnail (a full URL), gift, rate, status.
	 */
	JsonObject listItem(JsonObject goods, Call call) {
		String goodsId = Data.str(goods, "goodsId");
		JsonObject details = details(goodsId);
		JsonObject item = new JsonObject();
		item.addProperty("goodsId", goodsId);
		item.addProperty("goodsCode", Data.str(goods, "goodsCode"));
		item.addProperty("goodsName", Data.str(goods, "goodsName"));
		item.addProperty("goodsNameLong", Data.str(goods, "goodsNameLong"));
		item.addProperty("shopPrice", Data.str(goods, "shopPrice"));
		item.addProperty("marketPrice", Data.str(goods, "marketPrice"));
		item.addProperty("goodsBrandId", Data.str(goods, "goodsBrandId"));
		item.addProperty("goodsBrandName", Data.str(goods, "goodsBrandName"));
		item.addProperty("goodsCategoryId", Data.str(goods, "categoryId"));
		JsonObject category = data.find("categories", "categoryId", Data.str(goods, "categoryId"));
		item.addProperty("goodsCategoryName", category == null ? "" : Data.str(category, "categoryName"));
		item.addProperty("goodsThumb", call.url(Data.str(goods, "goodsThumb")));
		item.addProperty("goodsGiftInfo", Data.str(details, "goodsGiftInfo"));
		item.addProperty("giftInfo", Data.str(details, "goodsGiftInfo"));
		item.addProperty("goodsRate", Data.str(details, "goodsRate"));
		item.addProperty("goodsStatus", stockState(goods));
		item.addProperty("colorName", Data.str(goods, "colorName"));
		return item;
	}

	/** "1" in stock, "2" in transit (goodsDetails inTransit "true"), "3" none. */
	String stockState(JsonObject goods) {
		if (number(Data.str(goods, "stock")) > 0) {
			return "1";
		}
		return "true".equals(Data.str(details(Data.str(goods, "goodsId")), "inTransit")) ? "2" : "3";
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

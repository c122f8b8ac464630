/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "goods": the filtered list, the keyword search, a goods' information, colours, pictures,
 * stock and its information pages.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GoodsHandler implements GroupHandler {

	/** No goods with the id asked for. */
	static final String NO_GOODS = "60001";

	private final Data data;
	private final Catalog catalog;

	GoodsHandler(Data data) {
		this.data = data;
		this.catalog = new Catalog(data);
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "goods.filter":
			return filter(call);
		case "goods.serachGoods":
			return search(call);
		case "goods.getInfo":
			return info(call);
		case "goods.getColors":
			return colors(call);
		case "goods.getPictures":
			return pictures(call);
		case "goods.inspectionGoods":
			return inspection(call);
		case "goods.getIntroduction":
			return page(call, "wapDesc", "introduction");
		case "goods.getSpecifications":
			return page(call, "goodsAttributes", "specifications");
		case "goods.getPackaging":
			return page(call, "goodsPackaging", "packaging");
		case "goods.getSaleService":
			return page(call, "goodsSale", "saleService");
		case "goods.getGoodsCodeByBaseProduct":
			return StaffHandler.goodsIdByBaseProduct(data, call);
		default:
			return null;
		}
	}

	/**
	 * startIndex (page, from 1), maxNum, orderByName (sale, price, time), orderDirec (desc, else
	 * ascending), brandIds, categoryIds (comma-separated; a goods matches any), beginEnv (a
	 * priceIntervalId of shop.getPrices) → that page of the goods, total as itemCount.
	 */
	private JsonObject filter(Call call) {
		List<String> brands = ids(call.get("brandIds"));
		List<String> categories = ids(call.get("categoryIds"));
		JsonObject interval = call.get("beginEnv").isEmpty() ? null
				: data.find("priceIntervals", "priceIntervalId", call.get("beginEnv"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject g : catalog.allGoods()) {
			if (!brands.isEmpty() && !brands.contains(Data.str(g, "goodsBrandId"))) {
				continue;
			}
			if (!categories.isEmpty() && categories.stream().noneMatch(c -> catalog.inCategory(g, c))) {
				continue;
			}
			if (interval != null && !Catalog.priceIn(g, Data.str(interval, "minPrice"), Data.str(interval, "maxPrice"))) {
				continue;
			}
			found.add(g);
		}
		found.sort(catalog.order(call.get("orderByName"), "desc".equals(call.get("orderDirec"))));
		return list(found, call);
	}

	/**
	 * keywords, startIndex (page, from 1), maxNum, sortId (0/1 price, 2/3 rate, 4/5 time; even
	 * ascending, odd descending), shopWithinBrandId, priceInterval ("1"…"7" of
	 * searchPriceIntervals; "0" or empty: any) → that page of the goods whose names, brand or
	 * category hold the keyword, total as itemCount. No keyword → code 50002.
	 */
	private JsonObject search(Call call) {
		String keywords = call.get("keywords");
		if (keywords.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请输入搜索关键字");
		}
		String brand = call.get("shopWithinBrandId");
		JsonObject interval = data.find("searchPriceIntervals", "priceInterval", call.get("priceInterval"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject g : catalog.allGoods()) {
			if (catalog.matches(g, keywords) && (brand.isEmpty() || brand.equals(Data.str(g, "goodsBrandId")))
					&& (interval == null || Catalog.priceIn(g, Data.str(interval, "minPrice"), Data.str(interval, "maxPrice")))) {
				found.add(g);
			}
		}
		int sortId = call.get("sortId").matches("[0-5]") ? Integer.parseInt(call.get("sortId")) : 3;
		found.sort(catalog.order(new String[] { "price", "rate", "time" }[sortId / 2], sortId % 2 == 1));
		return list(found, call);
	}

	private JsonObject list(List<JsonObject> found, Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject g : Catalog.page(found, call.get("startIndex"), call.get("maxNum"))) {
			items.add(catalog.listItem(g, call));
		}
		return Reply.list(items, found.size());
	}

	/** goodsIds (comma-separated) → each goods with its list fields; an unknown id → code 60001. */
	private JsonObject info(Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (String id : ids(call.get("goodsIds"))) {
			JsonObject g = catalog.goods(id);
			if (g == null) {
				return Reply.error(NO_GOODS, "商品不存在");
			}
			items.add(catalog.listItem(g, call));
		}
		if (items.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 goodsIds");
		}
		return Reply.list(items, items.size());
	}

	/** goodsIds → the colours of the first goods: colorName and the goodsId of that colour. */
	private JsonObject colors(Call call) {
		JsonObject g = first(call);
		if (g == null) {
			return Reply.error(NO_GOODS, "商品不存在");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		if (g.has("colors")) {
			for (JsonElement e : g.getAsJsonArray("colors")) {
				items.add(e.getAsJsonObject().deepCopy());
			}
		}
		return Reply.list(items, items.size());
	}

	/** goodsIds → the pictures of the first goods: imgUrl and thumbUrl80/120 (full URLs of this server). */
	private JsonObject pictures(Call call) {
		JsonObject g = first(call);
		if (g == null) {
			return Reply.error(NO_GOODS, "商品不存在");
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		if (g.has("pictures")) {
			for (JsonElement e : g.getAsJsonArray("pictures")) {
				String url = call.url(Data.str(e.getAsJsonObject(), "picUrl"));
				JsonObject item = new JsonObject();
				item.addProperty("goodsId", Data.str(g, "goodsId"));
				item.addProperty("imgUrl", url);
				item.addProperty("thumbUrl", url);
				item.addProperty("thumbUrl80", url);
				item.addProperty("thumbUrl120", url);
				items.add(item);
			}
		}
		return Reply.list(items, items.size());
	}

	/** goodsId → returnVal "1" in stock, "2" in transit, "3" none. */
	private JsonObject inspection(Call call) {
		JsonObject g = catalog.goods(call.get("goodsId"));
		if (g == null) {
			return Reply.error(NO_GOODS, "商品不存在");
		}
		return Reply.value(catalog.stockState(g));
	}

	/** goodsIds → one item holding the first goods' page text (HTML or plain) under the bean's field name. */
	private JsonObject page(Call call, String field, String detailKey) {
		JsonObject g = first(call);
		if (g == null) {
			return Reply.error(NO_GOODS, "商品不存在");
		}
		JsonObject item = new JsonObject();
		item.addProperty("goodsId", Data.str(g, "goodsId"));
		item.addProperty(field, Data.str(catalog.details(Data.str(g, "goodsId")), detailKey));
		return Reply.item(item);
	}

	private JsonObject first(Call call) {
		List<String> ids = ids(call.get("goodsIds").isEmpty() ? call.get("goodsId") : call.get("goodsIds"));
		return ids.isEmpty() ? null : catalog.goods(ids.get(0));
	}

	static List<String> ids(String list) {
		List<String> ids = new ArrayList<String>();
		for (String s : Arrays.asList(list.split(","))) {
			if (!s.trim().isEmpty()) {
				ids.add(s.trim());
			}
		}
		return ids;
	}
}

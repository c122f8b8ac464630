/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "auction": auctions of list "auctions" and their bids, list "auctionBids" (seeded in the
 * data file, added by auction.saveAuction).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class AuctionHandler implements GroupHandler {

	/** No auction with that id. */
	static final String NO_AUCTION = "60201";

	private final Data data;

	AuctionHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "auction.getSortInfo":
			return withMaxPrice(Sales.list(data, "auctions", a -> Sales.begun(a, "startTime"), call, "startTime"));
		case "auction.getForecastList":
			return withMaxPrice(Sales.list(data, "auctions", a -> !Sales.begun(a, "startTime"), call, "startTime"));
		case "auction.getInfo":
			return getInfo(call);
		case "auction.getOutPriceList":
			return getOutPriceList(call);
		case "auction.saveAuction":
			return saveAuction(call);
		default:
			return null;
		}
	}

	/** auctionId → the auction, with maxPrice = its highest bid ("" when none). */
	private JsonObject getInfo(Call call) {
		if (call.get("auctionId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 auctionId");
		}
		JsonObject auction = data.find("auctions", "auctionId", call.get("auctionId"));
		if (auction == null) {
			return Reply.error(NO_AUCTION, "暂无竞拍信息");
		}
		return withMaxPrice(Reply.item(Sales.item(auction, call)));
	}

	/** auctionId → its bids, highest first: userName, auctionPrice, outTime. */
	private JsonObject getOutPriceList(Call call) {
		List<JsonObject> bids = bids(call.get("auctionId"));
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject bid : bids) {
			JsonObject item = new JsonObject();
			item.addProperty("userName", Data.str(bid, "userName"));
			item.addProperty("auctionPrice", Data.str(bid, "auctionPrice"));
			item.addProperty("outTime", Sales.time(bid, "outTime"));
			items.add(item);
		}
		return Reply.list(items, items.size());
	}

	/**
	 * requestVal = {"item":[{auctionId, mid, auctionPrice}]} (URL-encoded by the app) → a new bid,
	 * returnVal "true"; "false" when the auction is not running, has reached its high price, the
	 * price is not above the highest bid (or the start price) or above the high price, or the
	 * member already holds the highest bid. An unknown auction or member → an error.
	 */
	private JsonObject saveAuction(Call call) {
		String requestVal = call.get("requestVal");
		if (requestVal.startsWith("%")) {
			requestVal = URLDecoder.decode(requestVal, StandardCharsets.UTF_8);
		}
		JsonObject bid;
		try {
			bid = JsonParser.parseString(requestVal).getAsJsonObject().getAsJsonArray("item").get(0).getAsJsonObject();
		} catch (RuntimeException e) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 requestVal");
		}
		JsonObject auction = data.find("auctions", "auctionId", Data.str(bid, "auctionId"));
		JsonObject user = data.find("users", "userId", Data.str(bid, "mid"));
		if (auction == null) {
			return Reply.error(NO_AUCTION, "暂无竞拍信息");
		}
		if (user == null) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		double price = Sales.number(Data.str(bid, "auctionPrice"));
		double high = Sales.number(Data.str(auction, "highPrice"));
		List<JsonObject> bids = bids(Data.str(auction, "auctionId"));
		double top = bids.isEmpty() ? Sales.number(Data.str(auction, "startPrice"))
				: Sales.number(Data.str(bids.get(0), "auctionPrice"));
		boolean running = Sales.begun(auction, "startTime") && !Sales.begun(auction, "endTime") && top < high;
		boolean leading = !bids.isEmpty() && Data.str(user, "userId").equals(Data.str(bids.get(0), "userId"));
		if (!running || leading || price <= top || price > high) {
			return Reply.value("false");
		}
		JsonObject saved = new JsonObject();
		saved.addProperty("auctionId", Data.str(auction, "auctionId"));
		saved.addProperty("userId", Data.str(user, "userId"));
		saved.addProperty("userName", Data.str(user, "userName"));
		saved.addProperty("auctionPrice", Sales.price(price));
		saved.addProperty("outTime", Times.now());
		data.list("auctionBids").add(saved);
		return Reply.value("true");
	}

	/** The bids of an auction, highest first. */
	private List<JsonObject> bids(String auctionId) {
		List<JsonObject> bids = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("auctionBids")) {
			if (auctionId.equals(Data.str(e.getAsJsonObject(), "auctionId"))) {
				bids.add(e.getAsJsonObject());
			}
		}
		bids.sort((a, b) -> Double.compare(Sales.number(Data.str(b, "auctionPrice")),
				Sales.number(Data.str(a, "auctionPrice"))));
		return bids;
	}

	/** Sets maxPrice of every auction item of an answer to its highest bid. */
	private JsonObject withMaxPrice(JsonObject answer) {
		for (JsonElement e : answer.getAsJsonObject("result").getAsJsonArray("item")) {
			JsonObject item = e.getAsJsonObject();
			if (item.has("auctionId")) {
				List<JsonObject> bids = bids(Data.str(item, "auctionId"));
				item.addProperty("maxPrice", bids.isEmpty() ? "" : Data.str(bids.get(0), "auctionPrice"));
			}
		}
		return answer;
	}
}

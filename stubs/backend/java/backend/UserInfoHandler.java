/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "userInfo": the member's own records (feedback, favourite pages, password, orders,
 * auctions, flash sales, group buys, SIM orders, kept goods, messages...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class UserInfoHandler implements GroupHandler {

	/** Order status codes (lorraria orderStatusCode): "0" unpaid, "4" cancelled. */
	static final String UNPAID = "0";
	static final String CANCELLED = "4";
	private static final long MONTH = 30L * 24 * 60 * 60 * 1000;
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private final Data data;

	UserInfoHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "userInfo.saveUserFeedback":
			return saveUserFeedback(call);
		case "userInfo.saveFavory":
			return saveFavory(call);
		case "userInfo.getClientSysParams":
			return getClientSysParams(call);
		case "userInfo.editPWD":
			return editPWD(call);
		case "userInfo.getAddress":
			return Orders.getAddress(data, call);
		case "userInfo.saveAddress":
			return Orders.saveAddress(data, call);
		case "userInfo.getOrdersList":
			return getOrdersList(call);
		case "userInfo.getOrderDesc":
			return getOrderDesc(call);
		case "userInfo.getSimcardOrderDesc":
			return getOrderDesc(call);
		case "userInfo.cancelOrder":
			return cancelOrder(call);
		case "userInfo.findOrderStatus":
			return findOrderStatus(call);
		case "userInfo.getAuctions":
			return getAuctions(call);
		case "userInfo.getSpikes":
			return getSpikes(call);
		case "userInfo.getSimcardOrders":
			return getSimcardOrders(call);
		case "userInfo.getTuans":
			return getTuans(call);
		case "userInfo.favoryGoods":
			return favoryGoods(call);
		case "userInfo.deleteFavorite":
			return deleteFavorite(call);
		case "userInfo.getMemberMessages":
			return getMemberMessages(call);
		case "userInfo.updateMessageStatus":
			return updateMessageStatus(call);
		case "userInfo.deleteMessage":
			return deleteMessage(call);
		case "userInfo.getMessagesUnreadCount":
			return getMessagesUnreadCount(call);
		case "userInfo.tuanCountNum":
			return Sales.tuanCountNum(data, call);
		case "userInfo.isCountineSpike":
			return Sales.isCountineSpike(data, call);
		case "userInfo.checkLimitedGoods":
			return Sales.checkLimitedGoods(data, call);
		default:
			return null;
		}
	}

	/**
	 * userId (the IMSI), contact, phonemodel, phoneos, feedbacktype, feedbackcontent → stored in
	 * list "feedbacks", returnVal "true"; an empty feedbackcontent → returnVal "false".
	 */
	private JsonObject saveUserFeedback(Call call) {
		if (call.get("feedbackcontent").isEmpty()) {
			return Reply.value("false");
		}
		data.list("feedbacks").add(copy(call, "userId", "contact", "phonemodel", "phoneos",
				"feedbacktype", "feedbackcontent"));
		return Reply.value("true");
	}

	/**
	 * userId, imsi, userName, title, url (a page of the app's WebViews) → stored in list
	 * "favorites", returnVal "true"; no url or the same page already kept for this user →
	 * "false"; no userId → an error (not logged in).
	 */
	private JsonObject saveFavory(Call call) {
		String userId = call.get("userId");
		String url = call.get("url");
		if (userId.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		if (url.isEmpty()) {
			return Reply.value("false");
		}
		for (JsonElement e : data.list("favorites")) {
			JsonObject f = e.getAsJsonObject();
			if (userId.equals(Data.str(f, "userId")) && url.equals(Data.str(f, "url"))) {
				return Reply.value("false");
			}
		}
		JsonObject favorite = copy(call, "userId", "imsi", "userName", "title", "url");
		favorite.addProperty("favoryId", String.valueOf(data.list("favorites").size() + 1));
		data.list("favorites").add(favorite);
		return Reply.value("true");
	}

	/**
	 * requestVal {"item":[{"memberId","oldPassWord","newPassWord"}]} → returnVal "true" and the
	 * new password kept; a wrong old password or an unknown member → "false".
	 */
	private JsonObject editPWD(Call call) {
		JsonObject item = requestItem(call);
		JsonObject user = item == null ? null : data.find("users", "userId", Data.str(item, "memberId"));
		if (user == null || !Data.str(user, "userPassword").equals(Data.str(item, "oldPassWord"))
				|| Data.str(item, "newPassWord").isEmpty()) {
			return Reply.value("false");
		}
		user.addProperty("userPassword", Data.str(item, "newPassWord"));
		return Reply.value("true");
	}

	/**
	 * userId, pageNo, maxNum, dataFlag → the member's orders of list "orders" (orderType "normal"
	 * or none), newest first: dataFlag "1" those of the last 30 days, "0" the older ones. Items:
	 * orderId, orderStatus, actualPrice, accessDate.
	 */
	private JsonObject getOrdersList(Call call) {
		return page(call, memberOrders(call, "normal", "accessDate"), "orderId", "orderStatus", "actualPrice", "accessDate");
	}

	/** userId, pageNo, maxNum, dataFlag → the member's SIM-card orders (orderType "simcard"), as getOrdersList, with dzdFlag. */
	private JsonObject getSimcardOrders(Call call) {
		return page(call, memberOrders(call, "simcard", "accessDate"), "orderId", "orderStatus", "actualPrice", "accessDate", "dzdFlag");
	}

	/** userId, pageNo, maxNum, dataFlag → the member's group-buy orders (orderType "tuan"), as getOrdersList, with goodsName. */
	private JsonObject getTuans(Call call) {
		return page(call, memberOrders(call, "tuan", "accessDate"), "orderId", "goodsName", "orderStatus", "actualPrice", "accessDate");
	}

	/** userId, pageNo, maxNum, dataFlag → the member's bids of list "memberAuctions", by trueTime. */
	private JsonObject getAuctions(Call call) {
		return page(call, ofMember(call, "memberAuctions", "trueTime"), "auctionName", "productStatus", "maxPrice", "trueTime", "endTime", "orderId");
	}

	/** userId, pageNo, maxNum, dataFlag → the member's flash-sale purchases of list "memberSpikes", by spikeDate. */
	private JsonObject getSpikes(Call call) {
		return page(call, ofMember(call, "memberSpikes", "spikeDate"), "spikeNo", "goodsName", "spikePrice", "spikeDate",
				"spikeEndDate", "orderId", "orderStatus", "goodsId");
	}

	/**
	 * userId, orderNo → the order with its lines (orderlines: goodsName, goodsNum, goodsPrice,
	 * gifts); another member's or an unknown order → an error.
	 */
	private JsonObject getOrderDesc(Call call) {
		JsonObject order = order(call.get("userId"), call.get("orderNo"));
		if (order == null) {
			return Reply.error(Reply.NO_PARAM, "订单不存在");
		}
		JsonObject item = pick(order, "orderId", "orderStatus", "actualPrice", "accessDate");
		item.add("orderlines", order.has("orderlines") ? order.get("orderlines").deepCopy() : new JsonArray());
		return Reply.item(item);
	}

	/**
	 * userId, orderId, failMsg → returnVal "true" and the order's status becomes CANCELLED; an
	 * order that is not the member's, or not unpaid (status UNPAID) → "false".
	 */
	private JsonObject cancelOrder(Call call) {
		JsonObject order = order(call.get("userId"), call.get("orderId"));
		if (order == null || !UNPAID.equals(Data.str(order, "orderStatus"))) {
			return Reply.value("false");
		}
		order.addProperty("orderStatus", CANCELLED);
		order.addProperty("failMsg", call.get("failMsg"));
		return Reply.value("true");
	}

	/** memberId, orderId (auctionId unused here) → orderId, orderStatus of that member's order. */
	private JsonObject findOrderStatus(Call call) {
		JsonObject order = order(call.get("memberId"), call.get("orderId"));
		if (order == null) {
			return Reply.error(Reply.NO_PARAM, "订单不存在");
		}
		return Reply.item(pick(order, "orderId", "orderStatus"));
	}

	/**
	 * userId, pageNo, maxNum → the member's kept goods of list "favoryGoods" (favoryId, userId,
	 * goodsId) with the goods' goodsName, goodsThumb (a full URL), shopPrice, marketPrice,
	 * goodsGiftInfo, promoteTitle.
	 */
	private JsonObject favoryGoods(Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject f : ofMember(call, "favoryGoods", null)) {
			JsonObject goods = data.find("goods", "goodsId", Data.str(f, "goodsId"));
			if (goods == null) {
				continue;
			}
			JsonObject item = pick(goods, "goodsId", "goodsName", "shopPrice", "marketPrice", "goodsGiftInfo", "promoteTitle");
			item.addProperty("favoryId", Data.str(f, "favoryId"));
			item.addProperty("goodsThumb", call.url(Data.str(goods, "goodsThumb")));
			items.add(item);
		}
		return page(call, items);
	}

	/** favoriteId, memberId → returnVal "true" and the kept goods removed; not this member's → "false". */
	private JsonObject deleteFavorite(Call call) {
		return Reply.value(String.valueOf(remove("favoryGoods", "favoryId", call.get("favoriteId"), call.get("memberId"))));
	}

	/** userId, pageNo, maxNum → the member's messages of list "messages", newest first (messageId, title, content, sender, sendDate, readFlag). */
	private JsonObject getMemberMessages(Call call) {
		return page(call, ofMember(call, "messages", "sendDate"), "messageId", "title", "content", "sender", "sendDate", "readFlag");
	}

	/** messageId → returnVal "true" and the message read (readFlag "1"); unknown → "false". */
	private JsonObject updateMessageStatus(Call call) {
		JsonObject message = data.find("messages", "messageId", call.get("messageId"));
		if (message == null) {
			return Reply.value("false");
		}
		message.addProperty("readFlag", "1");
		return Reply.value("true");
	}

	/** messageId → returnVal "true" and the message removed; unknown → "false". */
	private JsonObject deleteMessage(Call call) {
		return Reply.value(String.valueOf(remove("messages", "messageId", call.get("messageId"), null)));
	}

	/** userId → returnVal: the number of the member's messages whose readFlag is not "1". */
	private JsonObject getMessagesUnreadCount(Call call) {
		int unread = 0;
		for (JsonElement e : data.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (call.get("userId").equals(Data.str(m, "userId")) && !"1".equals(Data.str(m, "readFlag"))) {
				unread++;
			}
		}
		return Reply.value(String.valueOf(unread));
	}

	/** The first item of requestVal {"item":[{...}]}, or null. */
	private static JsonObject requestItem(Call call) {
		try {
			JsonArray items = JsonParser.parseString(call.get("requestVal")).getAsJsonObject().getAsJsonArray("item");
			return items.get(0).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The member's orders of this orderType (list "orders"; no orderType counts as "normal"), by dataFlag. */
	private List<JsonObject> memberOrders(Call call, String orderType, String timeKey) {
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject o : ofMember(call, "orders", timeKey)) {
			String type = Data.str(o, "orderType");
			if (orderType.equals(type.isEmpty() ? "normal" : type)) {
				orders.add(o);
			}
		}
		return orders;
	}

	/**
	 * The entries of the list whose userId is the request's userId (or memberId), newest first by
	 * timeKey; with a dataFlag, "1" keeps the last 30 days and "0" the older ones. An entry with
	 * daysAgo instead of timeKey is dated that many days before now.
	 */
	private List<JsonObject> ofMember(Call call, String list, String timeKey) {
		String userId = call.get("userId").isEmpty() ? call.get("memberId") : call.get("userId");
		String dataFlag = call.get("dataFlag");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (!userId.equals(Data.str(o, "userId"))) {
				continue;
			}
			if (timeKey != null && o.has("daysAgo") && !o.has(timeKey)) {
				o.addProperty(timeKey, TIME.format(new Date(System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 24 * 60 * 60 * 1000)));
			}
			if (timeKey != null && !dataFlag.isEmpty() && ("1".equals(dataFlag) != recent(Data.str(o, timeKey)))) {
				continue;
			}
			found.add(o);
		}
		if (timeKey != null) {
			found.sort((a, b) -> Data.str(b, timeKey).compareTo(Data.str(a, timeKey)));
		}
		return found;
	}

	private static boolean recent(String time) {
		try {
			return System.currentTimeMillis() - TIME.parse(time).getTime() <= MONTH;
		} catch (ParseException e) {
			return false;
		}
	}

	/** One page (pageNo from 1; 0 or none is the first page, maxNum its size) of the entries, each cut to the keys. */
	private static JsonObject page(Call call, List<JsonObject> all, String... keys) {
		int pageNo = call.get("pageNo").matches("\\d+") ? Math.max(1, Integer.parseInt(call.get("pageNo"))) : 1;
		int maxNum = call.get("maxNum").matches("\\d+") ? Math.max(1, Integer.parseInt(call.get("maxNum"))) : all.size() + 1;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (int i = (pageNo - 1) * maxNum; i < all.size() && items.size() < maxNum; i++) {
			items.add(keys.length == 0 ? all.get(i) : pick(all.get(i), keys));
		}
		return Reply.list(items, all.size());
	}

	private JsonObject order(String userId, String orderId) {
		JsonObject order = data.find("orders", "orderId", orderId);
		return order != null && userId.equals(Data.str(order, "userId")) ? order : null;
	}

	/** Removes the entry whose key has this value (and, with a userId, is that member's). */
	private boolean remove(String list, String key, String value, String userId) {
		JsonArray entries = data.list(list);
		for (int i = 0; i < entries.size(); i++) {
			JsonObject o = entries.get(i).getAsJsonObject();
			if (value.equals(Data.str(o, key)) && (userId == null || userId.equals(Data.str(o, "userId")))) {
				entries.remove(i);
				return true;
			}
		}
		return false;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject item = new JsonObject();
		for (String key : keys) {
			if (o.has(key)) {
				item.add(key, o.get(key).deepCopy());
			}
		}
		return item;
	}

	/**
	 * code → {"param": its value} from list "clientSysParams" ({"code":..., "param":...}; a value
	 * starting with "/" is a path of this server, given as a full URL, e.g. the push server's
	 * address client_push_lausn_url); an unknown code → an error.
	 */
	private JsonObject getClientSysParams(Call call) {
		JsonObject param = data.find("clientSysParams", "code", call.get("code"));
		if (param == null) {
			return Reply.error(Reply.NO_PARAM, "没有配置参数 " + call.get("code"));
		}
		JsonObject item = new JsonObject();
		item.addProperty("param", call.url(Data.str(param, "param")));
		return Reply.item(item);
	}

	private static JsonObject copy(Call call, String... keys) {
		JsonObject o = new JsonObject();
		for (String key : keys) {
			o.addProperty(key, call.get(key));
		}
		o.addProperty("time", String.valueOf(System.currentTimeMillis()));
		return o;
	}

}

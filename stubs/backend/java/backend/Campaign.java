/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The campaign methods of groups "activity", "coupon" and "simcardinfo": prize wheels, the prize
 * address forms, redemption codes, the quiz entry, the recharge rank, the scratch card, the photo
 * contest's works, the DIY campaign pages, the SIM plan page. ActivityHandler, CouponHandler and
 * SimcardinfoHandler hand the methods they do not answer on to here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Data (shop-data.json): lotteryCodes (code, dailyLimit: the wheels that draw from lotteryPrizes),
 * lotteryPrizes and huaweiLotteryPrizes (SEQNO, SMARTNAME, AWARDSID, actId, weight; an empty
 * AWARDSID is no prize), exchangeProducts (goodId ×16), redemptionCodes (code, grades),
 * answerSweepstakes (memberId, orderId, postcode, name, address, mobile), scratchPrizes (as the
 * wheel prizes), contestants (memberId, name, ...), contestWorks (id, memberId, pictureName,
 * pictureDetail, pictureAuthor, dates, pictureUrl), diyPages (articleId, actId, the DiyActInfo
 * fields), chargePackages (chargesId, the SimcardPackage fields). Written while running:
 * lotteryDraws, lotteryAddresses, animeExchanges, scratchCards.
 */
final class Campaign {

	/** Draws are random by the prizes' weights; tests change the weights through data(). */
	private static final Random RANDOM = new Random();

	static final String HUAWEI_CODE = "client_huawei_reservation_lottery_name";

	private Campaign() {
	}

	/** The campaign methods of both groups; null for any other method. */
	static JsonObject answer(Data data, String method, Call call) {
		switch (method) {
		case "activity.getLotteryInfo":
			return getLotteryInfo(data, call);
		case "activity.getSmartAwards":
			return getSmartAwards(data, call);
		case "activity.lottery":
			return draw(data, call.get("memberId"), "lotteryPrizes", lotteryCode(data, "70"));
		case "activity.huaweiReservationLottery":
			return draw(data, call.get("memberId"), "huaweiLotteryPrizes", null);
		case "activity.saveReservationLotteryLog":
			return saveReservationLotteryLog(data, call);
		case "activity.redemptionCode":
			return redemptionCode(data, call);
		case "activity.saveAnimeReservationLotteryLog":
			return saveAnimeReservationLotteryLog(data, call);
		case "activity.getUserRechargeRankInfo":
			return getUserRechargeRankInfo(data);
		case "activity.getUserRechargeNums":
			return getUserRechargeNums(data, call);
		case "coupon.getProductList":
			return getProductList(data);
		case "coupon.getAnswerSweepstakes":
			return getAnswerSweepstakes(data, call);
		case "coupon.getClientCJList":
			return getClientCJList(data, call);
		case "coupon.getScratch":
			return getScratch(data, call);
		case "coupon.getUpdateScratch":
			return getUpdateScratch(data, call);
		case "coupon.getValUserInfo":
			return Reply.value(String.valueOf(data.find("contestants", "memberId", call.get("memberId")) != null));
		case "coupon.getEsActivitiesRecordList":
			return getEsActivitiesRecordList(data, call);
		case "simcardinfo.getChargePackage":
			return getChargePackage(data, call);
		default:
			return null;
		}
	}

	private static JsonObject lotteryCode(Data data, String code) {
		return data.find("lotteryCodes", "code", code);
	}

	/** This member's draws of today on the wheels of list (prizes). */
	private static int drawsToday(Data data, String memberId, String prizes) {
		int count = 0;
		String today = LocalDate.now().toString();
		for (JsonElement e : data.list("lotteryDraws")) {
			JsonObject d = e.getAsJsonObject();
			if (memberId.equals(Data.str(d, "memberId")) && today.equals(Data.str(d, "date"))
					&& prizes.equals(Data.str(d, "prizes"))) {
				count++;
			}
		}
		return count;
	}

	private static List<JsonObject> prizeTable(Data data, String list, boolean full) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list(list)) {
			JsonObject p = e.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("SEQNO", Data.str(p, "SEQNO"));
			item.addProperty("SMARTNAME", Data.str(p, "SMARTNAME"));
			if (full) {
				item.addProperty("AWARDSID", Data.str(p, "AWARDSID"));
				item.addProperty("actId", Data.str(p, "actId"));
			}
			items.add(item);
		}
		return items;
	}

	/**
	 * memberId, articleId, actId. actId a wheel of lotteryCodes → its prize table (SEQNO,
	 * SMARTNAME), the first item carrying the member's chances of today: canDraw ("true" while
	 * leftCount &gt; 0) and leftCount (dailyLimit − today's draws; "0" with no member). Any other
	 * actId → the DIY page of diyPages whose articleId is articleId, or else whose actId is the
	 * first of the comma-separated actId; none → an error.
	 */
	private static JsonObject getLotteryInfo(Data data, Call call) {
		JsonObject lottery = lotteryCode(data, call.get("actId"));
		if (lottery == null) {
			return diyPage(data, call);
		}
		List<JsonObject> items = prizeTable(data, "lotteryPrizes", false);
		String memberId = call.get("memberId");
		int limit = Integer.parseInt(Data.str(lottery, "dailyLimit"));
		int left = memberId.isEmpty() ? 0 : Math.max(0, limit - drawsToday(data, memberId, "lotteryPrizes"));
		if (!items.isEmpty()) {
			items.get(0).addProperty("canDraw", String.valueOf(left > 0));
			items.get(0).addProperty("leftCount", String.valueOf(left));
		}
		return Reply.list(items, items.size());
	}

	private static JsonObject diyPage(Data data, Call call) {
		JsonObject page = call.get("articleId").isEmpty() ? null
				: data.find("diyPages", "articleId", call.get("articleId"));
		if (page == null && !call.get("actId").isEmpty()) {
			page = data.find("diyPages", "actId", call.get("actId").split(",")[0]);
		}
		if (page == null) {
			return Reply.error(Reply.NO_PARAM, "没有这个活动");
		}
		JsonObject item = page.deepCopy();
		for (JsonElement g : item.getAsJsonArray("group")) {
			for (JsonElement a : g.getAsJsonObject().getAsJsonArray("active")) {
				JsonObject active = a.getAsJsonObject();
				for (String key : new String[] { "actNormalPicURL", "actAbnormalPicURL" }) {
					active.addProperty(key, call.url(Data.str(active, key)));
				}
			}
		}
		return Reply.item(item);
	}

	/** code: a wheel of lotteryCodes → lotteryPrizes; the reservation wheel → huaweiLotteryPrizes. */
	private static JsonObject getSmartAwards(Data data, Call call) {
		String code = call.get("code");
		String list = HUAWEI_CODE.equals(code) ? "huaweiLotteryPrizes"
				: lotteryCode(data, code) != null ? "lotteryPrizes" : null;
		if (list == null) {
			return Reply.error(Reply.NO_PARAM, "没有这个抽奖活动");
		}
		List<JsonObject> items = prizeTable(data, list, false);
		return Reply.list(items, items.size());
	}

	/**
	 * One draw for memberId from the prizes of list, by their weights, kept in lotteryDraws. The
	 * wheels allow dailyLimit draws a day (lottery given), the reservation wheel one draw in all.
	 */
	private static JsonObject draw(Data data, String memberId, String list, JsonObject lottery) {
		if (memberId.isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		if (lottery != null) {
			if (drawsToday(data, memberId, list) >= Integer.parseInt(Data.str(lottery, "dailyLimit"))) {
				return Reply.error("60001", "您今日的抽奖次数已用完！");
			}
		} else {
			for (JsonElement e : data.list("lotteryDraws")) {
				if (memberId.equals(Data.str(e.getAsJsonObject(), "memberId"))
						&& list.equals(Data.str(e.getAsJsonObject(), "prizes"))) {
					return Reply.error("60002", "您已经参加过这次抽奖了");
				}
			}
		}
		JsonObject prize = weighted(data.list(list));
		if (prize == null) {
			return Reply.error(Reply.FAILED, "抽奖活动没有奖项");
		}
		JsonObject record = new JsonObject();
		record.addProperty("memberId", memberId);
		record.addProperty("date", LocalDate.now().toString());
		record.addProperty("prizes", list);
		record.addProperty("SEQNO", Data.str(prize, "SEQNO"));
		record.addProperty("AWARDSID", Data.str(prize, "AWARDSID"));
		data.list("lotteryDraws").add(record);
		JsonObject item = new JsonObject();
		for (String key : new String[] { "SEQNO", "SMARTNAME", "AWARDSID", "actId" }) {
			item.addProperty(key, Data.str(prize, key));
		}
		return Reply.item(item);
	}

	private static JsonObject weighted(JsonArray prizes) {
		int total = 0;
		for (JsonElement e : prizes) {
			total += Integer.parseInt(Data.str(e.getAsJsonObject(), "weight"));
		}
		if (total <= 0) {
			return null;
		}
		int pick = RANDOM.nextInt(total);
		for (JsonElement e : prizes) {
			pick -= Integer.parseInt(Data.str(e.getAsJsonObject(), "weight"));
			if (pick < 0) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The first item of a requestVal {"item":[{...}]}; the app URL-encodes it before sending. */
	private static JsonObject requestItem(Call call) {
		String value = call.get("requestVal");
		if (value.startsWith("%")) {
			value = URLDecoder.decode(value, StandardCharsets.UTF_8);
		}
		try {
			return JsonParser.parseString(value).getAsJsonObject().getAsJsonArray("item").get(0).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean blank(JsonObject o, String... keys) {
		for (String key : keys) {
			if (Data.str(o, key).trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * requestVal {"item":[{awardsId, memberId, name, address, zipCode, mobile}]}: the address of a
	 * prize the member won (a draw of lotteryDraws with that AWARDSID), kept in lotteryAddresses →
	 * requestVal "true"; no such prize or a field missing → an error.
	 */
	private static JsonObject saveReservationLotteryLog(Data data, Call call) {
		JsonObject bean = requestItem(call);
		if (bean == null || blank(bean, "awardsId", "memberId", "name", "address", "mobile")) {
			return Reply.error(Reply.NO_PARAM, "收货信息不完整");
		}
		boolean won = false;
		for (JsonElement e : data.list("lotteryDraws")) {
			JsonObject d = e.getAsJsonObject();
			won |= Data.str(bean, "memberId").equals(Data.str(d, "memberId"))
					&& Data.str(bean, "awardsId").equals(Data.str(d, "AWARDSID"));
		}
		if (!won) {
			return Reply.error("60003", "没有找到您的中奖记录");
		}
		data.list("lotteryAddresses").add(bean);
		JsonObject item = new JsonObject();
		item.addProperty("requestVal", "true");
		return Reply.item(item);
	}

	/** loveAnimeId (the 8-character code) → grades: the code's grade, "0" for an unknown or used code. */
	private static JsonObject redemptionCode(Data data, Call call) {
		JsonObject code = data.find("redemptionCodes", "code", call.get("loveAnimeId"));
		JsonObject item = new JsonObject();
		item.addProperty("grades", code == null || code.has("usedBy") ? "0" : Data.str(code, "grades"));
		return Reply.item(item);
	}

	/**
	 * memberId, goodId (one of exchangeProducts), loveAnimeId (an unused code), requestVal (the
	 * shipping form: name, address, zipCode, email, tel, mobile = the ID number) → the code is used
	 * up and the exchange kept in animeExchanges → returnVal "true"; otherwise an error.
	 */
	private static JsonObject saveAnimeReservationLotteryLog(Data data, Call call) {
		JsonObject code = data.find("redemptionCodes", "code", call.get("loveAnimeId"));
		if (code == null || code.has("usedBy")) {
			return Reply.error("60004", "兑换码无效或已使用");
		}
		if (data.find("exchangeProducts", "goodId", call.get("goodId")) == null) {
			return Reply.error(Reply.NO_PARAM, "没有这个奖品");
		}
		JsonObject bean = requestItem(call);
		if (call.get("memberId").isEmpty() || bean == null || blank(bean, "name", "address", "tel", "mobile")) {
			return Reply.error(Reply.NO_PARAM, "收货信息不完整");
		}
		code.addProperty("usedBy", call.get("memberId"));
		bean.addProperty("goodId", call.get("goodId"));
		data.list("animeExchanges").add(bean);
		return Reply.value("true");
	}

	/** The 16 goods of the exchange page's buttons, comma-separated, as returnVal. */
	private static JsonObject getProductList(Data data) {
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : data.list("exchangeProducts")) {
			ids.add(Data.str(e.getAsJsonObject(), "goodId"));
		}
		return Reply.value(String.join(",", ids));
	}

	/** memberId → the order that lets the member take the quiz and its address; none → an error. */
	private static JsonObject getAnswerSweepstakes(Data data, Call call) {
		JsonObject entry = data.find("answerSweepstakes", "memberId", call.get("memberId"));
		if (entry == null) {
			return Reply.error("60005", "您还没有可参加答题的订单");
		}
		JsonObject item = new JsonObject();
		for (String key : new String[] { "orderId", "postcode", "name", "address", "mobile" }) {
			item.addProperty(key, Data.str(entry, key));
		}
		item.addProperty("returnVal", Data.str(entry, "orderId"));
		return Reply.item(item);
	}

	/** memberId → returnVal "true" when one of the member's draws (lotteryDraws) won a prize, else "false"; no member → an error. */
	private static JsonObject getClientCJList(Data data, Call call) {
		if (call.get("memberId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		boolean won = false;
		for (JsonElement e : data.list("lotteryDraws")) {
			JsonObject d = e.getAsJsonObject();
			won |= call.get("memberId").equals(Data.str(d, "memberId")) && !Data.str(d, "AWARDSID").isEmpty();
		}
		return Reply.value(String.valueOf(won));
	}

	/** recharge records (perpaids) per member, most first: ACCOUNT (masked mobile), NUMS, ORDERDATE (the latest). */
	private static JsonObject getUserRechargeRankInfo(Data data) {
		Map<String, JsonObject> byUser = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : data.list("perpaids")) {
			JsonObject p = e.getAsJsonObject();
			JsonObject row = byUser.get(Data.str(p, "userId"));
			if (row == null) {
				row = new JsonObject();
				String mobile = Data.str(p, "mobile");
				row.addProperty("ACCOUNT", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
				row.addProperty("NUMS", "0");
				row.addProperty("ORDERDATE", "");
				byUser.put(Data.str(p, "userId"), row);
			}
			row.addProperty("NUMS", String.valueOf(Integer.parseInt(Data.str(row, "NUMS")) + 1));
			if (Data.str(p, "createTime").compareTo(Data.str(row, "ORDERDATE")) > 0) {
				row.addProperty("ORDERDATE", Data.str(p, "createTime"));
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>(byUser.values());
		rows.sort((a, b) -> Integer.parseInt(Data.str(b, "NUMS")) - Integer.parseInt(Data.str(a, "NUMS")));
		return Reply.list(rows, rows.size());
	}

	/** memberId → the member's number of recharges (perpaids) as requestVal. */
	private static JsonObject getUserRechargeNums(Data data, Call call) {
		int count = 0;
		for (JsonElement e : data.list("perpaids")) {
			if (call.get("memberId").equals(Data.str(e.getAsJsonObject(), "userId"))) {
				count++;
			}
		}
		JsonObject item = new JsonObject();
		item.addProperty("requestVal", String.valueOf(count));
		return Reply.item(item);
	}

	/**
	 * memberId → a new scratch card drawn from scratchPrizes by weight, kept in scratchCards: SEQNO
	 * is the card's id (to send back to coupon.getUpdateScratch), SMARTNAME, AWARDSID, actId.
	 */
	private static JsonObject getScratch(Data data, Call call) {
		if (call.get("memberId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		JsonObject prize = weighted(data.list("scratchPrizes"));
		if (prize == null) {
			return Reply.error(Reply.FAILED, "刮刮卡没有奖项");
		}
		String id = String.valueOf(data.list("scratchCards").size() + 1);
		JsonObject card = new JsonObject();
		card.addProperty("id", id);
		card.addProperty("memberId", call.get("memberId"));
		card.addProperty("AWARDSID", Data.str(prize, "AWARDSID"));
		card.addProperty("scratched", "false");
		data.list("scratchCards").add(card);
		JsonObject item = new JsonObject();
		item.addProperty("SEQNO", id);
		for (String key : new String[] { "SMARTNAME", "AWARDSID", "actId" }) {
			item.addProperty(key, Data.str(prize, key));
		}
		return Reply.item(item);
	}

	/** id of a card of scratchCards → it is scratched: returnVal "true", or "false" when it already was; unknown → an error. */
	private static JsonObject getUpdateScratch(Data data, Call call) {
		JsonObject card = data.find("scratchCards", "id", call.get("id"));
		if (card == null) {
			return Reply.error(Reply.NO_PARAM, "没有这张刮刮卡");
		}
		boolean first = !"true".equals(Data.str(card, "scratched"));
		card.addProperty("scratched", "true");
		return Reply.value(String.valueOf(first));
	}

	/** chargesId → the plan's details of chargePackages (EnjoyThreeGActivity); an unknown id → an empty list. */
	private static JsonObject getChargePackage(Data data, Call call) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("chargePackages")) {
			if (call.get("chargesId").equals(Data.str(e.getAsJsonObject(), "chargesId"))) {
				items.add(e.getAsJsonObject().deepCopy());
			}
		}
		return Reply.list(items, items.size());
	}

	/**
	 * userName, worksName (parts of the author's and the work's names, "" for all), start and end
	 * (positions from 1, both included), order ("asc": oldest first, otherwise newest first) → the
	 * works of contestWorks with pictureUrl as a full URL; itemCount on the first is the total.
	 */
	private static JsonObject getEsActivitiesRecordList(Data data, Call call) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("contestWorks")) {
			JsonObject w = e.getAsJsonObject();
			if (Data.str(w, "pictureAuthor").contains(call.get("userName"))
					&& Data.str(w, "pictureName").contains(call.get("worksName"))) {
				found.add(w);
			}
		}
		found.sort((a, b) -> Integer.parseInt(Data.str(a, "id")) - Integer.parseInt(Data.str(b, "id")));
		if (!"asc".equals(call.get("order"))) {
			java.util.Collections.reverse(found);
		}
		int start = call.get("start").matches("\\d+") ? Math.max(1, Integer.parseInt(call.get("start"))) : 1;
		int end = call.get("end").matches("\\d+") ? Integer.parseInt(call.get("end")) : found.size();
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (int i = start - 1; i < Math.min(end, found.size()); i++) {
			JsonObject item = new JsonObject();
			for (String key : Arrays.asList("pictureName", "pictureDetail", "pictureAuthor", "dates")) {
				item.addProperty(key, Data.str(found.get(i), key));
			}
			item.addProperty("pictureUrl", call.url(Data.str(found.get(i), "pictureUrl")));
			items.add(item);
		}
		return Reply.list(items, found.size());
	}
}

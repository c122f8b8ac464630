/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Phone-shell DIY: the "diy" calls of the shell screens (DiyHandler hands them on).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data: diyModels (diyModelId, diyModelName, diyModelPrice, diyImg), diyGoods (diyId, diyName,
 * model, diyImg, diyPrice), diyBonus (bounsId, userId, model; a used one gets orderId). A DIY
 * order made with a bonus gives a DIY voucher (cardNo, cardPassword) kept in list
 * "memberDiyGoods", which diy.getMemberDiyGoods lists.
 */
final class BackShells {

	static final String PAY_TYPE_BOUNS = "bouns";

	private BackShells() {
	}

	/** The shell methods; null for any other method. */
	static JsonObject answer(Data data, String method, Call call) {
		switch (method) {
		case "diy.getDiyModels":
			return page(data, "diyModels", "", call, "diyModelId", "diyModelName", "diyModelPrice", "diyImg");
		case "diy.getDiyGoodsByModel":
			return page(data, "diyGoods", call.get("model"), call, "diyId", "diyName", "model", "diyPrice", "diyImg");
		case "diy.getDiyBounsIdByModel":
			return bounsIdByModel(data, call);
		case "diy.saveDiyOrderLog":
			return saveDiyOrderLog(data, call);
		default:
			return null;
		}
	}

	/** pageNo (from 1; 0 or none is the first page), maxNum; with a model, the entries whose model contains it. */
	private static JsonObject page(Data data, String name, String model, Call call, String... keys) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		String wanted = model.toLowerCase(Locale.ROOT);
		for (JsonElement e : data.list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (Data.str(o, "model").toLowerCase(Locale.ROOT).contains(wanted)) {
				JsonObject item = Simcards.copy(o, keys);
				item.addProperty("diyImg", call.url(Data.str(o, "diyImg")));
				all.add(item);
			}
		}
		return Reply.list(Catalog.page(all, call.get("pageNo"), call.get("maxNum")), all.size());
	}

	/** memberId, model → the member's first unused bonus for that model (bounsId, model); none → an error. */
	private static JsonObject bounsIdByModel(Data data, Call call) {
		JsonObject bonus = freeBonus(data, call.get("memberId"), call.get("model"), null);
		if (bonus == null) {
			return Reply.error("60201", "您在该机型上没有可用的定制优惠");
		}
		return Reply.item(Simcards.copy(bonus, "bounsId", "model"));
	}

	private static JsonObject freeBonus(Data data, String memberId, String model, String bounsId) {
		for (JsonElement e : data.list("diyBonus")) {
			JsonObject b = e.getAsJsonObject();
			if (memberId.equals(Data.str(b, "userId")) && model.equals(Data.str(b, "model")) && !b.has("orderId")
					&& (bounsId == null || bounsId.equals(Data.str(b, "bounsId")))) {
				return b;
			}
		}
		return null;
	}

	/**
	 * diyId (a model's diyModelId or a shell's diyId), memberId, payType "bouns", cardId (a bonus
	 * of the member for that model) → the bonus is used and a DIY voucher issued: orderId, cardNo,
	 * cardPassword. Another pay type, or a bonus that is not the member's free one for that model
	 * → an error.
	 */
	private static JsonObject saveDiyOrderLog(Data data, Call call) {
		String memberId = call.get("memberId");
		if (memberId.isEmpty() || data.find("users", "userId", memberId) == null) {
			return Reply.error(Reply.NO_PARAM, "请先登录");
		}
		JsonObject model = data.find("diyModels", "diyModelId", call.get("diyId"));
		JsonObject goods = data.find("diyGoods", "diyId", call.get("diyId"));
		if (model == null && goods == null) {
			return Reply.error(Reply.NO_PARAM, "没有该背壳");
		}
		String modelName = model != null ? Data.str(model, "diyModelName") : Data.str(goods, "model");
		if (!PAY_TYPE_BOUNS.equals(call.get("payType"))) {
			return Reply.error(Reply.FAILED, "不支持的支付方式");
		}
		JsonObject bonus = freeBonus(data, memberId, modelName, call.get("cardId"));
		if (bonus == null) {
			return Reply.error("60201", "您在该机型上没有可用的定制优惠");
		}
		int n = data.list("memberDiyGoods").size() + 1;
		String orderId = "DIY" + System.currentTimeMillis();
		String cardNo = String.format("DIY%08d", 20130000 + n);
		String cardPassword = String.format("%06d", Math.floorMod((cardNo + memberId).hashCode(), 1000000));
		bonus.addProperty("orderId", orderId);
		JsonObject voucher = new JsonObject();
		voucher.addProperty("userId", memberId);
		voucher.addProperty("diyName", model != null ? modelName + " 定制背壳" : Data.str(goods, "diyName"));
		voucher.addProperty("diyDate", Times.now());
		voucher.addProperty("diyPrice", model != null ? Data.str(model, "diyModelPrice") : Data.str(goods, "diyPrice"));
		voucher.addProperty("diyImg", model != null ? Data.str(model, "diyImg") : Data.str(goods, "diyImg"));
		voucher.addProperty("cardNo", cardNo);
		voucher.addProperty("cardPassword", cardPassword);
		data.list("memberDiyGoods").add(voucher);
		JsonObject item = new JsonObject();
		item.addProperty("orderId", orderId);
		item.addProperty("cardNo", cardNo);
		item.addProperty("cardPassword", cardPassword);
		return Reply.item(item);
	}
}

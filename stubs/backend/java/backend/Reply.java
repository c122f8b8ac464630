/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The shapes of its JSON answers to the `method` calls.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Every answer has one form, read by both of the app's parsers:
 * <pre>
 * {"code":"", "msg":"", "result":{"item":[{...}, ...]}}
 * </pre>
 * The Gson path (bean.ObjectMessage: getCode, getMsg, getObjResult → bean.ObjectResult.item) reads
 * code/msg and result.item; the v1 path (JsonToBeanUtils) reads result.item, where a success item
 * carries no code. An error repeats code/msg as the only item:
 * {"code":"56104","msg":"密码错误","result":{"item":[{"code":"56104","msg":"密码错误"}]}}.
 * A list puts the total count as itemCount on its first item.
 */
final class Reply {

	/** No such method. */
	static final String NO_METHOD = "50001";
	/** A required parameter is missing. */
	static final String NO_PARAM = "50002";
	/** The server failed on the request. */
	static final String FAILED = "50000";
	/** The member of a raw answer (see raw). */
	static final String RAW = "__raw";

	private Reply() {
	}

	/** A list of items; total (≥ items.size()) goes to the first item as itemCount. */
	static JsonObject list(List<JsonObject> items, int total) {
		JsonArray array = new JsonArray();
		for (JsonObject item : items) {
			array.add(item);
		}
		if (!items.isEmpty()) {
			items.get(0).addProperty("itemCount", String.valueOf(total));
		}
		return answer("", "", array);
	}

	/** One item (a bean such as the logged-in user). */
	static JsonObject item(JsonObject item) {
		JsonArray array = new JsonArray();
		array.add(item);
		return answer("", "", array);
	}

	/** One item holding returnVal: "true", "false", an id, a count... */
	static JsonObject value(String returnVal) {
		JsonObject item = new JsonObject();
		item.addProperty("returnVal", returnVal);
		return item(item);
	}

	/** A plain-text body instead of JSON (an article's raw content). */
	static JsonObject raw(String text) {
		JsonObject answer = new JsonObject();
		answer.addProperty(RAW, text);
		return answer;
	}

	static JsonObject error(String code, String msg) {
		JsonObject item = new JsonObject();
		item.addProperty("code", code);
		item.addProperty("msg", msg);
		JsonArray array = new JsonArray();
		array.add(item);
		return answer(code, msg, array);
	}

	private static JsonObject answer(String code, String msg, JsonArray items) {
		JsonObject result = new JsonObject();
		result.add("item", items);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", msg);
		answer.add("result", result);
		return answer;
	}
}

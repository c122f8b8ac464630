/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The polling push server (the URL userInfo.getClientSysParams gives as client_push_lausn_url),
 * which http/PushHttpRequester calls.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;

/**
 * A form POST with `action`:
 * <ul>
 * <li>register (mobileNo, mobileNum, userId) → {"result":"true"}; the device is kept in list
 * "pushDevices"; no mobileNo → "false".</li>
 * <li>receive (mobileNo) → the oldest message of list "pushMessages" not yet acknowledged by that
 * device, with "code":100, or {"code":105} when there is none or the device is not registered.</li>
 * <li>receiveMore (mobileNo) → {"code":100,"messages":[...]} with all of them (105 and an empty
 * list when none).</li>
 * <li>messageCount (mobileNo, ids: comma-separated) → acknowledges them (list "pushAcks").</li>
 * </ul>
 */
final class PushServer implements HttpHandler {

	static final String PATH = "/push/";

	private final Data data;

	PushServer(Data data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Call call = Call.read(exchange, "");
		BackendServer.send(exchange, 200, "application/json;charset=UTF-8",
				BackendServer.GSON.toJson(answer(call)));
	}

	private JsonObject answer(Call call) {
		String mobileNo = call.get("mobileNo");
		JsonObject answer = new JsonObject();
		switch (call.get("action")) {
		case "register":
			if (!mobileNo.isEmpty() && data.find("pushDevices", "mobileNo", mobileNo) == null) {
				JsonObject device = new JsonObject();
				device.addProperty("mobileNo", mobileNo);
				device.addProperty("mobileNum", call.get("mobileNum"));
				device.addProperty("userId", call.get("userId"));
				data.list("pushDevices").add(device);
			}
			answer.addProperty("result", String.valueOf(!mobileNo.isEmpty()));
			return answer;
		case "receive":
			JsonArray one = pending(mobileNo);
			if (one.size() == 0) {
				answer.addProperty("code", 105);
				return answer;
			}
			return one.get(0).getAsJsonObject();
		case "receiveMore":
			JsonArray messages = pending(mobileNo);
			answer.addProperty("code", messages.size() == 0 ? 105 : 100);
			answer.add("messages", messages);
			return answer;
		case "messageCount":
			for (String id : Arrays.asList(call.get("ids").split(","))) {
				if (!id.isEmpty()) {
					JsonObject ack = new JsonObject();
					ack.addProperty("mobileNo", mobileNo);
					ack.addProperty("id", id);
					data.list("pushAcks").add(ack);
				}
			}
			answer.addProperty("result", "true");
			return answer;
		default:
			answer.addProperty("code", 105);
			return answer;
		}
	}

	/** The messages not yet acknowledged by this registered device, each with code 100. */
	private JsonArray pending(String mobileNo) {
		JsonArray result = new JsonArray();
		if (mobileNo.isEmpty() || data.find("pushDevices", "mobileNo", mobileNo) == null) {
			return result;
		}
		for (JsonElement e : data.list("pushMessages")) {
			JsonObject message = e.getAsJsonObject();
			if (!acknowledged(mobileNo, Data.str(message, "id"))) {
				JsonObject copy = message.deepCopy();
				copy.addProperty("code", 100);
				result.add(copy);
			}
		}
		return result;
	}

	private boolean acknowledged(String mobileNo, String id) {
		for (JsonElement e : data.list("pushAcks")) {
			JsonObject ack = e.getAsJsonObject();
			if (mobileNo.equals(Data.str(ack, "mobileNo")) && id.equals(Data.str(ack, "id"))) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The staff (clerk) server: staffCommonAPI + an operation name (salevolqry, salevolreport,
 * achievementqry...), no `method` parameter.
 */
package backend;

import com.google.gson.JsonObject;

/**
 * Staff replies are plain JSON objects whose keys the staff beans name (STATUS "1" ok / "0" fail
 * with COMMON_MSG; lists of snake_case rows), not Reply's form. Operations are added here as the
 * staff screens join, e.g. case "salevolqry": return saleVolumeQuery(call); reading call.get("flag").
 */
final class StaffHandler implements GroupHandler {

	private final Data data;

	StaffHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String operation, Call call) {
		switch (operation) {
		default:
			return status("0", "不支持的操作: " + operation);
		}
	}

	static JsonObject status(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("STATUS", status);
		o.addProperty("COMMON_MSG", msg);
		return o;
	}
}

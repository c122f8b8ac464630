/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "notif": the client notifications that service/BootService posts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class NotifHandler implements GroupHandler {

	private final Data data;

	NotifHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "notif.getClientNotif":
			return getClientNotif(call);
		default:
			return null;
		}
	}

	/**
	 * limitNum → the newest limitNum entries of list "clientNotifs" (newest last in the data), newest
	 * first, with the fields of domain.NotificationInfo (notif_id, notif_type, notif_url,
	 * notif_title, notif_content...; a notif_url path of this server as a full URL). No limitNum → all.
	 */
	private JsonObject getClientNotif(Call call) {
		JsonArray all = data.list("clientNotifs");
		int limit = call.get("limitNum").matches("\\d+") ? Integer.parseInt(call.get("limitNum")) : all.size();
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (int i = all.size() - 1; i >= 0 && items.size() < limit; i--) {
			JsonObject item = all.get(i).getAsJsonObject().deepCopy();
			if (item.has("notif_url")) {
				item.addProperty("notif_url", call.url(Data.str(item, "notif_url")));
			}
			items.add(item);
		}
		return Reply.list(items, all.size());
	}
}

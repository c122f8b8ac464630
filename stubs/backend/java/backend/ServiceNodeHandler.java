/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "service_node": after-sale service sites and 3G coaching stations.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Data: serviceNodes (SEQNO, NODENAME, ADDRESS, TELEPHONE, BRANDNAME, PROVINCENAME, CITYNAME,
 * LATITUDE, LONGITUDE in degrees, possibly empty) and serviceStations3g (SEQNO, STATIONNAME,
 * ADDRESS, TELEPHONE, PROVINCENAME, LATITUDE, LONGITUDE). Names arrive URL-encoded once and are
 * matched exactly. The app sends the two 3G method names with a leading space; Call trims it.
 */
final class ServiceNodeHandler implements GroupHandler {

	private static final String[] NODE_FIELDS = { "SEQNO", "NODENAME", "ADDRESS", "TELEPHONE", "BRANDNAME",
			"CITYNAME", "LATITUDE", "LONGITUDE" };
	private static final String[] STATION_FIELDS = { "SEQNO", "STATIONNAME", "ADDRESS", "TELEPHONE", "PROVINCENAME",
			"LATITUDE", "LONGITUDE" };

	private final Data data;

	ServiceNodeHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "service_node.getCityListByProvinceName":
			return distinct("serviceNodes", "PROVINCENAME", call.get("provinceName"), "CITYNAME");
		case "service_node.getBrandListByCityName":
			return distinct("serviceNodes", "CITYNAME", call.get("cityName"), "BRANDNAME");
		case "service_node.getServiceNodeListByCityNameAndBrandName":
			return nodes(call);
		case "service_node.get3GStationProvinceName":
			return distinct("serviceStations3g", null, null, "PROVINCENAME");
		case "service_node.get3GStationListByProvinceName":
			return stations(call);
		default:
			return null;
		}
	}

	/** The distinct values of key among the entries of list whose field has the value (all entries when field is null). */
	private JsonObject distinct(String list, String field, String value, String key) {
		Set<String> values = new LinkedHashSet<String>();
		for (JsonElement e : data.list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (field == null || value.equals(Data.str(o, field))) {
				values.add(Data.str(o, key));
			}
		}
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (String v : values) {
			JsonObject item = new JsonObject();
			if (field == null) {
				item.addProperty("SEQNO", String.valueOf(items.size() + 1));
			}
			item.addProperty(key, v);
			items.add(item);
		}
		return Reply.list(items, items.size());
	}

	/** cityName, brandName (none: every brand), startIndex (the page, from 1), maxNum → the city's sites. */
	private JsonObject nodes(Call call) {
		String brand = call.params.containsKey("brandName") ? call.get("brandName") : null;
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("serviceNodes")) {
			JsonObject n = e.getAsJsonObject();
			if (call.get("cityName").equals(Data.str(n, "CITYNAME")) && (brand == null || brand.equals(Data.str(n, "BRANDNAME")))) {
				all.add(Simcards.copy(n, NODE_FIELDS));
			}
		}
		return Reply.list(Catalog.page(all, call.get("startIndex"), call.get("maxNum")), all.size());
	}

	/** provinceName, startIndex (the page, from 1), maxNum → the province's 3G coaching stations. */
	private JsonObject stations(Call call) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("serviceStations3g")) {
			JsonObject s = e.getAsJsonObject();
			if (call.get("provinceName").equals(Data.str(s, "PROVINCENAME"))) {
				all.add(Simcards.copy(s, STATION_FIELDS));
			}
		}
		return Reply.list(Catalog.page(all, call.get("startIndex"), call.get("maxNum")), all.size());
	}
}

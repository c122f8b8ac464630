/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "spike": flash sales of list "spikes"; the purchases are the members' flash-sale records,
 * list "memberSpikes" (spikeNo = spikeId).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SpikeHandler implements GroupHandler {

	/** No flash sale with that id. */
	static final String NO_SPIKE = "60301";

	private final Data data;

	SpikeHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "spike.getSortInfo":
			return Sales.list(data, "spikes", s -> Sales.begun(s, "spikeStart"), call, "spikeStart");
		case "spike.getForecastList":
			return Sales.list(data, "spikes", s -> !Sales.begun(s, "spikeStart"), call, "spikeStart");
		case "spike.getInfo":
			return getInfo(call);
		case "spike.getSpikeGoodsNum":
			return getSpikeGoodsNum(call);
		case "spike.getOldSpikeInfo":
			return getOldSpikeInfo(call);
		default:
			return null;
		}
	}

	/** spikeId → that flash sale. */
	private JsonObject getInfo(Call call) {
		if (call.get("spikeId").isEmpty()) {
			return Reply.error(Reply.NO_PARAM, "缺少参数 spikeId");
		}
		JsonObject spike = data.find("spikes", "spikeId", call.get("spikeId"));
		if (spike == null) {
			return Reply.error(NO_SPIKE, "暂无秒杀信息");
		}
		return Reply.item(Sales.item(spike, call));
	}

	/** spikeId → countNum, the number sold (see sold). */
	private JsonObject getSpikeGoodsNum(Call call) {
		JsonObject spike = data.find("spikes", "spikeId", call.get("spikeId"));
		if (spike == null) {
			return Reply.error(NO_SPIKE, "暂无秒杀信息");
		}
		JsonObject item = new JsonObject();
		item.addProperty("countNum", String.valueOf(sold(call.get("spikeId"))));
		return Reply.item(item);
	}

	/**
	 * startIndex, maxNum, orderDirec → the flash sales that have started and are sold out, in the
	 * fields of domain.SpikeGoods (GOODSNAME, GOODSPRCE, SPIKEPRICE, TOTALBUYNUM, BULKEND, GOODSPIC...).
	 */
	private JsonObject getOldSpikeInfo(Call call) {
		List<JsonObject> over = new ArrayList<JsonObject>();
		for (JsonElement e : data.list("spikes")) {
			JsonObject s = e.getAsJsonObject();
			int sold = sold(Data.str(s, "spikeId"));
			if (Sales.begun(s, "spikeStart") && sold >= (int) Sales.number(Data.str(s, "spikeGoodsCount"))) {
				JsonObject item = new JsonObject();
				item.addProperty("GOODSNAME", Data.str(s, "spikeName"));
				item.addProperty("GOODSPRCE", Data.str(s, "oldGoodsPrice"));
				item.addProperty("SPIKEPRICE", Data.str(s, "spikePrice"));
				item.addProperty("TOTALBUYNUM", String.valueOf(sold));
				item.addProperty("TOTALBUYPEOPLE", String.valueOf(sold));
				item.addProperty("BULKEND", Sales.time(s, "spikeStart"));
				item.addProperty("GOODSPIC", call.url(Data.str(s, "spikeImg")));
				over.add(item);
			}
		}
		over.sort((a, b) -> "asc".equals(call.get("orderDirec"))
				? Data.str(a, "BULKEND").compareTo(Data.str(b, "BULKEND"))
				: Data.str(b, "BULKEND").compareTo(Data.str(a, "BULKEND")));
		return Reply.list(Catalog.page(over, call.get("startIndex"), call.get("maxNum")), over.size());
	}

	/** The number sold: soldNum of the data file plus the members' purchases. */
	private int sold(String spikeId) {
		JsonObject spike = data.find("spikes", "spikeId", spikeId);
		int n = spike == null ? 0 : (int) Sales.number(Data.str(spike, "soldNum"));
		for (JsonElement e : data.list("memberSpikes")) {
			if (spikeId.equals(Data.str(e.getAsJsonObject(), "spikeNo"))) {
				n++;
			}
		}
		return n;
	}
}

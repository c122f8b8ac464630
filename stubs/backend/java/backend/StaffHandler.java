/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * The staff (clerk) server: staffCommonAPI + an operation name (salevolqry, salevolreport,
 * achievementqry...), no `method` parameter; and the clerk login staff.partLogin on the main API.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Staff replies are plain JSON objects whose keys the staff beans name (STATUS "1" ok / "0" fail
 * with COMMON_MSG; ErrorCode for a modification; lists of snake_case rows), not Reply's form.
 * Data (keys of the data file): staffClerks (login name, password, staffId; the operator number
 * oper_no is the login name cut before its last "_"), staffActions (with the operators they are
 * open to and the reward per confirmed sale), staffBrands, staffModels (brand, activities, base
 * product and goods id, pictures, attribute groups 3/4/6), staffBulletins, staffHelpFiles, and
 * staffSales: the reported sales, kept while the server runs.
 */
final class StaffHandler implements GroupHandler {

	static final String CONFIRMED = "确认成功";
	static final String PENDING = "待审核";
	/** The help files' folder (StaffHelpDownloadFileActivity): staffCommonAPI + "module/" + name, as plain text. */
	static final String MODULE = "module/";

	private final Data data;

	StaffHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String operation, Call call) {
		if (operation.startsWith(MODULE)) {
			JsonObject file = data.find("staffHelpFiles", "name", operation.substring(MODULE.length()));
			return file == null ? status("0", "没有该文件") : Reply.raw(Data.str(file, "text"));
		}
		switch (operation) {
		case "staff.partLogin":
			return partLogin(call);
		case "salevolqry":
			return saleVolumeQuery(call);
		case "salevolreport":
			return report(call);
		case "achievementqry":
			return achievementQuery(call);
		default:
			return status("0", "不支持的操作: " + operation);
		}
	}

	/** goods.getGoodsCodeByBaseProduct: baseProductId (a model's pro_id) → item goodsId. */
	static JsonObject goodsIdByBaseProduct(Data data, Call call) {
		JsonObject model = data.find("staffModels", "pro_id", call.get("baseProductId"));
		if (model == null) {
			return Reply.error(GoodsHandler.NO_GOODS, "没有该商品");
		}
		JsonObject item = new JsonObject();
		item.addProperty("goodsId", Data.str(model, "goodsId"));
		return Reply.item(item);
	}

	/** userName, userPassword → the clerk as domain.UserLoginResponseBody (with staffId), in Reply's form. */
	private JsonObject partLogin(Call call) {
		JsonObject clerk = data.find("staffClerks", "userName", call.get("userName"));
		if (clerk == null) {
			return Reply.error(UserHandler.NO_ACCOUNT, "用户名不存在");
		}
		if (!Data.str(clerk, "userPassword").equals(call.get("userPassword"))) {
			return Reply.error(UserHandler.WRONG_PASSWORD, "密码不正确");
		}
		String sessionKey = UUID.randomUUID().toString().replace("-", "");
		data.sessions.put(sessionKey, Data.str(clerk, "userId"));
		JsonObject item = new JsonObject();
		item.addProperty("returnVal", "true");
		for (String key : new String[] { "userId", "userName", "userMobile", "staffId" }) {
			item.addProperty(key, Data.str(clerk, key));
		}
		item.addProperty("sessionKey", sessionKey);
		item.addProperty("isFirstRegister", "0");
		return Reply.item(item);
	}

	/** flag 0 records, 1 activities, 2 models, 3 brands, 4 announcements, 5 modification. */
	private JsonObject saleVolumeQuery(Call call) {
		String oper = call.get("oper_no");
		String actionId = call.get("action_id");
		String brandId = call.get("brand_id");
		switch (call.get("flag")) {
		case "0":
			return records(call, oper);
		case "1": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject action : objects("staffActions")) {
				if (opens(action, oper)) {
					rows.add(row(action, "action_id", "action_name"));
				}
			}
			return rows("actions", rows);
		}
		case "2": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject model : objects("staffModels")) {
				if ((actionId.isEmpty() || inAction(model, actionId))
						&& (brandId.isEmpty() || brandId.equals(Data.str(model, "brand_id")))) {
					rows.add(row(model, "model_id", "model_name"));
				}
			}
			return rows("models", rows);
		}
		case "3": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject brand : objects("staffBrands")) {
				for (JsonObject model : objects("staffModels")) {
					if (Data.str(brand, "brand_id").equals(Data.str(model, "brand_id"))
							&& (actionId.isEmpty() ? anyActionOf(model, oper) : inAction(model, actionId))) {
						rows.add(row(brand, "brand_id", "brand_name"));
						break;
					}
				}
			}
			return rows("brands", rows);
		}
		case "4":
			return rows("bulletins", objects("staffBulletins"));
		case "5":
			return modify(call, oper);
		default:
			return status("0", "不支持的查询: flag=" + call.get("flag"));
		}
	}

	/** oper_no, sTime/eTime (yyyyMMdd, both ends included, "" open), action_id, brand_id, model_id ("" any); newest first. */
	private JsonObject records(Call call, String oper) {
		String from = call.get("sTime");
		String to = call.get("eTime");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject sale : objects("staffSales")) {
			String date = Data.str(sale, "sale_date");
			if (oper.equals(Data.str(sale, "oper_no"))
					&& (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
					&& matches(sale, call, "action_id") && matches(sale, call, "brand_id") && matches(sale, call, "model_id")) {
				rows.add(0, saleRow(sale));
			}
		}
		return rows("records", rows);
	}

	/** oper_no serial_id mobile_no model_id action_id brand_id → a new sale awaiting review, or STATUS "0" and why. */
	private JsonObject report(Call call) {
		String oper = call.get("oper_no");
		String serial = call.get("serial_id");
		String mobile = call.get("mobile_no");
		if (clerk(oper) == null) {
			return status("0", "操作员不存在");
		}
		String error = check(oper, call.get("action_id"), call.get("brand_id"), call.get("model_id"), serial, mobile, null);
		if (error != null) {
			return status("0", error);
		}
		JsonObject sale = new JsonObject();
		sale.addProperty("oper_no", oper);
		sale.addProperty("action_id", call.get("action_id"));
		sale.addProperty("brand_id", Data.str(model(call.get("model_id")), "brand_id"));
		sale.addProperty("model_id", call.get("model_id"));
		sale.addProperty("serial_id", serial);
		sale.addProperty("mobile_no", mobile);
		sale.addProperty("sale_date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
		sale.addProperty("approval_status", PENDING);
		data.list("staffSales").add(sale);
		return status("1", "上报成功");
	}

	/**
	 * oper_no staff_id oldAction_id oldSerial_id oldMobile (the sale) action_id serial_id mobile
	 * brand_id model_id (its new values) → ErrorCode 0 changed (awaiting review again), 1 bad data
	 * (unknown clerk or sale, another clerk's staff_id, a confirmed sale, a value the report would
	 * refuse), 2 nothing changed.
	 */
	private JsonObject modify(Call call, String oper) {
		JsonObject clerk = clerk(oper);
		JsonObject sale = null;
		for (JsonObject s : objects("staffSales")) {
			if (oper.equals(Data.str(s, "oper_no")) && call.get("oldAction_id").equals(Data.str(s, "action_id"))
					&& call.get("oldSerial_id").equals(Data.str(s, "serial_id"))
					&& call.get("oldMobile").equals(Data.str(s, "mobile_no"))) {
				sale = s;
			}
		}
		if (clerk == null || sale == null || !Data.str(clerk, "staffId").equals(call.get("staff_id"))
				|| CONFIRMED.equals(Data.str(sale, "approval_status"))) {
			return errorCode("1");
		}
		String[][] changes = { { "action_id", "action_id" }, { "serial_id", "serial_id" }, { "mobile_no", "mobile" },
				{ "brand_id", "brand_id" }, { "model_id", "model_id" } };
		boolean changed = false;
		for (String[] c : changes) {
			changed |= !call.get(c[1]).equals(Data.str(sale, c[0]));
		}
		if (!changed) {
			return errorCode("2");
		}
		if (check(oper, call.get("action_id"), call.get("brand_id"), call.get("model_id"), call.get("serial_id"),
				call.get("mobile"), sale) != null) {
			return errorCode("1");
		}
		for (String[] c : changes) {
			sale.addProperty(c[0], call.get(c[1]));
		}
		sale.addProperty("approval_status", PENDING);
		return errorCode("0");
	}

	/** flag 0 the operator's performance, 3/4/6 a model's attribute groups, 8 a model's pictures. */
	private JsonObject achievementQuery(Call call) {
		String flag = call.get("flag");
		if ("0".equals(flag)) {
			String oper = call.get("oper_no");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject action : objects("staffActions")) {
				int count = 0;
				for (JsonObject sale : objects("staffSales")) {
					if (oper.equals(Data.str(sale, "oper_no")) && Data.str(action, "action_id").equals(Data.str(sale, "action_id"))
							&& CONFIRMED.equals(Data.str(sale, "approval_status"))) {
						count++;
					}
				}
				if (count > 0) {
					JsonObject row = new JsonObject();
					row.addProperty("action", Data.str(action, "action_name"));
					row.addProperty("successcount", String.valueOf(count));
					row.addProperty("awaresum", String.valueOf(count * Integer.parseInt(Data.str(action, "reward"))));
					rows.add(row);
				}
			}
			return rows("achievements", rows);
		}
		JsonObject model = model(call.get("model_id"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if ("8".equals(flag)) {
			for (JsonElement picture : model == null ? new JsonArray() : model.getAsJsonArray("pictures")) {
				JsonObject row = new JsonObject();
				row.addProperty("model_id", Data.str(model, "model_id"));
				row.addProperty("model_img", call.url(picture.getAsString()));
				row.addProperty("pro_id", Data.str(model, "pro_id"));
				rows.add(row);
			}
			return rows("images", rows);
		}
		if (!"3".equals(flag) && !"4".equals(flag) && !"6".equals(flag)) {
			return status("0", "不支持的查询: flag=" + flag);
		}
		JsonArray group = model == null ? null : model.getAsJsonObject("attributes").getAsJsonArray(flag);
		for (JsonElement attr : group == null ? new JsonArray() : group) {
			rows.add(attr.getAsJsonObject());
		}
		return rows("attributes", rows);
	}

	/** Why a sale (new, or the one being changed) would be refused, or null. */
	private String check(String oper, String actionId, String brandId, String modelId, String serial, String mobile,
			JsonObject changing) {
		JsonObject action = data.find("staffActions", "action_id", actionId);
		JsonObject model = model(modelId);
		if (action == null || !opens(action, oper)) {
			return "请选择活动";
		}
		if (model == null || !inAction(model, actionId)) {
			return "请选择该活动的机型";
		}
		if (!brandId.isEmpty() && !brandId.equals(Data.str(model, "brand_id"))) {
			return "机型与品牌不符";
		}
		if (!serial.matches("[0-9A-F]{8}|[0-9A-F]{14}|[0-9A-F]{15}")) {
			return "手机串号格式不正确";
		}
		if (!mobile.matches("1[3458]\\d{9}")) {
			return "手机号码格式不正确";
		}
		for (JsonObject sale : objects("staffSales")) {
			if (sale != changing && serial.equals(Data.str(sale, "serial_id"))) {
				return "该串号已上报";
			}
		}
		return null;
	}

	/** The clerk whose login name, cut before its last "_", is oper. */
	private JsonObject clerk(String oper) {
		for (JsonObject clerk : objects("staffClerks")) {
			String name = Data.str(clerk, "userName");
			int cut = name.lastIndexOf('_');
			if (!oper.isEmpty() && oper.equals(cut < 0 ? name : name.substring(0, cut))) {
				return clerk;
			}
		}
		return null;
	}

	private JsonObject model(String modelId) {
		return data.find("staffModels", "model_id", modelId);
	}

	private static boolean opens(JsonObject action, String oper) {
		for (JsonElement o : action.getAsJsonArray("opers")) {
			if (o.getAsString().equals(oper)) {
				return true;
			}
		}
		return false;
	}

	private static boolean inAction(JsonObject model, String actionId) {
		for (JsonElement a : model.getAsJsonArray("action_ids")) {
			if (a.getAsString().equals(actionId)) {
				return true;
			}
		}
		return false;
	}

	private boolean anyActionOf(JsonObject model, String oper) {
		for (JsonElement a : model.getAsJsonArray("action_ids")) {
			JsonObject action = data.find("staffActions", "action_id", a.getAsString());
			if (action != null && opens(action, oper)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(JsonObject sale, Call call, String key) {
		return call.get(key).isEmpty() || call.get(key).equals(Data.str(sale, key));
	}

	/** A sale with the names of its activity, brand and model, as StaffSaleRecord reads it. */
	private JsonObject saleRow(JsonObject sale) {
		JsonObject row = sale.deepCopy();
		row.addProperty("action_name", Data.str(orEmpty(data.find("staffActions", "action_id", Data.str(sale, "action_id"))), "action_name"));
		row.addProperty("brand_name", Data.str(orEmpty(data.find("staffBrands", "brand_id", Data.str(sale, "brand_id"))), "brand_name"));
		row.addProperty("model_name", Data.str(orEmpty(model(Data.str(sale, "model_id"))), "model_name"));
		return row;
	}

	private static JsonObject orEmpty(JsonObject o) {
		return o == null ? new JsonObject() : o;
	}

	private List<JsonObject> objects(String list) {
		List<JsonObject> objects = new ArrayList<JsonObject>();
		for (JsonElement e : data.list(list)) {
			objects.add(e.getAsJsonObject());
		}
		return objects;
	}

	private static JsonObject row(JsonObject from, String idKey, String nameKey) {
		JsonObject row = new JsonObject();
		row.addProperty(idKey, Data.str(from, idKey));
		row.addProperty(nameKey, Data.str(from, nameKey));
		return row;
	}

	private static JsonObject rows(String name, List<JsonObject> rows) {
		JsonArray array = new JsonArray();
		for (JsonObject row : rows) {
			array.add(row);
		}
		JsonObject o = new JsonObject();
		o.add(name, array);
		return o;
	}

	private static JsonObject errorCode(String code) {
		JsonObject row = new JsonObject();
		row.addProperty("ErrorCode", code);
		return rows("modify", java.util.Collections.singletonList(row));
	}

	static JsonObject status(String status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("STATUS", status);
		o.addProperty("COMMON_MSG", msg);
		return o;
	}
}

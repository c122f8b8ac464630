package com.bravavik.mobile.client.utils;

import android.content.Context;
import android.util.Log;

import com.bravavik.mobile.client.domain.UserLogInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 服务器应答与实体之间的转换。应答的形式：
 * {"code":"" 或错误码, "msg":"…", "result":{"item":[{…}, …]}}
 * 出错时（code 非空）列表与实体都带回一个只设了 code/msg 的元素，调用方以 get(0).getCode() 判断；
 * 分页的总数在第一个元素的 itemCount 上。字段按名字对应。
 */
public class JsonToBeanUtils {

	private static final String TAG = "JsonToBeanUtils";

	/** 没有数据时元素上的 code */
	public static final String NO_DATA = "nodata";

	/** 应答不是 JSON 时元素上的 code */
	public static final String BAD_DATA = "-1";

	/**
	 * 应答转为实体列表；json 为 null 时返回 null，否则至少有一个元素。
	 */
	public static <T> List<T> processJsonToList(String json, Class<T> cls, Context context) {
		// context is not used. No hints are passed, so list fields without a generic type get
		// String elements.
		return toList(json, cls, (Class<?>[]) null);
	}

	/**
	 * 应答的第一个元素转为实体；json 为 null 时返回 null。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T processJsonToBean(String json, Class<T> cls, Context context) {
		List<Object> list = toList(json, cls, (Class<?>[]) null);
		// get(0) exists whenever the list is not null. The element itself is null when cls has no
		// no-arg constructor.
		return list == null ? null : (T) list.get(0);
	}

	public static String processJsonToValue(String json, String key) {
		return processJsonToValue(json, key, null);
	}

	/**
	 * 应答中 key 的值（从最后一个元素往前找，再找应答本身）；没有时返回 null。
	 * 值是对象或数组时返回其 JSON 文本。
	 */
	public static String processJsonToValue(String json, String key, Context context) {
		JSONObject answer = parse(json);
		if (answer == null) {
			return null;
		}
		JSONArray items = items(answer);
		// Searched from the last element backwards, so with several items the last one holding key
		// wins.
		for (int i = items.length() - 1; i >= 0; i--) {
			JSONObject item = items.optJSONObject(i);
			if (item != null && item.has(key)) {
				return text(item.opt(key));
			}
		}
		return topValue(answer, key);
	}

	/**
	 * 应答本身（及其 result）中 key 的值，没有时再找元素。
	 */
	public static String contentJsonToValue(String json, String key, Context context) {
		JSONObject answer = parse(json);
		if (answer == null) {
			return null;
		}
		String value = topValue(answer, key);
		// The text is parsed a second time here, because processJsonToValue takes the raw string.
		return value != null ? value : processJsonToValue(json, key, context);
	}

	/**
	 * 实体转为请求参数 requestVal：{"item":[{…}]}。
	 */
	public static String processBeanToJson(Object bean) {
		// A null bean gives {"item":[{}]}.
		return "{\"item\":[" + processBeanToJsonUnit(bean) + "]}";
	}

	/**
	 * 命名的片段 "name":{…}，由调用方拼进外层对象。
	 */
	public static String processBeanToJson(String name, Object bean) {
		// quote escapes the name, e.g. a"b becomes "a\"b".
		return JSONObject.quote(name) + ":" + processBeanToJsonUnit(bean);
	}

	/**
	 * 实体的非空字段：{…}。
	 */
	public static String processBeanToJsonUnit(Object bean) {
		return toJson(bean).toString();
	}

	/**
	 * 设备与用户信息（签名时作为 reqParames 发出）。
	 */
	public static String processBeanToJsonForUserLog(UserLogInfo info) {
		return processBeanToJsonUnit(info);
	}

	/**
	 * 翼支付下单应答转为 requestVal：{"item":[{…}]}。
	 */
	public static String processYiOrderResponseToJson(Object orderResponse) {
		return processBeanToJson(orderResponse);
	}

	/**
	 * 应答转为列表。hints 给出各层嵌套列表的元素类型（字段没有泛型参数时用）：hints[0] 是顶层，hints[1] 是其列表字段的元素……
	 */
	static <T> List<T> toList(String json, Class<?> cls, Class<?>... hints) {
		if (json == null) {
			return null;
		}
		List<Object> list = new ArrayList<Object>();
		JSONObject answer = parse(json);
		if (answer == null) {
			list.add(error(cls, BAD_DATA, "数据格式错误"));
			return cast(list);
		}
		String code = answer.optString("code", "");
		JSONArray items = items(answer);
		// An absent or empty code counts as success, and so does a JSON null, which optString
		// returns as the text "null". Any other value, e.g. "0", is an error.
		if (code.length() > 0 && !"null".equals(code)) {
			JSONObject first = items.optJSONObject(0);
			// The message comes from the first item when it has msg, otherwise from the top level.
			String msg = first != null && first.has("msg") ? first.optString("msg") : answer.optString("msg", "");
			list.add(error(cls, code, msg));
			return cast(list);
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item != null) {
				// Items that are not objects are skipped. Depth 1 makes the item's list fields use
				// hints[1].
				list.add(toBean(item, cls, hints, 1));
			}
		}
		// A response with no object items, such as an empty item array, becomes one NO_DATA
		// element.
		if (list.isEmpty()) {
			list.add(error(cls, NO_DATA, "暂无数据"));
		}
		return cast(list);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> cast(List<Object> list) {
		return (List<T>) list;
	}

	/** 应答对象；不是 JSON 时为 null。只有数组时当作元素列表。 */
	static JSONObject parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			// Only the first value is read, and text after it is ignored.
			Object value = new JSONTokener(json.trim()).nextValue();
			if (value instanceof JSONObject) {
				return (JSONObject) value;
			}
			if (value instanceof JSONArray) {
				JSONObject answer = new JSONObject();
				answer.put("item", value);
				return answer;
			}
		} catch (JSONException e) {
			Log.w(TAG, e.getMessage());
		}
		// Scalars such as a bare string or number also give null.
		return null;
	}

	/** result.item，或 item，或空数组；result 本身是一个对象时当作唯一的元素。 */
	static JSONArray items(JSONObject answer) {
		Object result = answer.opt("result");
		if (result instanceof JSONObject) {
			JSONArray items = ((JSONObject) result).optJSONArray("item");
			if (items != null) {
				return items;
			}
			return new JSONArray().put(result);
		}
		if (result instanceof JSONArray) {
			return (JSONArray) result;
		}
		JSONArray items = answer.optJSONArray("item");
		return items != null ? items : new JSONArray();
	}

	private static String topValue(JSONObject answer, String key) {
		if (answer.has(key)) {
			return text(answer.opt(key));
		}
		JSONObject result = answer.optJSONObject("result");
		if (result != null && result.has(key)) {
			return text(result.opt(key));
		}
		return null;
	}

	private static String text(Object value) {
		// JSON null and a missing value both map to null, never the text "null".
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return value.toString();
	}

	/** 只设了 code/msg 的实体 */
	static Object error(Class<?> cls, String code, String msg) {
		// Without a no-arg constructor the error element is null, and the list then holds that
		// null.
		Object bean = newInstance(cls);
		if (bean != null) {
			set(bean, "code", code);
			set(bean, "msg", msg);
		}
		return bean;
	}

	/**
	 * JSON 对象转为实体：字段名与键相同（找不到时不分大小写），按字段类型转换；
	 * 列表字段的元素类型取自泛型参数，没有时取 hints[depth]。
	 */
	static Object toBean(JSONObject item, Class<?> cls, Class<?>[] hints, int depth) {
		// A String target receives the whole object as JSON text.
		if (cls == String.class) {
			return item.toString();
		}
		Object bean = newInstance(cls);
		if (bean == null) {
			return null;
		}
		for (Field field : fields(cls)) {
			// The exact name is tried first, then a case-insensitive match, e.g. field userName
			// matches key "USERNAME".
			String key = key(item, field.getName());
			if (key == null) {
				continue;
			}
			Object value = item.opt(key);
			if (value == null || value == JSONObject.NULL) {
				continue;
			}
			try {
				// A value that fails to convert, e.g. "abc" for an int, leaves the field at its
				// default and is only logged.
				Object converted = convert(value, field.getType(), field.getGenericType(), hints, depth);
				if (converted != null) {
					field.setAccessible(true);
					field.set(bean, converted);
				}
			} catch (Exception e) {
				Log.w(TAG, cls.getSimpleName() + "." + field.getName() + ": " + e);
			}
		}
		return bean;
	}

	private static Object convert(Object value, Class<?> type, Type generic, Class<?>[] hints, int depth)
			throws JSONException {
		if (type == String.class) {
			return text(value);
		}
		if (type == int.class || type == Integer.class) {
			// Fractions are cut off, e.g. 3.9 or "3.9" both give 3.
			return Integer.valueOf(number(value).intValue());
		}
		if (type == long.class || type == Long.class) {
			// Text goes through Double, so long values above 2^53 (9007199254740992) sent as
			// strings lose precision.
			return Long.valueOf(number(value).longValue());
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(number(value).doubleValue());
		}
		if (type == float.class || type == Float.class) {
			return Float.valueOf(number(value).floatValue());
		}
		if (type == boolean.class || type == Boolean.class) {
			// Only "true" (in any case) or "1" give true. "yes", 2 and 1.0 give false.
			return Boolean.valueOf("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
		}
		if (List.class.isAssignableFrom(type) || type == Collection.class) {
			JSONArray array = array(value);
			if (array == null) {
				return null;
			}
			Class<?> element = element(generic, hints, depth);
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				// Each element's class is also passed as its generic type, so a list nested in a
				// list takes its element type from hints at the next depth.
				list.add(convert(array.get(i), element, element, hints, depth + 1));
			}
			return list;
		}
		if (type.isArray()) {
			JSONArray array = array(value);
			if (array == null) {
				return null;
			}
			Object result = Array.newInstance(type.getComponentType(), array.length());
			for (int i = 0; i < array.length(); i++) {
				Array.set(result, i, convert(array.get(i), type.getComponentType(),
						type.getComponentType(), hints, depth + 1));
			}
			return result;
		}
		// Interfaces and primitives can't be built by newInstance, so they are left unset.
		if (value instanceof JSONObject && !type.isPrimitive() && !type.isInterface()) {
			return toBean((JSONObject) value, type, hints, depth + 1);
		}
		// An object sent as JSON text, e.g. "{\"id\":1}", is parsed and converted as well.
		if (value instanceof String && !type.isPrimitive() && !type.isInterface()) {
			JSONObject object = parseObject((String) value);
			return object == null ? null : toBean(object, type, hints, depth + 1);
		}
		return null;
	}

	private static Number number(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		return Double.valueOf(value.toString().trim());
	}

	/** 数组，或写成文本的数组，或带 item 数组的对象 */
	private static JSONArray array(Object value) {
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		if (value instanceof JSONObject) {
			JSONArray items = ((JSONObject) value).optJSONArray("item");
			// A single object that does not wrap an item array is treated as a one-element array.
			return items != null ? items : new JSONArray().put(value);
		}
		if (value instanceof String) {
			try {
				Object parsed = new JSONTokener(((String) value).trim()).nextValue();
				if (parsed instanceof JSONArray || parsed instanceof JSONObject) {
					return array(parsed);
				}
			} catch (JSONException e) {
				return null;
			}
		}
		return null;
	}

	private static JSONObject parseObject(String value) {
		try {
			Object parsed = new JSONTokener(value.trim()).nextValue();
			return parsed instanceof JSONObject ? (JSONObject) parsed : null;
		} catch (JSONException e) {
			return null;
		}
	}

	private static Class<?> element(Type generic, Class<?>[] hints, int depth) {
		if (generic instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
			if (arg instanceof ParameterizedType) {
				// For List<List<X>> the element is the raw List, and X comes from hints at the
				// next depth.
				return (Class<?>) ((ParameterizedType) arg).getRawType();
			}
		}
		if (hints != null && depth < hints.length && hints[depth] != null) {
			return hints[depth];
		}
		// Without a generic type or a hint, elements stay strings, and objects become their JSON
		// text.
		return String.class;
	}

	private static String key(JSONObject item, String name) {
		if (item.has(name)) {
			return name;
		}
		JSONArray names = item.names();
		for (int i = 0; names != null && i < names.length(); i++) {
			String key = names.optString(i);
			if (key.equalsIgnoreCase(name)) {
				return key;
			}
		}
		return null;
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		// Superclass fields are included after the subclass's own, so set() finds a subclass's
		// code field before an inherited one.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Static, final and synthetic fields are skipped both when reading and when
				// writing.
				if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.isSynthetic()) {
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Object newInstance(Class<?> cls) {
		try {
			Constructor<?> constructor = cls.getDeclaredConstructor();
			// setAccessible lets private no-arg constructors work too.
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			Log.w(TAG, "no bean " + cls.getName() + ": " + e);
			return null;
		}
	}

	private static void set(Object bean, String name, String value) {
		for (Field field : fields(bean.getClass())) {
			// Only a String field named exactly code or msg is set. An entity without such a field
			// gets no error text.
			if (field.getName().equals(name) && field.getType() == String.class) {
				try {
					field.setAccessible(true);
					field.set(bean, value);
				} catch (IllegalAccessException e) {
					Log.w(TAG, e.toString());
				}
				return;
			}
		}
	}

	/** 实体的非空字段转为 JSON 对象（列表、数组、嵌套实体一并转换） */
	static JSONObject toJson(Object bean) {
		JSONObject json = new JSONObject();
		if (bean == null) {
			return json;
		}
		for (Field field : fields(bean.getClass())) {
			try {
				field.setAccessible(true);
				Object value = field.get(bean);
				// Null fields are left out, not sent as JSON null.
				if (value != null) {
					json.put(field.getName(), jsonValue(value));
				}
			} catch (Exception e) {
				Log.w(TAG, field.getName() + ": " + e);
			}
		}
		return json;
	}

	private static Object jsonValue(Object value) {
		if (value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof Character) {
			// A char becomes a one-letter string.
			return value instanceof Character ? value.toString() : value;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object element : (Collection<?>) value) {
				// Null elements are kept as JSON null, so positions are preserved.
				array.put(element == null ? JSONObject.NULL : jsonValue(element));
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(value); i++) {
				Object element = Array.get(value, i);
				array.put(element == null ? JSONObject.NULL : jsonValue(element));
			}
			return array;
		}
		// Android framework objects are sent as their toString text instead of being walked field
		// by field.
		if (value.getClass().getName().startsWith("android.")) {
			return value.toString();
		}
		return toJson(value);
	}
}

package com.bravavik.mobile.client.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 员工端应答：一个 JSON 对象，键名即实体字段名（STATUS、COMMON_MSG、ErrorCode 或一个行数组）；
 * 行数组里每一行转为一个实体。
 */
public class StaffProcessJsonToBeanUtil {

	/**
	 * 应答中的行（第一个数组）转为列表，空数组得空列表；没有数组时把应答本身（STATUS/COMMON_MSG）作为唯一元素。
	 * json 为 null 或不是 JSON 时返回 null。
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> staffProcessJsonToList(String json, Class<T> cls, Context context) {
		JSONObject answer = JsonToBeanUtils.parse(json);
		if (answer == null) {
			return null;
		}
		List<Object> list = new ArrayList<Object>();
		JSONArray rows = rows(answer);
		// With rows null the loop does nothing, and the fallback below applies.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			// Array elements that are not objects are skipped.
			if (row != null) {
				list.add(JsonToBeanUtils.toBean(row, cls, null, 1));
			}
		}
		// This runs only when the answer has no array at all. An empty array still yields an empty
		// list.
		if (rows == null) {
			list.add(JsonToBeanUtils.toBean(answer, cls, null, 1));
		}
		return (List<T>) list;
	}

	/**
	 * 应答对象转为实体；json 为 null 或不是 JSON 时返回 null。
	 */
	@SuppressWarnings("unchecked")
	public static <T> T staffProcessJsonToBean(String json, Class<T> cls, Context context) {
		JSONObject answer = JsonToBeanUtils.parse(json);
		return answer == null ? null : (T) JsonToBeanUtils.toBean(answer, cls, null, 1);
	}

	/**
	 * Returns the value of the first key, in iteration order, that holds an array. Returns null
	 * when there is none.
	 */
	private static JSONArray rows(JSONObject answer) {
		Iterator<String> keys = answer.keys();
		while (keys.hasNext()) {
			JSONArray rows = answer.optJSONArray(keys.next());
			if (rows != null) {
				return rows;
			}
		}
		return null;
	}
}

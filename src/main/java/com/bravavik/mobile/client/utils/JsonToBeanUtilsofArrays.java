package com.bravavik.mobile.client.utils;

import android.content.Context;

import java.util.List;

/**
 * 带嵌套数组的应答：订单与订单行与赠品、团购与商品、DIY 活动与分组与活动与商品、频道与子频道。
 * 嵌套数组填入实体的列表字段；字段未写明元素类型时依次用传入的类。出错时与 JsonToBeanUtils 相同。
 */
public class JsonToBeanUtilsofArrays {

	/**
	 * 订单详情：一个订单，带订单行列表，订单行带赠品列表。
	 */
	public static <T> T processJsonToListofArrays(String json, Class<T> cls,
			Class<?> lineCls, Class<?> subLineCls, Context context) {
		// cls is passed both as the target and as hints[0]. So hints[1] is the line class for the
		// order's list fields, and hints[2] is the gift class for each line's list fields.
		return first(JsonToBeanUtils.<T> toList(json, cls, cls, lineCls, subLineCls));
	}

	public static <T> T parseDiyActInfo(String json, Class<T> cls, Class<?> groupCls,
			Class<?> activeCls, Class<?> goodsCls, Context context) {
		return first(JsonToBeanUtils.<T> toList(json, cls, cls, groupCls, activeCls, goodsCls));
	}

	public static <T> T processJsonToTuanInfo(String json, Class<T> cls, Class<?> goodsCls,
			Context context) {
		return first(JsonToBeanUtils.<T> toList(json, cls, cls, goodsCls));
	}

	public static <T> List<T> processJsonToListTuanInfo(String json, Class<T> cls,
			Class<?> goodsCls, Context context) {
		return JsonToBeanUtils.toList(json, cls, cls, goodsCls);
	}

	/**
	 * key 是嵌套列表字段的名字（如 subChannels），其元素为 subCls。
	 */
	public static <T> List<T> processJsonToListActInfo(String json, String key, Class<T> cls,
			Class<?> subCls, Context context) {
		// key is not used. subCls is given for depth 1 and depth 2, so channels and their
		// sub-channels' list fields both take it.
		return JsonToBeanUtils.toList(json, cls, cls, subCls, subCls);
	}

	private static <T> T first(List<T> list) {
		// get(0) exists whenever toList returns a list.
		return list == null ? null : list.get(0);
	}
}

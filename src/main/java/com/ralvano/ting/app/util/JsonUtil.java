/*
 * Converts objects to JSON, and JSON text back into untyped maps and lists, using one Gson
 * instance built at class load. Date values use the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.ralvano.ting.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Json工具类。
 */
public final class JsonUtil {
	private static Gson gson = null;
	static {		
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();		
	}

	/**
	 * 将列表、对象、映射等POJO对象 转换成json串
	 */
	public static String toJson(Object row) {
		String jsonStr = null;
		if (gson != null) {
			jsonStr = gson.toJson(row);
		}
		return jsonStr;
	}

	/**
	 * 根据json字符串；一个map表
	 */
	public static Map<String, Object> fromJsonToMap(String json) {
		Map<String, Object> maps = null;
		Type type = null;
		if (gson != null) {
			// The TypeToken subclass carries the generic Map type that Gson needs; under Gson's
			// defaults, nested numbers come back as Double.
			type = new MapTypeToken().getType();
			maps = gson.fromJson(json, type);
		}

		return maps;
	}

	/**
	 * 解析list列表
	 */
	public static List<Object> fromJsonToList(String json) {
		List<Object> lists = null;
		Type type = null;
		if (gson != null) {
			type = new ListTypeToken().getType();
			lists = gson.fromJson(json, type);
		}
		return lists;
	}

}

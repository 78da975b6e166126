/*
 * Turns a map into a JSON object string, and a null map into an empty object.
 */
package com.evderen.cwb.litesuits.common.utils;

import org.json.JSONObject;

import java.util.Map;

public class MapUtils {

	/**
	 * The map as a JSON object; nested maps and collections become nested JSON.
	 */
	public static String toJson(Map map) {
		if (map == null) {
			// A null map gives "{}" rather than throwing.
			return new JSONObject().toString();
		}
		return new JSONObject(map).toString();
	}
}

/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi (not served by any registry): a
 * point of interest tapped on the map. The stand-in map shows no points of interest, so it never
 * makes one; the app only names the type in BaiduMap.OnMapClickListener.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}

/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (not served by any registry):
 * something BaiduMap keeps and MapView draws.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;
	int zIndex;

	public int getZIndex() {
		return zIndex;
	}
}

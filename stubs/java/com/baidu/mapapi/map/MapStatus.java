/*
 * Part of the stand-in for the Baidu map SDK (not served by any registry): the map's centre and
 * zoom level, as BaiduMap keeps them.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class MapStatus {

	static final float MIN_ZOOM = 3.0F;
	static final float MAX_ZOOM = 21.0F;

	final LatLng target;
	final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}

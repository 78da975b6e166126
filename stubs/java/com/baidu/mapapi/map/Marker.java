/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (not served by any registry): an
 * icon standing on one point of the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	LatLng position;
	BitmapDescriptor icon;

	public void setPosition(LatLng position) {
		this.position = position;
		if (map != null) {
			map.changed();
		}
	}
}

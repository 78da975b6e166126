/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (not served by any registry):
 * the map shown by a MapView. It keeps the overlays, the map status (centre and zoom), the
 * listeners and the my-location data; MapView draws them and reports taps to the listeners.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final MapView mapView;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12.0F);
	boolean trafficEnabled;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		synchronized (this) {
			status = update.applyTo(status);
		}
		changed();
	}

	/** The stand-in moves at once: no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlay.map = this;
		synchronized (this) {
			overlays.add(overlay);
		}
		changed();
		return overlay;
	}

	public void clear() {
		synchronized (this) {
			for (Overlay overlay : overlays) {
				overlay.map = null;
			}
			overlays.clear();
		}
		changed();
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
		changed();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		changed();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		changed();
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	synchronized List<Overlay> overlaysCopy() {
		return new ArrayList<Overlay>(overlays);
	}

	void changed() {
		mapView.postInvalidate();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}

/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served by any
 * registry). There is no address database here: a reverse geocoding describes the point from its
 * own coordinates (hemisphere and degrees, e.g. "北纬28.68000°, 东经115.89000°") and answers on the
 * main looper through the listener, as the SDK answers later from its server. A point off the
 * globe answers RESULT_NOT_FOUND. After destroy no answer reaches the listener.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			throw new IllegalArgumentException("option or location can not be null");
		}
		final ReverseGeoCodeResult result = describe(option.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	private static ReverseGeoCodeResult describe(LatLng point) {
		if (Double.isNaN(point.latitude) || Double.isNaN(point.longitude)
				|| Math.abs(point.latitude) > 90 || Math.abs(point.longitude) > 180) {
			return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		String address = String.format(Locale.US, "%s%.5f°, %s%.5f°",
				point.latitude >= 0 ? "北纬" : "南纬", Math.abs(point.latitude),
				point.longitude >= 0 ? "东经" : "西经", Math.abs(point.longitude));
		return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address);
	}
}

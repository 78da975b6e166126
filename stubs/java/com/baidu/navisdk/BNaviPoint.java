/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.BNaviPoint (not served by any registry): a
 * named route point, longitude first.
 */
package com.baidu.navisdk;

public class BNaviPoint {

	private final double longitude;
	private final double latitude;
	private final String name;
	private final CoordinateType coordinateType;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
		this.coordinateType = coordinateType;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public CoordinateType getCoordinateType() {
		return coordinateType;
	}

	public enum CoordinateType {
		BD09_MC, BD09LL, GCJ02, WGS84
	}
}

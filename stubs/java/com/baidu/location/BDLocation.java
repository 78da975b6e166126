/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by any
 * registry): one position fix, as LocationClient delivers it.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String cityCode;
	private final String address;

	/**
	 * Package-private here, so only LocationClient makes fixes; the SDK's BDLocation has a public
	 * constructor and setters.
	 */
	BDLocation(double latitude, double longitude, float radius, String city, String cityCode, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.cityCode = cityCode;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy of the fix, in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return address;
	}
}

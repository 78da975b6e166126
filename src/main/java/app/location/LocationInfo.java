/*
 * Plain holder for a place's name, address and coordinates; the coordinates go straight into a
 * Baidu LatLng when the map is centered, and unset coordinates stay 0.0.
 */
package app.location;

/**
 * 位置：名称、地址和百度坐标
 */
public class LocationInfo {

	private String name;
	private String address;
	private double latitude;
	private double longitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}

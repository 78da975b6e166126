/*
 * Serializable record of a store's details, filled through setters, most of which return this for
 * chaining. The location is kept as "longitude,latitude" text, with a built-in default used until
 * non-empty coordinates are set. computeDistance and getDistanceText measure from the device
 * location held by CwbApplication's location store to this point with DistanceUtil, and both cache
 * the result in distance. getDistanceText also formats the result as metres or kilometres.
 */
package com.evderen.cwb.carwash;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.StringUtils;

import app.image.CommonUtils;
import app.location.LocationInfo;

import java.io.Serializable;

/**
 * 商店信息
 */
public class StoreInfo implements Serializable {
	private String address;

	/**
	 * 商家所在区域
	 */
	private String areaName;

	/**
	 * 区域代码
	 */
	private int areaId;

	/**
	 * 店铺种类id
	 */
	private int storeTypeId;

	/**
	 * 店铺种类名称
	 */
	private String storeTypeName;

	/**
	 * 商家图片，逗号分隔
	 */
	private String pics;

	/**
	 * 商家坐标
	 */
	private String coordinates = "115.86826,28.69012";

	/**
	 * Distance to the user, treated as metres by getDistanceText. It stays 0 until setDistance,
	 * computeDistance or getDistanceText assigns it.
	 */
	private double distance;
	
	private float rating;

	private float score;
	
	/**
	 * A new store counts as open until setOpen(false) is called.
	 */
	private boolean open = true;

	private int shopId;

	private String name;

	private String servicePhone;

	private String picsSmall;
	
	private int status;
	
	private int isSupportOfflinePay;
	
	private String limitCar;
	
	private int isSupportOnlinePay;

	private String limitBrand;

	private int isRealCertificate;
	
	private int visitCount;
	
	private int isFocused;
	
	private String serviceTime;
	
	/**
	 * A separate field from servicePhone: each has its own getter and setter, and neither is
	 * derived from the other.
	 */
	private String serverPhone;

	/**
	 * Only the id and name are fixed here. getStoreId returns this shopId.
	 */
	public StoreInfo(int shopId, String name) {
		this.shopId = shopId;
		this.name = name;
	}

	public int getStoreId() {
		return shopId;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public StoreInfo setAddress(String address) {
		this.address = address;
		return this;
	}

	public String getAreaName() {
		return areaName;
	}

	public StoreInfo setAreaName(String areaName) {
		this.areaName = areaName;
		return this;
	}

	public int getAreaId() {
		return areaId;
	}

	public StoreInfo setAreaId(int areaId) {
		this.areaId = areaId;
		return this;
	}

	public int getStoreTypeId() {
		return storeTypeId;
	}

	public StoreInfo setStoreTypeId(int storeTypeId) {
		this.storeTypeId = storeTypeId;
		return this;
	}

	public String getStoreTypeName() {
		return storeTypeName;
	}

	public StoreInfo setStoreTypeName(String storeTypeName) {
		this.storeTypeName = storeTypeName;
		return this;
	}

	/**
	 * Splits pics on commas on every call, so "a,b" gives two entries. String.split drops trailing
	 * empty strings, so "a,b," also gives two. If pics was never set, this throws
	 * NullPointerException.
	 */
	public String[] getPics() {
		return this.pics.split(",");
	}

	public StoreInfo setPics(String pics) {
		this.pics = pics;
		return this;
	}

	/**
	 * Null or empty input is ignored, so the previous coordinates are kept; before any valid
	 * value, those are the default.
	 */
	public StoreInfo setCoordinates(String coordinates) {
		if (!StringUtils.isEmpty(coordinates)) {
			this.coordinates = coordinates;
		}
		return this;
	}

	/**
	 * Index 0 is longitude and index 1 is latitude. Non-numeric text throws NumberFormatException,
	 * and text without a comma makes getLatitude throw ArrayIndexOutOfBoundsException.
	 */
	public double getLongitude() {
		return Double.valueOf(this.coordinates.split(",")[0]);
	}

	public double getLatitude() {
		return Double.valueOf(this.coordinates.split(",")[1]);
	}
	
	public double getDistance() {
		return this.distance;
	}
	
	/**
	 * Any failure, such as a missing location or malformed coordinates, is only printed, and the
	 * previously stored distance is returned unchanged.
	 */
	public double computeDistance(Context context) {
		try {
			CwbApplication app = CwbApplication.getInstance();
			LocationInfo locationInfo = app.getLocationStore(context).getLocation();
			// LatLng takes latitude first, so both points are built in the reverse order of the
			// stored "longitude,latitude" text.
			this.distance = DistanceUtil
					.getDistance(
							new LatLng(
									locationInfo.getLatitude(),
									locationInfo.getLongitude()),
							new LatLng(this.getLatitude(), this.getLongitude()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this.distance;
	}

	/**
	 * Recomputes distance the same way computeDistance does, then formats it. Below 1000 the value
	 * is shown in metres, so 850 becomes formatNumber(850) followed by "m". Otherwise it is
	 * divided by 1000, so 2500 becomes formatNumber(2.5) followed by "Km". Returns an empty string
	 * if anything fails.
	 */
	public String getDistanceText(Context context) {
		String distance = "";
		try {
			CwbApplication app = CwbApplication.getInstance();
			LocationInfo locationInfo = app.getLocationStore(context)
					.getLocation();

			this.distance = DistanceUtil
					.getDistance(
							new LatLng(locationInfo.getLatitude(), locationInfo
									.getLongitude()),
							new LatLng(this.getLatitude(), this.getLongitude()));

			if (this.distance < 1000) {
				distance = CommonUtils.formatNumber((float) this.distance) + "m";
			} else {
				distance = CommonUtils.formatNumber((float) (this.distance / 1000)) + "Km";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return distance;
	}

	/**
	 * A value set here is overwritten by the next call to computeDistance or getDistanceText.
	 */
	public StoreInfo setDistance(double distance) {
		this.distance = distance;
		return this;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public StoreInfo setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
		return this;
	}

	public String getPicsSmall() {
		return picsSmall;
	}

	public StoreInfo setPicsSmall(String picsSmall) {
		this.picsSmall = picsSmall;
		return this;
	}
	
	public int getStatus() {
		return status;
	}
	
	public StoreInfo setStatus(int status) {
		this.status = status;
		return this;
	}
	
	public boolean isOpen() {
		return open;
	}
	
	/**
	 * Like setVisitCount, setRating and setScore, this setter returns void and cannot be chained
	 * with the fluent setters.
	 */
	public void setOpen(boolean open) {
		this.open = open;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}
	
	public float getRating() {
		return rating;
	}
	
	public void setRating(float rating) {
		this.rating = rating;
	}
	
	public float getScore() {
		return score;
	}
	
	public void setScore(float score) {
		this.score = score;
	}
	
	public int getIsSupportOnlinePay() {
		return isSupportOnlinePay;
	}
	
	public StoreInfo setIsSupportOnlinePay(int isSupportOnlinePay) {
		this.isSupportOnlinePay = isSupportOnlinePay;
		return this;
	}
	
	public int getIsSupportOfflinePay() {
		return isSupportOfflinePay;
	}
	
	public StoreInfo setIsSupportOfflinePay(int isSupportOfflinePay) {
		this.isSupportOfflinePay = isSupportOfflinePay;
		return this;
	}
	
	public String getLimitCar() {
		return limitCar;
	}
	
	public StoreInfo setLimitCar(String limitCar) {
		this.limitCar = limitCar;
		return this;
	}
	
	public String getLimitBrand() {
		return limitBrand;
	}
	
	public StoreInfo setLimitBrand(String limitBrand) {
		this.limitBrand = limitBrand;
		return this;
	}
	
	public int getIsFocused() {
		return isFocused;
	}
	
	public StoreInfo setIsFocused(int isFocused) {
		this.isFocused = isFocused;
		return this;
	}
	
	public int getIsRealCertificate() {
		return isRealCertificate;
	}
	
	public StoreInfo setIsRealCertificate(int isRealCertificate) {
		this.isRealCertificate = isRealCertificate;
		return this;
	}
	
	public String getServiceTime() {
		return serviceTime;
	}
	
	public StoreInfo setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
		return this;
	}
	
	public String getServerPhone() {
		return serverPhone;
	}
	
	public StoreInfo setServerPhone(String serverPhone) {
		this.serverPhone = serverPhone;
		return this;
	}
}

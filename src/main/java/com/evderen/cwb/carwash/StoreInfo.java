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
	private String name;

	/**
	 * 商家所在地址
	 */
	private String address;

	/**
	 * 商家类型
	 */
	private int shopType;

	/**
	 * 商家人员数量
	 */
	private int staffCount;

	/**
	 * 商家联系电话
	 */
	private String phone;

	/**
	 * 商家提供的服务，逗号分隔
	 */
	private String services;

	/**
	 * 商家坐标
	 */
	private String coordinates = "115.86826,28.69012";

	private double distance;
	
	private float rating;

	private float score;
	
	private boolean open = true;

	private int shopId;

	private String shopCode;

	private String district;

	private String city;
	
	private int star;
	
	private int favoriteCount;
	
	private String hours;
	
	private int reviewCount;

	private String photoUrl;

	private int monthlySales;
	
	private int visitCount;
	
	private int orderCount;
	
	private String description;
	
	private String tagline;

	public StoreInfo(int shopId, String shopCode) {
		this.shopId = shopId;
		this.shopCode = shopCode;
	}

	public int getStoreId() {
		return shopId;
	}

	public String getStoreCode() {
		return shopCode;
	}

	public String getName() {
		return name;
	}

	public StoreInfo setName(String name) {
		this.name = name;
		return this;
	}

	public String getAddress() {
		return address;
	}

	public StoreInfo setAddress(String address) {
		this.address = address;
		return this;
	}

	public int getShopType() {
		return shopType;
	}

	public StoreInfo setShopType(int shopType) {
		this.shopType = shopType;
		return this;
	}

	public int getStaffCount() {
		return staffCount;
	}

	public StoreInfo setStaffCount(int staffCount) {
		this.staffCount = staffCount;
		return this;
	}

	public String getPhone() {
		return phone;
	}

	public StoreInfo setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	public String[] getServices() {
		return this.services.split(",");
	}

	public StoreInfo setServices(String services) {
		this.services = services;
		return this;
	}

	public StoreInfo setCoordinates(String coordinates) {
		if (!StringUtils.isEmpty(coordinates)) {
			this.coordinates = coordinates;
		}
		return this;
	}

	public double getLongitude() {
		return Double.valueOf(this.coordinates.split(",")[0]);
	}

	public double getLatitude() {
		return Double.valueOf(this.coordinates.split(",")[1]);
	}
	
	public double getDistance() {
		return this.distance;
	}
	
	public double computeDistance(Context context) {
		try {
			CwbApplication app = CwbApplication.getInstance();
			LocationInfo locationInfo = app.getLocationStore(context).getLocation();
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

	public StoreInfo setDistance(double distance) {
		this.distance = distance;
		return this;
	}

	public String getDistrict() {
		return district;
	}

	public StoreInfo setDistrict(String district) {
		this.district = district;
		return this;
	}

	public String getCity() {
		return city;
	}

	public StoreInfo setCity(String city) {
		this.city = city;
		return this;
	}
	
	public int getStar() {
		return star;
	}
	
	public StoreInfo setStar(int star) {
		this.star = star;
		return this;
	}
	
	public boolean isOpen() {
		return open;
	}
	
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
	
	public int getReviewCount() {
		return reviewCount;
	}
	
	public StoreInfo setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
		return this;
	}
	
	public int getFavoriteCount() {
		return favoriteCount;
	}
	
	public StoreInfo setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
		return this;
	}
	
	public String getHours() {
		return hours;
	}
	
	public StoreInfo setHours(String hours) {
		this.hours = hours;
		return this;
	}
	
	public String getPhotoUrl() {
		return photoUrl;
	}
	
	public StoreInfo setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
		return this;
	}
	
	public int getOrderCount() {
		return orderCount;
	}
	
	public StoreInfo setOrderCount(int orderCount) {
		this.orderCount = orderCount;
		return this;
	}
	
	public int getMonthlySales() {
		return monthlySales;
	}
	
	public StoreInfo setMonthlySales(int monthlySales) {
		this.monthlySales = monthlySales;
		return this;
	}
	
	public String getDescription() {
		return description;
	}
	
	public StoreInfo setDescription(String description) {
		this.description = description;
		return this;
	}
	
	public String getTagline() {
		return tagline;
	}
	
	public StoreInfo setTagline(String tagline) {
		this.tagline = tagline;
		return this;
	}
}

/*
 * Collects one coupon's fields through setters: an int id, plus the order number, price, title,
 * service-type limit, status and coupon number, all kept as strings. The price stays text, so any
 * arithmetic on it must parse it first.
 */
package com.evderen.cwb.model;

/**
 * 保养可用的优惠券
 */
public class Voucher {

	private int id;
	private String orderNum;
	private String price;
	private String couponTitle;
	private String limitServiceType;
	private String status;
	private String couponNum;

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public void setLimitServiceType(String limitServiceType) {
		this.limitServiceType = limitServiceType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}
}

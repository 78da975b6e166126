/*
 * Serializable value object for a service entry. The constructor fixes the id, title and subtitle.
 * Every other field is set through fluent setters that return this, so calls can be chained.
 * Arrays and strings are stored and returned as given.
 */
package com.evderen.cwb.carwash;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
	/**
	 * Serialized data written under a different serialVersionUID fails to deserialize. Change this
	 * value only when the stored form changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This and the next three fields are public and also have fluent setters, so they can be
	 * written either directly or through the setter.
	 */
	public String serviceLifeStart;

	public String serviceLifeEnd;

	public String backgroupPic;

	public String namedLogo;
	
	private int serviceId;

	private String title;

	private String subTitle;
	
	private int availableNumber;

	private float price;

	private float deduction;

	private String couponNum;

	private String modelId;

	private String orderNum;

	private int status;

	private String conponCodeId;

	private String expenseId;

	private String[] limitServiceTypes;
	
	private String[] attachments;
	
	private String[] limitStores;
	
	private String[] limitServiceItems;

	/**
	 * Only these three fields are fixed here. Numeric fields start at 0 and reference fields at
	 * null until a setter runs.
	 */
	public ServiceInfo(int serviceId, String title, String subTitle) {
		this.serviceId = serviceId;
		this.title = title;
		this.subTitle = subTitle;
	}

	public int getServiceId() {
		return serviceId;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}
	
	public int getAvailableNumber() {
		return availableNumber;
	}
	
	/**
	 * Returns this so that settings chain, for example new ServiceInfo(1, "a",
	 * "b").setPrice(9.9f).setStatus(1).
	 */
	public ServiceInfo setAvailableNumber(int availableNumber) {
		this.availableNumber = availableNumber;
		return this;
	}
	
	public float getPrice() {
		return price;
	}

	public ServiceInfo setPrice(float price) {
		this.price = price;
		return this;
	}

	public float getDeduction() {
		return deduction;
	}

	public ServiceInfo setDeduction(float deduction) {
		this.deduction = deduction;
		return this;
	}

	public String getCouponNum() {
		return couponNum;
	}

	public ServiceInfo setCouponNum(String couponNum) {
		this.couponNum = couponNum;
		return this;
	}

	public String getModelId() {
		return modelId;
	}

	public ServiceInfo setModelId(String modelId) {
		this.modelId = modelId;
		return this;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public ServiceInfo setOrderNum(String orderNum) {
		this.orderNum = orderNum;
		return this;
	}

	public int getStatus() {
		return status;
	}

	public ServiceInfo setStatus(int status) {
		this.status = status;
		return this;
	}

	public String getConponCodeId() {
		return conponCodeId;
	}

	public ServiceInfo setConponCodeId(String conponCodeId) {
		this.conponCodeId = conponCodeId;
		return this;
	}

	public String getExpenseId() {
		return expenseId;
	}

	public ServiceInfo setExpenseId(String expenseId) {
		this.expenseId = expenseId;
		return this;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller alter this object.
	 */
	public String[] getLimitServiceTypes() {
		return limitServiceTypes;
	}

	/**
	 * Keeps the caller's array without copying it, so later edits to that array show through here.
	 */
	public ServiceInfo setLimitServiceTypes(String[] limitServiceTypes) {
		this.limitServiceTypes = limitServiceTypes;
		return this;
	}

	public String getNamedLogo() {
		return namedLogo;
	}

	public ServiceInfo setNamedLogo(String namedLogo) {
		this.namedLogo = namedLogo;
		return this;
	}

	public String getBackgroupPic() {
		return backgroupPic;
	}

	public ServiceInfo setBackgroupPic(String backgroupPic) {
		this.backgroupPic = backgroupPic;
		return this;
	}

	public String getServiceLifeStart() {
		return serviceLifeStart;
	}

	public ServiceInfo setServiceLifeStart(String serviceLifeStart) {
		this.serviceLifeStart = serviceLifeStart;
		return this;
	}

	public String getServiceLifeEnd() {
		return serviceLifeEnd;
	}

	public ServiceInfo setServiceLifeEnd(String serviceLifeEnd) {
		this.serviceLifeEnd = serviceLifeEnd;
		return this;
	}
	
	public String[] getLimitStores() {
		return limitStores;
	}
	
	public ServiceInfo setLimitStores(String[] limitStores) {
		this.limitStores = limitStores;
		return this;
	}
	
	public String[] getLimitServiceItems() {
		return limitServiceItems;
	}
	
	public ServiceInfo setLimitServiceItems(String[] limitServiceItems) {
		this.limitServiceItems = limitServiceItems;
		return this;
	}

}

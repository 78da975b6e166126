package com.evderen.cwb.carwash;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;

	public String code;

	public String category;

	public String region;
	
	private int serviceId;

	private String title;

	private String description;
	
	private int quantity;

	private float price;

	private float originalPrice;

	private String address;

	private String contact;

	private String time;

	private int count;

	private String date;

	private String status;

	private String[] images;
	
	private String[] attachments;
	
	private String[] tags;
	
	private String[] options;

	public ServiceInfo(int serviceId, String title, String description) {
		this.serviceId = serviceId;
		this.title = title;
		this.description = description;
	}

	public int getServiceId() {
		return serviceId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public ServiceInfo setQuantity(int quantity) {
		this.quantity = quantity;
		return this;
	}
	
	public float getPrice() {
		return price;
	}

	public ServiceInfo setPrice(float price) {
		this.price = price;
		return this;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public ServiceInfo setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
		return this;
	}

	public String getAddress() {
		return address;
	}

	public ServiceInfo setAddress(String address) {
		this.address = address;
		return this;
	}

	public String getContact() {
		return contact;
	}

	public ServiceInfo setContact(String contact) {
		this.contact = contact;
		return this;
	}

	public String getTime() {
		return time;
	}

	public ServiceInfo setTime(String time) {
		this.time = time;
		return this;
	}

	public int getCount() {
		return count;
	}

	public ServiceInfo setCount(int count) {
		this.count = count;
		return this;
	}

	public String getDate() {
		return date;
	}

	public ServiceInfo setDate(String date) {
		this.date = date;
		return this;
	}

	public String getStatus() {
		return status;
	}

	public ServiceInfo setStatus(String status) {
		this.status = status;
		return this;
	}

	public String[] getImages() {
		return images;
	}

	public ServiceInfo setImages(String[] images) {
		this.images = images;
		return this;
	}

	public String getRegion() {
		return region;
	}

	public ServiceInfo setRegion(String region) {
		this.region = region;
		return this;
	}

	public String getCategory() {
		return category;
	}

	public ServiceInfo setCategory(String category) {
		this.category = category;
		return this;
	}

	public String getName() {
		return name;
	}

	public ServiceInfo setName(String name) {
		this.name = name;
		return this;
	}

	public String getCode() {
		return code;
	}

	public ServiceInfo setCode(String code) {
		this.code = code;
		return this;
	}
	
	public String[] getTags() {
		return tags;
	}
	
	public ServiceInfo setTags(String[] tags) {
		this.tags = tags;
		return this;
	}
	
	public String[] getOptions() {
		return options;
	}
	
	public ServiceInfo setOptions(String[] options) {
		this.options = options;
		return this;
	}

}

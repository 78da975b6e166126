/*
 * Describes one inspection station, with its fees, payment and coupon options, location, pictures
 * and contacts, as String fields. Each field is null until set, and the setters overwrite values
 * without checks. It is Serializable, so a whole station can be written with Java serialization,
 * for example as an Intent extra.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * Every field is a String, so the object can be serialized without any extra handling.
 */
public class CarcheckStation implements Serializable {

	/**
	 * Deserialization compares this value. Keeping it fixed lets compatible changes still load
	 * older serialized forms, and changing it makes them fail.
	 */
	private static final long serialVersionUID = 1L;

	// 检测费
	private String checkFee;

	// 服务费
	private String serviceFee;

	/**
	 * The online-pay flag is text, not a boolean, so callers compare its string value.
	 */
	private String isSupportOnlinePay;

	/**
	 * The coupon flag is held as a string in the same way.
	 */
	private String isCanUseCoupon;

	/**
	 * The offline-pay flag is also text, and nothing here relates it to the online flag.
	 */
	private String isSupportOfflinePay;
	// 领优惠券编号
	private String remark1;

	/**
	 * It is kept apart from linkman, and no rule links the two.
	 */
	private String contact;

	// 地区编号
	private String areaId;

	/**
	 * A free remark slot, stored and returned unchanged.
	 */
	private String remark3;

	// 介绍
	private String info;

	/**
	 * Another free remark slot, stored as given.
	 */
	private String remark2;

	// 是否有VIP会员室
	private String isSetVipRoom;

	// 编号
	private String id;

	// 经纬度
	private String poi;

	// 图片
	private String pics;

	// 地区名字
	private String areaName;

	// 地址
	private String address;

	/**
	 * The service hours are free text, with no format enforced.
	 */
	private String serviceTime;

	// 名字
	private String name;

	// 是否可以使用积分
	private String isCanUseIntegral;

	// 联系人名字
	private String linkman;

	public String getCheckFee() {
		return checkFee;
	}

	/**
	 * The fee is a string, so it must be parsed before it is added to serviceFee.
	 */
	public void setCheckFee(String checkFee) {
		this.checkFee = checkFee;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getIsSupportOnlinePay() {
		return isSupportOnlinePay;
	}

	public void setIsSupportOnlinePay(String isSupportOnlinePay) {
		this.isSupportOnlinePay = isSupportOnlinePay;
	}

	public String getIsCanUseCoupon() {
		return isCanUseCoupon;
	}

	public void setIsCanUseCoupon(String isCanUseCoupon) {
		this.isCanUseCoupon = isCanUseCoupon;
	}

	public String getIsSupportOfflinePay() {
		return isSupportOfflinePay;
	}

	public void setIsSupportOfflinePay(String isSupportOfflinePay) {
		this.isSupportOfflinePay = isSupportOfflinePay;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getRemark3() {
		return remark3;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public String getIsSetVipRoom() {
		return isSetVipRoom;
	}

	public void setIsSetVipRoom(String isSetVipRoom) {
		this.isSetVipRoom = isSetVipRoom;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Both coordinates come back as one string, and any splitting is left to the caller.
	 */
	public String getPoi() {
		return poi;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	/**
	 * The pictures are one string, and this class does no splitting or URL handling.
	 */
	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsCanUseIntegral() {
		return isCanUseIntegral;
	}

	public void setIsCanUseIntegral(String isCanUseIntegral) {
		this.isCanUseIntegral = isCanUseIntegral;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

}

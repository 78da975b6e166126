/*
 * Holds one coupon's definition as a serializable set of public fields, each also reachable
 * through a getter and setter pair that neither checks nor converts anything. Face value and price
 * stay as text and are parsed to float only when getDeductionFloat or getPriceFloat is called, so
 * bad text surfaces when read, not when set. Dates are kept as strings and counts and status as
 * ints, and no rule here ties any two fields together.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

public class CouponInfo implements Serializable {
	
	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field is public, so code can bypass the setters; the setters do nothing beyond
	 * assignment, so both routes behave the same.
	 */
	public String 	id;     				//coupon卡劵编号 
	public String 	named; 					//卡劵标识 
	public String 	couponTitle; 			//卡劵标题 
	public String 	couponSubTitle; 		//卡劵副标题 
	public String 	deduction; 				//卡劵面值 
	public String 	price; 					//售价 
	public String 	limitUserType; 			//用户限制 
	public String 	limitCarModel; 			//车型限制 
	public String 	limitCarType; 			//车系限制 
	public String 	limitCarNum; 			//车牌限制 
	public String 	limitServiceItem; 		//服务项目限制 
	public String 	limitServiceType; 		//服务类型限制 
	public String 	limitStore; 			//门店限制 
	public String 	validity; 				//卡劵类型 
	public String 	serviceLifeStart; 		//服务开始日期 
	public String 	serviceLifeEnd; 		//服务结束日期 
	public int 		duramax;    			//持续天数 
	/**
	 * Stored as text, although releaseCount and balanceCount beside it are ints; nothing here
	 * parses it.
	 */
	public String 	limitCustomer; 			//限领数量 
	public int 		releaseCount; 			//发行总量 
	public String 	createDate; 			//创建时间 
	public int 		balanceCount; 			//剩余数量 
	public int 		status; 				//状态 
	public String 	modifyDate; 			//修改时间 
	public String 	namedLogo; 				//Logo 
	public String 	backgroupPic; 			//背景图 
	
	/**
	 * Each field in this group shares its name stem with one of the limit fields above. Nothing in
	 * this class copies, derives or checks one from the other, so callers must set both sides
	 * themselves.
	 */
	public String 	limitUserTypeValue; 		//用户限制 
	public String 	limitCarModelValue; 		//车型限制 
	public String 	limitCarTypeValue; 			//车系限制 
	public String 	limitCarNumValue; 			//车牌限制 
	public String 	limitServiceItemValue; 		//服务项目限制 
	public String 	limitServiceTypeValue; 		//服务类型限制 
	public String 	limitStoreValue; 			//门店限制 
	
	
	/**
	 * Leaves every String field null and every int 0, so getDeductionFloat and getPriceFloat throw
	 * until deduction and price are set.
	 */
	public CouponInfo(){
		
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNamed() {
		return named;
	}

	public void setNamed(String named) {
		this.named = named;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCouponSubTitle() {
		return couponSubTitle;
	}

	public void setCouponSubTitle(String couponSubTitle) {
		this.couponSubTitle = couponSubTitle;
	}

	public String getDeduction() {
		return deduction;
	}
	
	/**
	 * Parses deduction on every call through Float.valueOf, which trims surrounding whitespace.
	 * "12.50" gives 12.5f, while null throws NullPointerException and text such as "abc" throws
	 * NumberFormatException; neither is caught here.
	 */
	public float getDeductionFloat() {
		return Float.valueOf(deduction);
	}
	

	/**
	 * Accepts any text, including null or non-numeric values; the check is put off until
	 * getDeductionFloat runs.
	 */
	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public String getPrice() {
		return price;
	}
	
	/**
	 * Parses price the same way getDeductionFloat parses deduction: " 9.9 " gives 9.9f, and null
	 * or non-numeric text throws.
	 */
	public float getPriceFloat() {
		return Float.valueOf(price);
	}

	/**
	 * Stores price unparsed, so an invalid value goes unnoticed until getPriceFloat runs.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getLimitUserType() {
		return limitUserType;
	}

	public void setLimitUserType(String limitUserType) {
		this.limitUserType = limitUserType;
	}

	public String getLimitCarModel() {
		return limitCarModel;
	}

	public void setLimitCarModel(String limitCarModel) {
		this.limitCarModel = limitCarModel;
	}

	public String getLimitCarType() {
		return limitCarType;
	}

	public void setLimitCarType(String limitCarType) {
		this.limitCarType = limitCarType;
	}

	public String getLimitCarNum() {
		return limitCarNum;
	}

	public void setLimitCarNum(String limitCarNum) {
		this.limitCarNum = limitCarNum;
	}

	public String getLimitServiceItem() {
		return limitServiceItem;
	}

	public void setLimitServiceItem(String limitServiceItem) {
		this.limitServiceItem = limitServiceItem;
	}

	public String getLimitServiceType() {
		return limitServiceType;
	}

	public void setLimitServiceType(String limitServiceType) {
		this.limitServiceType = limitServiceType;
	}

	public String getLimitStore() {
		return limitStore;
	}

	public void setLimitStore(String limitStore) {
		this.limitStore = limitStore;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getServiceLifeStart() {
		return serviceLifeStart;
	}

	public void setServiceLifeStart(String serviceLifeStart) {
		this.serviceLifeStart = serviceLifeStart;
	}

	public String getServiceLifeEnd() {
		return serviceLifeEnd;
	}

	public void setServiceLifeEnd(String serviceLifeEnd) {
		this.serviceLifeEnd = serviceLifeEnd;
	}

	public int getDuramax() {
		return duramax;
	}

	public void setDuramax(int duramax) {
		this.duramax = duramax;
	}

	public String getLimitCustomer() {
		return limitCustomer;
	}

	public void setLimitCustomer(String limitCustomer) {
		this.limitCustomer = limitCustomer;
	}

	public int getReleaseCount() {
		return releaseCount;
	}

	public void setReleaseCount(int releaseCount) {
		this.releaseCount = releaseCount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getBalanceCount() {
		return balanceCount;
	}

	/**
	 * Not checked against releaseCount, so a balance larger than the total, or a negative one, is
	 * stored as given.
	 */
	public void setBalanceCount(int balanceCount) {
		this.balanceCount = balanceCount;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Any int is accepted; no range of status values is enforced in this class.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getNamedLogo() {
		return namedLogo;
	}

	public void setNamedLogo(String namedLogo) {
		this.namedLogo = namedLogo;
	}

	public String getBackgroupPic() {
		return backgroupPic;
	}

	public void setBackgroupPic(String backgroupPic) {
		this.backgroupPic = backgroupPic;
	}

	public String getLimitUserTypeValue() {
		return limitUserTypeValue;
	}

	public void setLimitUserTypeValue(String limitUserTypeValue) {
		this.limitUserTypeValue = limitUserTypeValue;
	}

	public String getLimitCarModelValue() {
		return limitCarModelValue;
	}

	public void setLimitCarModelValue(String limitCarModelValue) {
		this.limitCarModelValue = limitCarModelValue;
	}

	public String getLimitCarTypeValue() {
		return limitCarTypeValue;
	}

	public void setLimitCarTypeValue(String limitCarTypeValue) {
		this.limitCarTypeValue = limitCarTypeValue;
	}

	public String getLimitCarNumValue() {
		return limitCarNumValue;
	}

	public void setLimitCarNumValue(String limitCarNumValue) {
		this.limitCarNumValue = limitCarNumValue;
	}

	public String getLimitServiceItemValue() {
		return limitServiceItemValue;
	}

	public void setLimitServiceItemValue(String limitServiceItemValue) {
		this.limitServiceItemValue = limitServiceItemValue;
	}

	public String getLimitServiceTypeValue() {
		return limitServiceTypeValue;
	}

	public void setLimitServiceTypeValue(String limitServiceTypeValue) {
		this.limitServiceTypeValue = limitServiceTypeValue;
	}

	public String getLimitStoreValue() {
		return limitStoreValue;
	}

	public void setLimitStoreValue(String limitStoreValue) {
		this.limitStoreValue = limitStoreValue;
	}

}

/*
 * Describes one wash order. Identity, codes, pay time, status and store are fixed by the
 * constructor, while service, car, money and payment details are filled in later through setters
 * that return this for chaining. Status and pay type are raw ints that getStatusSummary and
 * getPayTypeStr turn into display text, and needPay decides from status alone whether payment is
 * still due.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

public class Order implements Serializable 
{

	private int 	m_iId;
	private String 	m_sServiceItems; 		// 项目与类型
	private String 	m_sCarType; 	// 车辆信息
	private String 	m_sOrderCode; 	// 订单编号
	private String 	m_sConsumerCode; 	// 消费码或者提车码
	private String 	m_sPayTime; //支付时间
	private int 	m_iStatus; 	// 状态
	private int 	m_iServiceId; //服务编号
	private int 	m_iStoreId; //门店编号
	
	/**
	 * Amounts are floats, so sums of them can carry binary rounding error; for example, 0.1f +
	 * 0.2f is not exactly 0.3f.
	 */
	private float 	m_fTotalMoney; //总金额
	private float 	m_fPayCash; //Pay cash
	private int 	m_iPayType; //支付方式
	private int 	m_iPayIntegralValue; //Pay integral value
	private float 	m_fPayCoupon; //支付卡券
	private String 	m_sPayCouponTitle;
	private String 	m_sCreateTime; //下订单时间
	private String 	m_remark1;
	
	/**
	 * Only these six fields are set here; every other String stays null and every number 0 until
	 * its setter runs. Status has no setter, so it can change only by building a new Order.
	 */
	public Order(int id, 
			String ordercode, 
			String consumercode, 
			String paytime, 
			int status, 
			int storeId) {
		this.m_iId 	= id;
		this.m_sOrderCode 	= ordercode;
		this.m_sConsumerCode 	= consumercode;
		this.m_sPayTime 	= paytime;
		this.m_iStatus 	= status;
		this.m_iStoreId 	= storeId;
	}
	public int getId() {
		return m_iId;
	}
	
	public String getCarType() {
		return m_sCarType;
	}
	public Order setCarType(String carType) {
		this.m_sCarType 	= carType;
		return this;
	}
	
	public int getServiceId() {
		return m_iServiceId;
	}
	public Order setServiceId(int serviceId) {
		this.m_iServiceId = serviceId;
		return this;
	}
	
	public String getServiceItems() {
		return m_sServiceItems;
	}
	public Order setServiceItems(String serviceItems) {
		this.m_sServiceItems 	= serviceItems;
		return this;
	}

	public String getOrderCode() {
		return m_sOrderCode;
	}
	
	public String getConsumerCode() {
		return m_sConsumerCode;
	}
	
	public String getPayTime() {
		return m_sPayTime;
	}
	
	public int getStatus() {
		return m_iStatus;
	}
	/**
	 * Codes not listed keep the default 订单异常, so an unknown code such as 25 shows that text; 29
	 * and 39 share 已完结, and 19 and 21 share 已过期.
	 */
	public String getStatusSummary() {
		String sRet = "订单异常";
		switch(m_iStatus){
		case 10://'未支付'
			sRet = "未支付";
			break;
		case 20://'未使用'
			sRet = "未使用";
			break;
		case 30://'已使用'
			sRet = "已使用";
			break;
		case 22://'待审核'
			sRet = "待审核";
			break;
		case 23://'退款中'
			sRet = "退款中";
			break;
		case 29:
		case 39://'已完结'
			sRet = "已完结";
			break;
		case 31://'已转账'
			sRet = "已转账";
			break;
		case 19://'已过期'
		case 21://'已过期'
			sRet = "已过期";
			break;
		}
		return sRet;
	}
    /**
     * True only for status 10, the same code getStatusSummary shows as 未支付.
     */
    public boolean needPay() {
		return m_iStatus==10;
	}
	public int getStoreId() {
		return m_iStoreId;
	}
	
	
	public float getTotalMoney() {
		return m_fTotalMoney;
	}
	public Order setTotalMoney(float fTotalMoney) {
		this.m_fTotalMoney 	= fTotalMoney;
		return this;
	}
	
	public float getPayCash() {
		return m_fPayCash;
	}
	public Order setPayCash(float fPayCash) {
		this.m_fPayCash 	= fPayCash;
		return this;
	}
	
	public int getPayType() {
		return m_iPayType;
	}
	/**
	 * Returns an empty string for any pay type other than 1, 2 or 3, including the default 0 when
	 * setPayType was never called.
	 */
	public String getPayTypeStr() {
		String sRet = "";
		if(m_iPayType == 1){
			sRet = "在线支付";
		}else if(m_iPayType == 2){
			sRet = "线下支付";
		}else if(m_iPayType == 3){
			sRet = "洗车卡支付";
		}
		return sRet;
	}
	public Order setPayType(int payType) {
		this.m_iPayType 	= payType;
		return this;
	}
	

	public String getPayCouponTitle() {
		return m_sPayCouponTitle;
	}
	public Order setPayCouponTitle(String payCoupon) {
		this.m_sPayCouponTitle 	= payCoupon;
		return this;
	}
	
	public int getPayIntegralValue() {
		return m_iPayIntegralValue;
	}
	public Order setPayIntegralValue(int payIntegral) {
		this.m_iPayIntegralValue = payIntegral;
		return this;
	}
	
	public float getPayCoupon() {
		return m_fPayCoupon;
	}
	public Order setPayCoupon(float fPayCoupon) {
		this.m_fPayCoupon 	= fPayCoupon;
		return this;
	}

	

	public String getCreateTime() {
		return m_sCreateTime;
	}
	public Order setCreateTime(String createTime) {
		this.m_sCreateTime 	= createTime;
		return this;
	}
	
	public String getRemark1() {
		return m_remark1;
	}
	public Order setRemark1(String remark1) {
		this.m_remark1 	= remark1;
		return this;
	}
}

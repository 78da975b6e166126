/*
 * A mutable record of one inspection order, covering its identifiers, contact details, timestamps,
 * status and payment breakdown. Every field is a String stored and returned without checks or
 * conversion. A field is null until its setter is called, and a setter simply overwrites the
 * value. No method computes, validates or relates one field to another, so any totals or status
 * logic lives with the callers.
 */
package com.evderen.cwb.model;

public class CarcheckOrder {
    
	/**
	 * No comment describes this value. It sits next to roundId and, like it, is plain text set
	 * from outside.
	 */
	private String roundTime;
	// 兑换券名称
	private String payCouponTitle;
	// 线下交易时间
	private String payOfflineTime;
	// 订单生成时间
	private String createTime;
	// 订单号
	private String orderCode;
	// 站点编号
	private String stationId;
	/**
	 * A free remark slot, held and returned as given; this class gives none of the three remark
	 * fields a meaning.
	 */
	private String remark1;
	// 兑换券编号
	private String conponCodeId;
	/**
	 * Second free remark slot, treated the same way as remark1.
	 */
	private String remark3;
	// 用户类型
	private String userType;
	/**
	 * Third free remark slot, also stored unchanged.
	 */
	private String remark2;
	// 编号
	private String id;
	// 车型
	private String carType;
	// 积分抵现金金额
	private String payIntegralCash;
	// 用户编号
	private String customerId;
	// 消费码生成时间
	private String consumerCodeCreateTime;
	// 车牌
	private String carNum;
	// 名称
	private String name;
	// 积分抵现金所使用积分值
	private String payIntegralValue;
	// 排队编号
	private String roundId;
	// 联系方式
	private String linkphone;
	// 更新时间
	private String updateTime;
	// 订单状态
	private String status;
	// 消费码使用时间
	private String consumerCodeUseTime;
	// 优惠券抵现金金额
	private String payCouponCash;
	// 支付金额
	private String payCash;
	// 是否显示到用户订单任务列表中
	private String isDisplay;
	// 退款编号
	private String refundId;
	// 消费码
	private String consumerCode;
	// 线下交易人
	private String payOfflineHuman;
	// 联系人姓名
	private String linkman;
	// 积分明细编号
	private String integralDetailId;
	// 支出编号
	private String expenseId;
	// 优惠券抵现金所使用优惠券编号
	private String payCoupon;
	// 总支付金额
	private String totalMoney;
    
	public String getRoundTime() {
		return roundTime;
	}

	public void setRoundTime(String roundTime) {
		this.roundTime = roundTime;
	}

	public String getPayCouponTitle() {
		return payCouponTitle;
	}

	public void setPayCouponTitle(String payCouponTitle) {
		this.payCouponTitle = payCouponTitle;
	}

	/**
	 * The offline trade time is text, and no date format is enforced.
	 */
	public String getPayOfflineTime() {
		return payOfflineTime;
	}

	public void setPayOfflineTime(String payOfflineTime) {
		this.payOfflineTime = payOfflineTime;
	}

	/**
	 * The creation time is a string, so ordering orders by time requires parsing it first.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	/**
	 * The getter and setter keep the field's spelling, conponCodeId.
	 */
	public String getConponCodeId() {
		return conponCodeId;
	}

	public void setConponCodeId(String conponCodeId) {
		this.conponCodeId = conponCodeId;
	}

	public String getRemark3() {
		return remark3;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	/**
	 * The amount is text, so it must be parsed to a number before it is used in sums.
	 */
	public String getPayIntegralCash() {
		return payIntegralCash;
	}

	public void setPayIntegralCash(String payIntegralCash) {
		this.payIntegralCash = payIntegralCash;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * The code-creation time is stored as text, without a format check.
	 */
	public String getConsumerCodeCreateTime() {
		return consumerCodeCreateTime;
	}

	public void setConsumerCodeCreateTime(String consumerCodeCreateTime) {
		this.consumerCodeCreateTime = consumerCodeCreateTime;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPayIntegralValue() {
		return payIntegralValue;
	}

	public void setPayIntegralValue(String payIntegralValue) {
		this.payIntegralValue = payIntegralValue;
	}

	public String getRoundId() {
		return roundId;
	}

	public void setRoundId(String roundId) {
		this.roundId = roundId;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}

	/**
	 * The update time is a string like the other timestamps, and nothing here keeps it later than
	 * createTime.
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * The status is text; this class defines no allowed values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The code-use time is stored as text, and it is null until set.
	 */
	public String getConsumerCodeUseTime() {
		return consumerCodeUseTime;
	}

	public void setConsumerCodeUseTime(String consumerCodeUseTime) {
		this.consumerCodeUseTime = consumerCodeUseTime;
	}

	/**
	 * The coupon discount is a string amount, so callers must parse it before arithmetic.
	 */
	public String getPayCouponCash() {
		return payCouponCash;
	}

	public void setPayCouponCash(String payCouponCash) {
		this.payCouponCash = payCouponCash;
	}

	/**
	 * The paid amount is text, and nothing here ties it to totalMoney or to the discounts.
	 */
	public String getPayCash() {
		return payCash;
	}

	public void setPayCash(String payCash) {
		this.payCash = payCash;
	}

	/**
	 * The display flag is text, not a boolean, so callers compare its string value.
	 */
	public String getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public String getRefundId() {
		return refundId;
	}

	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}

	public String getConsumerCode() {
		return consumerCode;
	}

	public void setConsumerCode(String consumerCode) {
		this.consumerCode = consumerCode;
	}

	public String getPayOfflineHuman() {
		return payOfflineHuman;
	}

	public void setPayOfflineHuman(String payOfflineHuman) {
		this.payOfflineHuman = payOfflineHuman;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getIntegralDetailId() {
		return integralDetailId;
	}

	public void setIntegralDetailId(String integralDetailId) {
		this.integralDetailId = integralDetailId;
	}

	public String getExpenseId() {
		return expenseId;
	}

	public void setExpenseId(String expenseId) {
		this.expenseId = expenseId;
	}

	public String getPayCoupon() {
		return payCoupon;
	}

	public void setPayCoupon(String payCoupon) {
		this.payCoupon = payCoupon;
	}

	/**
	 * The total is stored as given and is never computed from the payment parts.
	 */
	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}

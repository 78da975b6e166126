/*
 * Read-only view of a stored VIP lookup. Every field has a getter, but only getTime has a setter,
 * so the lookup date is the one value this class lets callers change.
 */
package com.evderen.cwb.model;

import java.util.Date;

/**
 * VIP状态，查询后保存在本地数据库
 */
public class Vip {

	private int isVip;
	// 用户状态，1 为有效
	private String yhzt;
	private String carNum;
	private String carType;
	// 驾驶证档案编号
	private String dabh;
	// 查询日期
	private Date getTime;

	public int getIsVip() {
		return isVip;
	}

	public String getYhzt() {
		return yhzt;
	}

	public String getCarNum() {
		return carNum;
	}

	public String getCarType() {
		return carType;
	}

	public String getDabh() {
		return dabh;
	}

	public Date getGetTime() {
		return getTime;
	}

	public void setGetTime(Date getTime) {
		this.getTime = getTime;
	}
}

/*
 * A mutable record of one vehicle's inspection and violation details. Every value, including
 * dates, amounts and flags, is kept as a string exactly as supplied. The setters return void, so
 * unlike Coupon they cannot be chained.
 */
package com.evderen.cwb.model;

public class CarcheckItem {
    
	// 车辆年检日期
	private String njrq;
	
	private String wfcs;

	// 年检日期的时间戳
	private String njrq_t;
	
	//车辆状态
	private String zt;
	
	private String syr;
	
	//车辆号牌种类
	private String hpzl;
	
	//号牌号码
	private String hphm;
	
	//是否自己的
	private String isself;
	
	//发动机号
	private String fdjh;
	
	//违法金额
	private String wfje;
	
	//违法积分
    private String wfjf;
   
    //绑定id
    private String bindid;

	/**
	 * The date text is returned as set, with no parsing or formatting; it is null until set.
	 */
	public String getNjrq() {
		return njrq;
	}

	public void setNjrq(String njrq) {
		this.njrq = njrq;
	}

	public String getWfcs() {
		return wfcs;
	}

	public void setWfcs(String wfcs) {
		this.wfcs = wfcs;
	}

	/**
	 * The timestamp is held as a String, so callers must parse it before comparing or sorting.
	 */
	public String getNjrq_t() {
		return njrq_t;
	}

	public void setNjrq_t(String njrq_t) {
		this.njrq_t = njrq_t;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getSyr() {
		return syr;
	}

	public void setSyr(String syr) {
		this.syr = syr;
	}

	public String getHpzl() {
		return hpzl;
	}

	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	/**
	 * The value is text, not a boolean, so callers compare its string value.
	 */
	public String getIsself() {
		return isself;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public String getFdjh() {
		return fdjh;
	}

	public void setFdjh(String fdjh) {
		this.fdjh = fdjh;
	}

	/**
	 * The amount is a string; it must be parsed before any arithmetic, and this class never checks
	 * its format.
	 */
	public String getWfje() {
		return wfje;
	}

	public void setWfje(String wfje) {
		this.wfje = wfje;
	}

	public String getWfjf() {
		return wfjf;
	}

	public void setWfjf(String wfjf) {
		this.wfjf = wfjf;
	}

	public String getBindid() {
		return bindid;
	}

	public void setBindid(String bindid) {
		this.bindid = bindid;
	}
}

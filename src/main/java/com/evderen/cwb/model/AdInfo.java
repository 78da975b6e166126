/*
 * A plain holder for one advertisement's fields, filled through its setters. Only pic and link
 * have getters, so they are the only values other code can read back.
 */
package com.evderen.cwb.model;

/**
 * 广告信息
 */
public class AdInfo {

	private String id;
	private String title;
	private String pic;
	private String position;
	private String link;
	private String inlink;
	private String inparam;
	private String hits;
	/**
	 * The only numeric field. It stays 0 until setStatus is called, while unset strings stay null.
	 */
	private int status;
	private String creatTime;
	private String startTime;
	private String endTime;
	/**
	 * The four limit arrays keep the reference passed to their setters. Changes the caller makes
	 * to an array afterwards show here too, and null is stored as given.
	 */
	private String[] limitVip;
	private String[] limitCustomer;
	private String[] limitVipName;
	private String[] limitCustomerName;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setInlink(String inlink) {
		this.inlink = inlink;
	}

	public void setInparam(String inparam) {
		this.inparam = inparam;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLimitVip(String[] limitVip) {
		this.limitVip = limitVip;
	}

	public void setLimitCustomer(String[] limitCustomer) {
		this.limitCustomer = limitCustomer;
	}

	public void setLimitVipName(String[] limitVipName) {
		this.limitVipName = limitVipName;
	}

	public void setLimitCustomerName(String[] limitCustomerName) {
		this.limitCustomerName = limitCustomerName;
	}
}

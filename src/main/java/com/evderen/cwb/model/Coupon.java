/*
 * A coupon whose id and title are fixed by the constructor. Its price and code number are set
 * through setters that return the coupon for chaining. The price is 0 and the code number is null
 * until set.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the runtime derives one from the class shape, and
 * changing the members changes that value.
 */
public class Coupon implements Serializable {

	// 编号
	private int m_iId;

	// 标题
	private String m_sTitle;
	
	private float m_fPrice;
	
 
	private String m_sCodeNum;
	

	public Coupon(int iId, String sTitle) {
		this.m_iId = iId;
		this.m_sTitle = sTitle;
	}

	public int getId() {
		return m_iId;
	}

	public String getTitle() {
		return m_sTitle;
	}

	public float getPrice() {
		return m_fPrice;
	}

	public Coupon setPrice(float m_fPrice) {
		this.m_fPrice = m_fPrice;
		return this;
	}

	public String getCodeNum() {
		return m_sCodeNum;
	}

	public Coupon setCodeNum(String m_sCodeNum) {
		this.m_sCodeNum = m_sCodeNum;
		return this;
	}
	

}

/*
 * Holds one priced service entry: an id and title, six price tiers, a numeric type and a few con
 * fields. Its setters return the same object, so a parser can chain them. getCarType turns the
 * type into a vehicle-class label for wash items and falls back to the title for every other type.
 * The class is Serializable, so an item can travel in a Bundle or Intent.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 服务项目（洗车车型、机油、机滤、工时）
 */
public class ServiceItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private int m_iId;
	private String m_sTitle;

	private float m_fOrdinaryUserPrice;
	private float m_fMarketPrice;
	private float m_fContractPrice;
	private float m_fVipPrice;
	private float m_fGroupPurchasePrice;
	private float m_fSettlementPrice;

	// 3 轿车 4 SUV 5 商务车 6 机油 7 机滤 8 工时
	private int m_iTypeId;
	private int m_iConMun;
	private String m_sConPic;
	private String m_sConSpec;

	public ServiceItem() {
	}

	/**
	 * Leaves every price and the type at 0, so getCarType on such an item returns the title.
	 */
	public ServiceItem(int id, String title) {
		this.m_iId = id;
		this.m_sTitle = title;
	}

	public int getId() {
		return m_iId;
	}

	public String getTitle() {
		return m_sTitle;
	}

	/**
	 * 洗车项目的车型名称
	 */
	public String getCarType() {
		// Example: type 4 gives "SUV", while type 6 or the default 0 gives m_sTitle, which is null
		// if only the no-argument constructor was used.
		switch (m_iTypeId) {
		case 3:
			return "轿车";
		case 4:
			return "SUV";
		case 5:
			return "商务车";
		default:
			return m_sTitle;
		}
	}

	public float getOrdinaryUserPrice() {
		return m_fOrdinaryUserPrice;
	}

	/**
	 * Each setter returns this, so calls chain, e.g. new ServiceItem(id,
	 * title).setTypeId(3).setVipPrice(20f).
	 */
	public ServiceItem setOrdinaryUserPrice(float ordinaryUserPrice) {
		this.m_fOrdinaryUserPrice = ordinaryUserPrice;
		return this;
	}

	public float getMarketPrice() {
		return m_fMarketPrice;
	}

	public ServiceItem setMarketPrice(float marketPrice) {
		this.m_fMarketPrice = marketPrice;
		return this;
	}

	public ServiceItem setContractPrice(float contractPrice) {
		this.m_fContractPrice = contractPrice;
		return this;
	}

	public float getVipPrice() {
		return m_fVipPrice;
	}

	public ServiceItem setVipPrice(float vipPrice) {
		this.m_fVipPrice = vipPrice;
		return this;
	}

	public float getGroupPurchasePrice() {
		return m_fGroupPurchasePrice;
	}

	public ServiceItem setGroupPurchasePrice(float groupPurchasePrice) {
		this.m_fGroupPurchasePrice = groupPurchasePrice;
		return this;
	}

	public ServiceItem setSettlementPrice(float settlementPrice) {
		this.m_fSettlementPrice = settlementPrice;
		return this;
	}

	public int getTypeId() {
		return m_iTypeId;
	}

	public ServiceItem setTypeId(int typeId) {
		this.m_iTypeId = typeId;
		return this;
	}

	public ServiceItem setConMun(int conMun) {
		this.m_iConMun = conMun;
		return this;
	}

	public String getConPic() {
		return m_sConPic;
	}

	public ServiceItem setConPic(String conPic) {
		this.m_sConPic = conPic;
		return this;
	}

	public String GetConSpec() {
		return m_sConSpec;
	}

	public ServiceItem setConSpec(String conSpec) {
		this.m_sConSpec = conSpec;
		return this;
	}
}

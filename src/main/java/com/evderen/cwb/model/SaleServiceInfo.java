/*
 * A serializable description of one store service. id, title and subtitle are fixed in the
 * constructor, and every other field is set through a setter that returns this, so calls can be
 * chained. Prices are floats and flags are booleans. m_bIsShow starts true and the other flags
 * start false. The contract, group purchase and settlement prices and the service item name can be
 * set but have no getters.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 商家的销售服务（洗车、保养套餐）
 */
public class SaleServiceInfo implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set only in the constructor, with no setter, like the title and subtitle.
	 */
	private int m_iId;
	private String m_sTitle;
	private String m_sSubTitle;
	private int m_iStoreId;

	/**
	 * Float prices are not exact decimals. For example, 0.1f is not exactly one tenth, so sums may
	 * need rounding before they are shown.
	 */
	private float m_fOrdinaryUserPrice; // 普通用户价
	private float m_fMarketPrice; // 市场价
	private float m_fContractPrice;
	private float m_fVipPrice; // VIP价
	private float m_fGroupPurchasePrice;
	private float m_fSettlementPrice;

	/**
	 * Stays 0 until setTypeId is called.
	 */
	private int m_iTypeId; // 服务类型
	private String m_sExpiredTime; // 有效期
	private String m_sServiceIntroduction; // 服务介绍
	private String m_sConstructionProcess; // 施工流程
	private String m_sServiceProcess; // 服务流程
	private String m_sPrompt; // 温馨提示
	private int m_iSoldCount; // 已售
	/**
	 * Kept as one comma-separated string, so callers split it themselves.
	 */
	private String m_sItems; // 服务项目编号，逗号分隔
	/**
	 * Stays 0 until set, which matches neither 1 nor 2.
	 */
	private int m_iWashPackage; // 1 精洗 2 普洗

	/**
	 * The four pay and discount flags stay false until set.
	 */
	private boolean m_bCanOnlinePay;
	private boolean m_bCanOfflinePay;
	private boolean m_bCanUseCoupon;
	private boolean m_bCanUseIntegral;

	/**
	 * Stored as text, so the amount keeps whatever form the caller gave it.
	 */
	private String m_sMi; // 机油用量
	private String m_sServiceItemName;
	private String m_sImageUrl;
	/**
	 * Defaults to true, so a service is shown unless setIsShow(false) is called.
	 */
	private boolean m_bIsShow = true;

	public SaleServiceInfo(int id, String title, String subTitle) {
		this.m_iId = id;
		this.m_sTitle = title;
		this.m_sSubTitle = subTitle;
	}

	public int getId() {
		return m_iId;
	}

	public String getTitle() {
		return m_sTitle;
	}

	public String getSubTitle() {
		return m_sSubTitle;
	}

	public int getStoreId() {
		return m_iStoreId;
	}

	/**
	 * Each setter returns this. For example, new SaleServiceInfo(1, t,
	 * s).setStoreId(5).setVipPrice(9.9f) builds the object and fills it in one expression.
	 */
	public SaleServiceInfo setStoreId(int storeId) {
		this.m_iStoreId = storeId;
		return this;
	}

	public float getOrdinaryUserPrice() {
		return m_fOrdinaryUserPrice;
	}

	public SaleServiceInfo setOrdinaryUserPrice(float ordinaryUserPrice) {
		this.m_fOrdinaryUserPrice = ordinaryUserPrice;
		return this;
	}

	public float getMarketPrice() {
		return m_fMarketPrice;
	}

	public SaleServiceInfo setMarketPrice(float marketPrice) {
		this.m_fMarketPrice = marketPrice;
		return this;
	}

	public SaleServiceInfo setContractPrice(float contractPrice) {
		this.m_fContractPrice = contractPrice;
		return this;
	}

	public float getVipPrice() {
		return m_fVipPrice;
	}

	public SaleServiceInfo setVipPrice(float vipPrice) {
		this.m_fVipPrice = vipPrice;
		return this;
	}

	public SaleServiceInfo setGroupPurchasePrice(float groupPurchasePrice) {
		this.m_fGroupPurchasePrice = groupPurchasePrice;
		return this;
	}

	public SaleServiceInfo setSettlementPrice(float settlementPrice) {
		this.m_fSettlementPrice = settlementPrice;
		return this;
	}

	public int getTypeId() {
		return m_iTypeId;
	}

	public SaleServiceInfo setTypeId(int typeId) {
		this.m_iTypeId = typeId;
		return this;
	}

	public String getExpiredTime() {
		return m_sExpiredTime;
	}

	public SaleServiceInfo setExpiredTime(String expiredTime) {
		this.m_sExpiredTime = expiredTime;
		return this;
	}

	public String getServiceIntroduction() {
		return m_sServiceIntroduction;
	}

	public SaleServiceInfo setServiceIntroduction(String serviceIntroduction) {
		this.m_sServiceIntroduction = serviceIntroduction;
		return this;
	}

	public String getConstructionProcess() {
		return m_sConstructionProcess;
	}

	public SaleServiceInfo setConstructionProcess(String constructionProcess) {
		this.m_sConstructionProcess = constructionProcess;
		return this;
	}

	public String getServiceProcess() {
		return m_sServiceProcess;
	}

	public SaleServiceInfo setServiceProcess(String serviceProcess) {
		this.m_sServiceProcess = serviceProcess;
		return this;
	}

	public String getPrompt() {
		return m_sPrompt;
	}

	public SaleServiceInfo setPrompt(String prompt) {
		this.m_sPrompt = prompt;
		return this;
	}

	public int getSoldCount() {
		return m_iSoldCount;
	}

	public SaleServiceInfo setSoldCount(int soldCount) {
		this.m_iSoldCount = soldCount;
		return this;
	}

	public String getItems() {
		return m_sItems;
	}

	public SaleServiceInfo setItems(String items) {
		this.m_sItems = items;
		return this;
	}

	public int getWashPackage() {
		return m_iWashPackage;
	}

	public SaleServiceInfo setWashPackage(int washPackage) {
		this.m_iWashPackage = washPackage;
		return this;
	}

	public boolean getCanOnlinePay() {
		return m_bCanOnlinePay;
	}

	public SaleServiceInfo setCanOnlinePay(boolean canOnlinePay) {
		this.m_bCanOnlinePay = canOnlinePay;
		return this;
	}

	public boolean getCanOfflinePay() {
		return m_bCanOfflinePay;
	}

	public SaleServiceInfo setCanOfflinePay(boolean canOfflinePay) {
		this.m_bCanOfflinePay = canOfflinePay;
		return this;
	}

	public boolean getCanUseCoupon() {
		return m_bCanUseCoupon;
	}

	public SaleServiceInfo setCanUseCoupon(boolean canUseCoupon) {
		this.m_bCanUseCoupon = canUseCoupon;
		return this;
	}

	public boolean getCanUseIntegral() {
		return m_bCanUseIntegral;
	}

	public SaleServiceInfo setCanUseIntegral(boolean canUseIntegral) {
		this.m_bCanUseIntegral = canUseIntegral;
		return this;
	}

	public String getMi() {
		return m_sMi;
	}

	public SaleServiceInfo setMi(String mi) {
		this.m_sMi = mi;
		return this;
	}

	public SaleServiceInfo setServiceItemName(String serviceItemName) {
		this.m_sServiceItemName = serviceItemName;
		return this;
	}

	public String getImageUrl() {
		return m_sImageUrl;
	}

	public SaleServiceInfo setImageUrl(String imageUrl) {
		this.m_sImageUrl = imageUrl;
		return this;
	}

	public boolean getIsShow() {
		return m_bIsShow;
	}

	public SaleServiceInfo setIsShow(boolean isShow) {
		this.m_bIsShow = isShow;
		return this;
	}
}

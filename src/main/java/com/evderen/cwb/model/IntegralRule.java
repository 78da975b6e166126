/*
 * Keeps the point balance and two conversion rates in one shared instance. It starts at 1 point
 * per yuan earned and 0.01 yuan per point spent until init replaces these with values parsed from
 * CarWashApi.getIntegral. The conversion methods read the rates at call time.
 */
package com.evderen.cwb.model;

import com.evderen.cwb.carwash.CarWashApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Name				 类型			 说明            
 * consumeGet		 Decimal	 消费获得积分，如1.0表示1积分/元
 * deductibleAmount	 Decimal	 积分抵扣，如0.01表示1积分可以抵0.01元
 * integral			 Int		 客户总积分
 */
public class IntegralRule 
{
	public int 	m_iIntegral 		= 0;  //客户总积分
	public float 	m_fConsumeGet 		= 1.0f;  //消费获得积分，如1.0表示1积分/元
	public float 	m_fDeductibleAmount = 0.01f;  //积分抵扣，如0.01表示1积分可以抵0.01元
	
	private static IntegralRule m_Instance = null;
	public static IntegralRule getInstance()
	{
		if(m_Instance == null){
			m_Instance = new IntegralRule();
		}
		return m_Instance;
	}
	
	/**
	 * Fields are assigned in order, so if a later key is missing, the earlier ones stay updated.
	 * The JSONException is only printed, and this is returned either way.
	 */
	public IntegralRule init()
	{
		String sReturn = null;
		sReturn = CarWashApi.getIntegral();
		try {
			JSONObject json = new JSONObject(sReturn);
			m_fConsumeGet = (float)json.getDouble("consumeGet");
			m_fDeductibleAmount = (float)json.getDouble("deductibleAmount");
			m_iIntegral = json.getInt("integral");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public IntegralRule setIntegral(int integral) {
		m_iIntegral = integral;
		return this;
	}
	
	public int getIntegral() {
		return m_iIntegral;
	}
	
	/**
	 * At the default rate, 500 points give 500 × 0.01 = 5.0.
	 */
	public float getMoneyByIntegral(int integral) {
		return integral * m_fDeductibleAmount;
	}
	/**
	 * The cast truncates toward zero: 5.009 / 0.01 ≈ 500.9 gives 500.
	 */
	public int getIntegralByMoneyExchange(float money) {
		return (int)(money / m_fDeductibleAmount);
	}
	
	/**
	 * At 1.0 points per yuan, 12.7 yuan gives 12 points after truncation.
	 */
	public int getIntegralByMoney(float money) {
		return (int)(m_fConsumeGet * money);
	}	
	
	public IntegralRule setConsumeGet(float conSumeGet) {
		m_fConsumeGet = conSumeGet;
		return this;
	}
	
	public float getConsumeGet() {
		return m_fConsumeGet;
	}	
	
	public IntegralRule setDeductibleAmount(float deductibleAmount) {
		m_fDeductibleAmount = deductibleAmount;
		return this;
	}
	
	public float getDeductibleAmount() {
		return m_fDeductibleAmount;
	}

	@Override
	public String toString() {
		return "m_iIntegral={" + m_iIntegral + "};" +
				"m_fConsumeGet={" + m_fConsumeGet + "};" + 
				"m_fDeductibleAmount={" + m_fDeductibleAmount + "}";
	}
	
}

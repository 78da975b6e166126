/*
 * Holds payment-account settings in one process-wide instance. Its setters return that instance,
 * so configuration can be chained, as in getInstance().setAccount(a).setPid(p). Every field is
 * null until it is set, and all callers read and write the same values.
 */
package com.evderen.cwb.model;

public class AlipayInfo {
	
	/**
	 * The instance is created when the class loads, so getInstance never returns null.
	 */
	private static AlipayInfo	m_Instance	= new AlipayInfo();
	
	// 支付宝账号
	private String				m_sAccount;
	
	// 合作商户ID
	private String				m_sPid;
	
	// 通知地址
	private String				m_sNotifyUrl;
	
	// 公钥
	private String				m_sPublicKey;
	
	// 商户私钥
	private String				m_sKey;
	
	public static AlipayInfo getInstance()
	{
		return m_Instance;
	}
	
	public AlipayInfo setAccount(String sAccount)
	{
		m_sAccount = sAccount;
		return this;
	}
	
	public String getAccount()
	{
		return m_sAccount;
	}
	
	public AlipayInfo setPid(String sPid)
	{
		m_sPid = sPid;
		return this;
	}
	
	public String getPid()
	{
		return m_sPid;
	}
	
	public AlipayInfo setNotifyUrl(String sNotifyUrl)
	{
		m_sNotifyUrl = sNotifyUrl;
		return this;
	}
	
	public String getNotifyUrl()
	{
		return m_sNotifyUrl;
	}
	
	public AlipayInfo setPublicKey(String sPublicKey)
	{
		m_sPublicKey = sPublicKey;
		return this;
	}
	
	public String getPublicKey()
	{
		return m_sPublicKey;
	}
	
	public AlipayInfo setKey(String sKey)
	{
		m_sKey = sKey;
		return this;
	}
	
	public String getKey()
	{
		return m_sKey;
	}
	
	@Override
	public String toString()
	{
		// Each of the five fields appears as name={value}, and unset fields print as null.
		return "m_sAccount={" + m_sAccount + "};" + "m_sPid={" + m_sPid + "};" + "m_sNotifyUrl={" + m_sNotifyUrl + "};" + "m_sPublicKey={" + m_sPublicKey + "};" + "m_sKey={" + m_sKey + "}";
	}
}

/*
 * An id and name pair for an area. Both values are fixed by the constructor and there are no
 * setters, so an instance cannot change.
 */
package com.evderen.cwb.model;

public class AreaInfo {
	
	// 编号
	private int		m_iId;
	
	// 名称
	private String	m_sName;
	
	public AreaInfo(int iId, String sName)
	{
		this.m_iId = iId;
		this.m_sName = sName;
	}
	
	public int getId()
	{
		return m_iId;
	}
	
	public String getName()
	{
		return m_sName;
	}
	
}

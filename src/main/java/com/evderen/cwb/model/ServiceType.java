/*
 * Service type record whose fields are set once in the constructor. getParentId returns the id
 * given as parentId, so types can be grouped by matching it against another type's getId.
 */
package com.evderen.cwb.model;

/**
 * 服务类型
 */
public class ServiceType {

	private int m_iId;
	private String m_sTypeName;
	private String m_sTypeDetail;
	private int m_iParentId;

	public ServiceType(int id, String typeName, String typeDetail, int parentId) {
		this.m_iId = id;
		this.m_sTypeName = typeName;
		this.m_sTypeDetail = typeDetail;
		this.m_iParentId = parentId;
	}

	public int getId() {
		return m_iId;
	}

	public int getParentId() {
		return m_iParentId;
	}
}

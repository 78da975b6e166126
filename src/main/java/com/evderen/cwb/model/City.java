/*
 * A serializable area record. Only areaId and areaName can be read, while areaLevel and parentId
 * are held without getters.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 开放区域（市、区县）
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaId;
	private String areaName;
	private String areaLevel;
	private String parentId;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}

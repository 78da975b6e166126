/*
 * A read-only customer record with only getters. idCard has no getter, and all fields stay null
 * unless something outside fills them.
 */
package com.evderen.cwb.model;

/**
 * 登录的客户，保存在本地数据库
 */
public class Customer {

	private String id;
	private String mobile;
	private String realName;
	private String idCard;
	private String userType;

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRealName() {
		return realName;
	}

	public String getUserType() {
		return userType;
	}
}

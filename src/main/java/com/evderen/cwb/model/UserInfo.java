/*
 * Plain Serializable bean for the owner's ids and names. Each field has a getter and a setter
 * named after it, including the underscore in card_id, and every field stays null until it is set.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 本地保存的车主信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String card_id;
	private String name;
	private String username;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

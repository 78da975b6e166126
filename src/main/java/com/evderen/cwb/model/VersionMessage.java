/*
 * Carries one update notice as fields filled through setters: a description, a version code and
 * name, a url and a forced-update flag. versionCode is kept as text, so any numeric comparison has
 * to parse it first.
 */
package com.evderen.cwb.model;

/**
 * 版本更新信息
 */
public class VersionMessage {

	private String id;
	private String remark;
	private String describe;
	private String versionCode;
	private String versionName;
	private String url;
	private boolean forcedUpdate;

	public void setId(String id) {
		this.id = id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Boolean getter named with get rather than is; the flag is false until setForcedUpdate(true)
	 * is called.
	 */
	public boolean getForcedUpdate() {
		return forcedUpdate;
	}

	public void setForcedUpdate(boolean forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}
}

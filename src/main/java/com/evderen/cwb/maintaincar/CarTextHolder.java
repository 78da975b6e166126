/*
 * Plain mutable holder for three strings, a title, a label and a code, with one getter and one
 * setter for each.
 */
package com.evderen.cwb.maintaincar;

public class CarTextHolder {

	private String title;

	private String label;

	private String code;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}

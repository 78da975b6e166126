/*
 * A serializable brand record with a name, a first letter and an icon path. name and iconPath have
 * no setter in this class.
 */
package com.evderen.cwb.model;

import java.io.Serializable;

/**
 * 汽车品牌，由 assets 中的品牌列表解析
 */
public class CarBrand implements Serializable {

	/**
	 * Fixed at 1, so serialized brands stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String first_letter;
	private String iconPath;

	public String getName() {
		return name;
	}

	public String getFirst_letter() {
		return first_letter;
	}

	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}

	public String getIconPath() {
		return iconPath;
	}
}

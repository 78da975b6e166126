/*
 * Mutable holder for four LocationInfo slots plus a label and a text string, with plain getters
 * and setters that do no validation or copying, so every caller sharing an instance sees each
 * change.
 */
package app.location;

public class RequestSession {
	LocationInfo primary,secondary,tertiary,quaternary;
	String label;
	String text;

	public LocationInfo getPrimary() {
		return primary;
	}

	public void setPrimary(LocationInfo primary) {
		this.primary = primary;
	}

	public LocationInfo getSecondary() {
		return secondary;
	}

	public void setSecondary(LocationInfo secondary) {
		this.secondary = secondary;
	}

	public LocationInfo getTertiary() {
		return tertiary;
	}

	public void setTertiary(LocationInfo tertiary) {
		this.tertiary = tertiary;
	}

	public LocationInfo getQuaternary() {
		return quaternary;
	}

	public void setQuaternary(LocationInfo quaternary) {
		this.quaternary = quaternary;
	}

	/**
	 * 我的位置（定位结果）
	 */
	public LocationInfo getLocation() {
		// Reads the same field as getQuaternary, so setQuaternary is the only way to change the
		// position reported here.
		return quaternary;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
}

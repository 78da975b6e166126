/*
 * Holds the styleable index arrays of the app's custom views, one nested holder per widget.
 */
package com.evderen.cwb;

/**
 * Attribute arrays of the app's own widgets, taken from res/values/attrs.xml.
 */
public final class AttrStyleables {

	public static final class TabIndicatorStyleables {
		/** Index 1 is iconWidth, index 2 iconHeight. */
		public static final int[] TAB_VIEW = R.styleable.TabView;
	}
}

package com.evderen.cwb;

/**
 * Attribute sets read with obtainStyledAttributes by the app's own widgets.
 */
public class AttrStyleables {

	public static final class TabIndicatorStyleables {
		/** 0: android:drawablePadding, 1: tabIconWidth, 2: tabIconHeight (res/values/attrs_desktop.xml) */
		public static final int[] TAB_VIEW = R.styleable.IconTabView;
	}
}

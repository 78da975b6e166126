/*
 * Runnable that scrolls the horizontal tab indicator so the given tab is centred, clamped to the
 * tab row's ends. Once it has run, it clears the indicator's pending-scroll field.
 */
package com.evderen.cwb.component.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle, as far as the tab row reaches.
 */
class ScrollRunnable implements Runnable {
	final IconTabPageIndicator indicator;
	private final View tabView;

	ScrollRunnable(IconTabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		// Tab at left 500 with width 100 in a 300-wide indicator gives 500 - 100 = 400.
		int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
		// The widest scroll is the tab row's width minus the visible width; for a row narrower
		// than the view it is 0.
		int maxScroll = Math.max(0, indicator.getChildAt(0).getWidth() - indicator.getWidth());
		// Clamped to 0 and maxScroll, so the first and last tabs stay at the edges instead of
		// centring.
		indicator.scrollTo(Math.max(0, Math.min(scrollPos, maxScroll)), 0);
		// Cleared so the indicator knows that no scroll is pending any longer.
		indicator.scrollRunnable = null;
	}
}

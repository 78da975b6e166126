/*
 * Lets swiping be switched off at runtime by refusing touches in both intercept and touch handling
 * while the flag is set.
 */
package com.evderen.cwb.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages can be turned by swiping unless setNoScroll(true) was called; the pages
 * are then changed only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll) {
			// Not intercepting leaves touches with the page's children, so buttons on a page still
			// work.
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll) {
			// Returning false leaves the event unconsumed, so it goes back up to the parent.
			return false;
		}
		return super.onTouchEvent(ev);
	}
}

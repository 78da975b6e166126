/*
 * Caps a ListView's measured height. While maxHeight is positive, onMeasure replaces the parent's
 * height spec with an AT_MOST spec of that size. setMaxHeight requests a new layout so that the
 * cap applies at once.
 */
package com.evderen.cwb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView as tall as its rows, but never taller than the height given to setMaxHeight.
 */
public class MaxHeightListView extends ListView {

	/**
	 * A value of 0 or less means no cap, and the parent's spec is then used unchanged.
	 */
	private int maxHeight = 0;

	public MaxHeightListView(Context context) {
		super(context);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxHeight > 0) {
			// AT_MOST lets the list measure its rows, up to the cap. For example, three 80 px rows
			// under a 345 px cap give 240 px, six give 345 px and the rest scrolls.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

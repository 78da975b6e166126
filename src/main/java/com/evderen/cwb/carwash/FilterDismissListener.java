/*
 * When the filter popup closes, calls highlightMenu with null, the same method that tab taps call
 * with the tapped view.
 */
package com.evderen.cwb.carwash;

import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {

	FilterDismissListener(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		this.activity.highlightMenu(null);
	}

	final Activity_01_Main activity;
}

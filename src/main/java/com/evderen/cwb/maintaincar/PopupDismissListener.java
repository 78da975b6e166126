/*
 * Clears the main screen's tab highlight when a popup closes, by passing null to
 * highlightSelectedTab.
 */
package com.evderen.cwb.maintaincar;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final CuringMainActivity activity;
	
	PopupDismissListener(CuringMainActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onDismiss() {
    	activity.highlightSelectedTab(null);
    }
	
}

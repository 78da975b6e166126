/*
 * Opens the popup that belongs to whichever tab of the main screen was tapped: area, sort, filter
 * or plans.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;

class CuringMainClickListener implements View.OnClickListener {

	final CuringMainActivity activity;
	
	CuringMainClickListener(CuringMainActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onClick(View v) {
        if (v == activity.areaLayout) {
        	activity.showAreaPopup();
        } else if (v == activity.sortLayout) {
        	activity.showSortPopup();
        } else if (v == activity.filterLayout) {
        	activity.showFilterPopup();
        } else if (v == activity.plansLayout) {
        	activity.showCarPopup();
        }
        // Runs on every click, even one that matches no tab, so the tapped view is always passed
        // on. PopupDismissListener later passes null when the popup closes.
        activity.highlightSelectedTab(v);
    }
}

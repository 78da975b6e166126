/*
 * Opens the area, sort, filter or package popup for the tapped menu tab and logs an analytics
 * event for that tab. It then highlights the tab.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import analytics.Analytics;

class FilterTabClickListener implements View.OnClickListener {

	FilterTabClickListener(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the list's loading bar is visible.
		if (this.activity.leftLoadingBar.getVisibility() != View.VISIBLE){
			if (v == this.activity.areaLayout) {
				this.activity.showAreaPopup();
				Analytics.onEvent(this.activity.getActivity(), "XiChe_QuYu");
			} else if (v == this.activity.sortLayout) {
				this.activity.showSortPopup();
				Analytics.onEvent(this.activity.getActivity(), "XiChe_PaiXu");
			} else if (v == this.activity.filterLayout) {
				this.activity.showFilterPopup();
				Analytics.onEvent(this.activity.getActivity(), "XiChe_ShaiXuan");
			} else if (v == this.activity.packageLayout){
				this.activity.showPackagePopup();
				Analytics.onEvent(this.activity.getActivity(), "XiChe_TaoCan");
			}
			// highlightMenu runs for any view reaching this branch, even one matching none of the
			// four tabs.
			this.activity.highlightMenu(v);
		}
	}

	final Activity_01_Main activity;
}

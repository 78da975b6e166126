/*
 * Handles a pick in the package-type popup. It marks the row, shows its label, stores packageType,
 * reapplies filters, closes the popup and logs an event.
 */
package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

class MealTypeItemClickListener implements AdapterView.OnItemClickListener {
	private final GroupStringAdapter adapter;

	MealTypeItemClickListener(Activity_01_Main activity,
			GroupStringAdapter packAdapter) {
		this.activity = activity;
		this.adapter = packAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pid, long id) {
		this.adapter.setSelectedPosition(pid);
		this.adapter.notifyDataSetChanged();
		// pid indexes the static packageTypes array, so the list rows must match that array's
		// order and length.
		this.activity.packageText.setText(Activity_01_Main.packageTypes[pid]);
		this.activity.packageType = pid;
		this.activity.applyFilters();
		this.activity.packagePopup.dismiss();
		// Only types 0 to 2 send an analytics event; any other index sends none.
		switch (this.activity.packageType) {
		case 0:
			Analytics.onEvent(this.activity.getActivity(), "XiChe_TaoCan_QuanBu");
			break;

		case 1:
			Analytics.onEvent(this.activity.getActivity(), "XiChe_TaoCan_JingXi");
			break;

		case 2:
			Analytics.onEvent(this.activity.getActivity(), "XiChe_TaoCan_PuXi");
			break;

		default:
		}
	}

	final Activity_01_Main activity;
}

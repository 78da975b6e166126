/*
 * Handles a pick in the sort popup: it marks the chosen row, stores its position as the activity's
 * sortType, re-sorts through applyFilterAndSort and closes the popup.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;
import android.widget.AdapterView;

import com.evderen.cwb.carwash.GroupStringAdapter;

class CarPickerItemClickListener implements AdapterView.OnItemClickListener {

	private final GroupStringAdapter adapter;
	final CuringMainActivity  activity;

	CarPickerItemClickListener(CuringMainActivity activity,
			com.evderen.cwb.carwash.GroupStringAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		this.adapter.setSelectedPosition(position);
		this.adapter.notifyDataSetChanged();
		// The row index is the sort code itself, so the order of the options fixes which sort each
		// one means.
		this.activity.sortType = position;
		this.activity.applyFilterAndSort();
		this.activity.sortPopup.dismiss();
	}
}

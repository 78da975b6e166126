/*
 * Handles a pick in the sort popup. It marks the row, stores the index as sortMode, reapplies
 * filters, closes the popup and logs an event.
 */
package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

class SortOptionClickListener implements AdapterView.OnItemClickListener {
	private final GroupStringAdapter adapter;

	SortOptionClickListener(Activity_01_Main activity, GroupStringAdapter sortAdapter) {
		this.activity = activity;
		this.adapter = sortAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pid, long id) {
		this.adapter.setSelectedPosition(pid);
		this.adapter.notifyDataSetChanged();
		// The row index is used directly as sortMode, so row order defines the sort codes 0 to 3.
		activity.sortMode = pid;
		activity.applyFilters();
		activity.sortPopup.dismiss();
		// Only modes 0 to 3 send an event; other indexes send none.
		switch (activity.sortMode) {
		case 0:
			Analytics.onEvent(this.activity.getActivity(), "XiChe_PaiXu_LiWoZuiJin");
			break;

		case 1:
			Analytics.onEvent(this.activity.getActivity(),
					"XiChe_PaiXu_XiaoLiangZuiGao");
			break;

		case 2:
			Analytics.onEvent(this.activity.getActivity(), "XiChe_PaiXu_JiaGeZuiDi");
			break;

		case 3:
			Analytics.onEvent(this.activity.getActivity(), "XiChe_PaiXu_JiaGeZuiGao");
			break;

		default:
		}
	}

	final Activity_01_Main activity;
}

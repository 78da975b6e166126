/*
 * Returns true from group clicks, which consumes them so a tap on a store group header does not
 * collapse or expand it.
 */
package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	GroupClickBlocker(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}

	final Activity_01_Main activity;
}

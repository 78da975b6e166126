/*
 * Returning true consumes every group click, so the ExpandableListView never expands or collapses
 * a group on a tap.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {

	final CuringMainActivity activity;
	
	GroupClickConsumer(CuringMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView expand, View v, int groupPosition, long id) {
		return true;
	}
}

/*
 * Group-click listener for the rounds list. It returns true for every group, which consumes the
 * tap so that tapping a group header never expands or collapses it.
 */
package com.evderen.cwb.carchecknew;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

  final CarcheckRoundActivity activity;

  GroupClickBlocker(CarcheckRoundActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
      long arg3) {
    return true;
  }
}

/*
 * Returns true from onGroupClick, which marks the tap as handled, so ExpandableListView does not
 * expand or collapse a group when its header is tapped.
 */
package com.evderen.cwb.home.illegal;

import android.view.View;
import android.widget.ExpandableListView;

class HomeIllegalGroupClickListener implements ExpandableListView.OnGroupClickListener {

    HomeIllegalGroupClickListener(HomeIllegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    final HomeIllegalActivity activity;

}

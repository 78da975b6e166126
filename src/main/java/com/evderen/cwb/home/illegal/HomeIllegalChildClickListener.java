/*
 * Returns false from onChildClick, which tells ExpandableListView that child-row taps in
 * HomeIllegalActivity were not handled by this listener.
 */
package com.evderen.cwb.home.illegal;

import android.view.View;
import android.widget.ExpandableListView;

class HomeIllegalChildClickListener implements ExpandableListView.OnChildClickListener {

    HomeIllegalChildClickListener(HomeIllegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    final HomeIllegalActivity activity;

}

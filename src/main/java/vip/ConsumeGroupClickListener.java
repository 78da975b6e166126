/*
 * Consumes group clicks on the shop list by returning true, so the groups that expandAllGroups
 * opens cannot be collapsed by tapping their headers.
 */
package vip;

import android.view.View;
import android.widget.ExpandableListView;

class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final HomeFragment fragment;

    ConsumeGroupClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

}

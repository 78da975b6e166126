/*
 * Handles a tap on a sub-area row in the area popup. It stores the chosen id as the activity's
 * cityCode, shows a name in areaText, re-runs the filter and sort, then closes the popup.
 */
package com.evderen.cwb.maintaincar;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
	final CuringMainActivity activity;

    AreaItemClickListener(CuringMainActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.cityCode = activity.subAreas.get(position).getId();
        String name = activity.subAreas.get(position).getName();

        // When an id's last two digits are 01, e.g. 320101 % 100 == 1, the name shown is the
        // parent area selected in areaAdapter, not the sub-area's own name.
        if (activity.cityCode % 100 != 1) {
            activity.areaText.setText(name);
        } else {
            int index = activity.areaAdapter.getSelectedPosition();
            activity.areaText.setText(activity.areas.get(index).getName());
        }

        activity.applyFilterAndSort();
        activity.bottomPopup.dismiss();
    }
}

/*
 * Recenters the fragment's map on the current location via CommonUtils whenever the attached view
 * is clicked.
 */
package vip;

import android.view.View;

import app.image.CommonUtils;

class LocationClickListener implements View.OnClickListener{
    final NearbyMapFragment owner;

    LocationClickListener(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.centerMapOnLocation(owner.getActivity(), owner.baiduMap);
    }
}

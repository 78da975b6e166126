/*
 * Opens the unbind confirmation for the vehicle of one list row. It reaches the activity through
 * the adapter's activity field when the delete icon is tapped.
 */
package com.evderen.cwb.home.illegal;

import android.view.View;

class VehicleDeleteClickListener implements View.OnClickListener {

    VehicleDeleteClickListener(HomeVehicleIllegalActivity.VehicleAdapter adapter, Vehicle vehicle) {
        this.adapter = adapter;
        this.vehicle = vehicle;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showUnbindDialog(vehicle);
    }

    final HomeVehicleIllegalActivity.VehicleAdapter adapter;

    private final Vehicle vehicle;

}

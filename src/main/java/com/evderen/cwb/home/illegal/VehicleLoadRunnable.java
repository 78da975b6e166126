/*
 * Runs on the UI thread after VehicleLoadThread finishes. It installs the newly loaded lists into
 * the activity, refreshes the adapter and adjusts the add button. Then it reveals the violation
 * layout and closes the loading dialog.
 */
package com.evderen.cwb.home.illegal;

import android.view.View;
import android.widget.Toast;

import dialog.LoadingDialog;

class VehicleLoadRunnable implements Runnable {

    VehicleLoadRunnable(VehicleLoadThread t) {
        this.t = t;
    }

    @Override
    public void run() {
        // Both collections are swapped before notifyDataSetChanged, so the adapter never sees one
        // new and one old collection.
        t.activity.vehicles = t.vehicles;
        t.activity.illegalRecords = t.illegalRecords;
        t.activity.adapter.notifyDataSetChanged();
        if (t.activity.vehicles.size() != 0) {
            // With exactly three vehicles the add button is hidden. With one or two vehicles it
            // shows again.
            if (t.activity.vehicles.size() == 3) {
                t.activity.addVehicleLayout.setVisibility(View.GONE);
            } else {
                t.activity.addVehicleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            t.activity.addVehicleLayout.setVisibility(View.VISIBLE);
            // An empty list shows the server message, or the fallback text if parsing failed.
            Toast.makeText(t.activity.getApplicationContext(), t.activity.message, Toast.LENGTH_LONG).show();
        }
        // Re-enables the add button that VehicleAddReceiver disabled before reloading.
        t.activity.addVehicleLayout.setEnabled(true);
        t.activity.illegalLayout.setVisibility(View.VISIBLE);
        LoadingDialog.dismiss();
    }

    final VehicleLoadThread t;

}

/*
 * Reloads the vehicle list when a broadcast arrives with extra type "add_vehicle". The activity
 * registers it for action "update_vehicle" in onCreate and unregisters it in onDestroy. Other type
 * values are ignored.
 */
package com.evderen.cwb.home.illegal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.image.CommonUtils;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class VehicleAddReceiver extends BroadcastReceiver {

    VehicleAddReceiver(HomeVehicleIllegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if (type.equals("add_vehicle")) {
            // Disabled so the add button cannot be tapped during the reload. VehicleLoadRunnable
            // enables it again when the load finishes.
            activity.addVehicleLayout.setEnabled(false);
            boolean networkAvailable = CommonUtils.isNetworkAvailable(activity.getContext());
            if (networkAvailable) {
                activity.loadVehicles();// 加载车辆
            } else {
                new SweetAlertDialog(activity.getContext()).setTitleText("亲~您的网络状况貌似不太好！").show();
            }
        }
    }

    final HomeVehicleIllegalActivity activity;

}

/*
 * Handles taps on the right-hand area of a vehicle row. A vehicle with no violations gets an error
 * alert. Otherwise HomeIllegalActivity opens with the vehicle and its records, and an analytics
 * event is logged in both cases.
 */
package com.evderen.cwb.home.illegal;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import analytics.Analytics;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class VehicleDetailItemClickListener implements View.OnClickListener {

    VehicleDetailItemClickListener(HomeVehicleIllegalActivity.VehicleAdapter adapter, Vehicle vehicle, int position) {
        this.adapter = adapter;
        this.vehicle = vehicle;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // VehicleLoadThread sets the count to "0" first and changes it only when records come
        // back, so "0" reliably means there is nothing to open.
        if (vehicle.getIllegalCount().equals("0")) {
            new SweetAlertDialog(adapter.activity.getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("没有交通违法记录可以查询")
                    .setConfirmText("确定").show();
        } else {
            // The stored position is the key into illegalRecords, which pairs positions with
            // vehicles the same way the list does.
            adapter.activity.startActivity(new Intent(adapter.activity, HomeIllegalActivity.class)
                    .putExtra("vehicle", vehicle)
                    .putExtra("listillegal", (Serializable) adapter.activity.illegalRecords.get(position)));
        }
        Analytics.onEvent(adapter.activity.getContext(), "BanWeiZhang_DianCheLieBiaoXiang");
    }

    final HomeVehicleIllegalActivity.VehicleAdapter adapter;

    private final Vehicle vehicle;

    private final int position;

}

/*
 * Handles taps on whole rows of the vehicle list. It reads the tapped Vehicle from the adapter,
 * then either shows an error alert when its count is "0" or opens HomeIllegalActivity. The event
 * is logged either way.
 */
package com.evderen.cwb.home.illegal;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.io.Serializable;

import analytics.Analytics;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class VehicleItemClickListener implements AdapterView.OnItemClickListener {

    VehicleItemClickListener(HomeVehicleIllegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The item comes from the ListView's adapter, so it is the same object the row shows.
        if (((Vehicle) ((Adapter) parent.getAdapter()).getItem(position)).getIllegalCount().equals("0")) {
            new SweetAlertDialog(activity.getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("没有交通违法记录可以查询").setConfirmText("确定")
                    .show();
        } else {
            // illegalRecords is read by the tapped position, which matches the adapter position of
            // the vehicle passed alongside it.
            activity.startActivity(new Intent(activity, HomeIllegalActivity.class)
                    .putExtra("vehicle", (Vehicle) ((Adapter) parent.getAdapter()).getItem(position))
                    .putExtra("listillegal", (Serializable) activity.illegalRecords.get(position)));
        }
        Analytics.onEvent(activity.getContext(), "BanWeiZhang_DianCheLieBiaoXiang");
    }

    final HomeVehicleIllegalActivity activity;

}

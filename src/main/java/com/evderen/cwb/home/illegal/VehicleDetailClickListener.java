/*
 * Opens MineVehicleDetailActivity for the vehicle that HomeIllegalActivity was started with. It
 * forwards that activity's own "vehicle" Parcelable extra unchanged.
 */
package com.evderen.cwb.home.illegal;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import analytics.Analytics;

import com.evderen.cwb.mine.MineVehicleDetailActivity;

class VehicleDetailClickListener implements View.OnClickListener {

    VehicleDetailClickListener(HomeIllegalActivity.VehicleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 跳转到车辆详情页
        adapter.activity.startActivity(new Intent(adapter.activity, MineVehicleDetailActivity.class)
                .putExtra("vehicle", (Parcelable) adapter.activity.getIntent().getParcelableExtra("vehicle")));
        // Logged after the start request, so the event is recorded for every tap.
        Analytics.onEvent(adapter.activity.getApplicationContext(), "BanWeiZhang_XiangQing_CheXiangQing");
    }

    final HomeIllegalActivity.VehicleAdapter adapter;

}

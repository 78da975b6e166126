/*
 * On tap, centers the location screen's map with CommonUtils.centerMapOnLocation, then logs an
 * analytics event.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import analytics.Analytics;
import app.image.CommonUtils;

/**
 * 类描述：地图回到定位点
 */
class MapLocateClickListener implements View.OnClickListener {

    final ActivityShowLocation activity;

    MapLocateClickListener(ActivityShowLocation activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.centerMapOnLocation(activity.getActivity(), activity.baiduMap);
        Analytics.onEvent(activity.getActivity(), "ChaKanDiTu_HuiDaoDingWeiDian");
    }

}

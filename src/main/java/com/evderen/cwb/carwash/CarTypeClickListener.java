/*
 * Turns a tap on one of three car type layouts into a type id for the details screen and logs a
 * matching analytics event. A sedan tap gives 3, SUV gives 4 and commercial vehicle gives 5.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import analytics.Analytics;

/**
 * 类名称：CarTypeClickListener 
 * 类描述：车型选择按钮点击事件处理
 */
class CarTypeClickListener implements View.OnClickListener {

    final Activity_07_WashServiceDetails activity;

    CarTypeClickListener(Activity_07_WashServiceDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so a tap on any view other than the three held layouts
        // does nothing.
        if (v == activity.sedanLayout) {
            activity.selectCarType(3);
            Analytics.onEvent(activity.getActivity(),
                    "XiCheXiangQing_XiaoJiaoChe");
        } else if (v == activity.suvLayout) {
            activity.selectCarType(4);
            Analytics.onEvent(activity.getActivity(),
                    "XiCheXiangQing_SUV");
        } else if (v == activity.commercialVehicleLayout) {
            activity.selectCarType(5);
            Analytics.onEvent(activity.getActivity(),
                    "XiCheXiangQing_ShangWuQiChe");
        }

    }
}

/*
 * Handles the buy-now tap on the wash service details screen. After logging an analytics event, it
 * opens Activity_02_FirmOrder with the store, service and selected service item as extras. It
 * sends the user to ActivityLogin when no customer is stored, and shows an alert when no package
 * is selected.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import data.CustomerUtils;
import analytics.Analytics;

/**
 * 类名称：BuyNowClickListener 类描述：服务详情点击立即购买事件处理
 */
class BuyNowClickListener implements View.OnClickListener {

    final Activity_07_WashServiceDetails activity;

    BuyNowClickListener(Activity_07_WashServiceDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Analytics.onEvent(activity.getActivity(),
                "XiCheXiangQing_LiJiGouMai");
        // The package check comes first, so a user who is not logged in still gets the alert when
        // nothing is selected.
        if (activity.selectedServiceItem != null) {
            if (CustomerUtils.getCustomer(activity.getActivity()) != null) {
                Intent intent = new Intent(
                        activity.getActivity(),
                        Activity_02_FirmOrder.class);
                // These extra keys are the names the order screen has to read the values back
                // under.
                intent.putExtra("StoreInfo", activity.storeInfo);
                intent.putExtra("ServiceInfo", activity.serviceInfo);
                intent.putExtra("ServiceItemInfo",
                        activity.selectedServiceItem);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(
                        activity.getActivity(),
                        ActivityLogin.class));
            }
        } else {
            new SweetAlertDialog(activity.getActivity()).setTitleText(
                    "无可选洗车套餐！").show();
        }
    }

}

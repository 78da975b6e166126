/*
 * Loads the evaluation for the payment screen's order on a background thread and stores it in the
 * activity's evaluate field. It then posts ShowStatusViewTask to the main thread and dismisses the
 * loading dialog.
 */
package com.evderen.cwb.carwash;

import dialog.LoadingDialog;

/**
 * 类名称：OrderInfoLoader 类描述：评价信息加载线程
 */
class OrderInfoLoader extends Thread {

    final Activity_05_Successful_Payment activity;
    OrderInfoLoader(Activity_05_Successful_Payment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = CarWashApi.getEvaluateByOrderCode(activity.order.getOrderCode());
        activity.evaluate = CarWashApi.parseEvaluate(json);
        // The field is written before the task is posted, so the task reads the loaded value.
        activity.runOnUiThread(new ShowStatusViewTask(this));
        LoadingDialog.dismiss();
    }
}

/*
 * Handles the result of adding a car model, on the UI thread. Codes 1 and 2 both mean success: the
 * handler swaps the activity's car for the matching entry in carList, opens CuringMainActivity
 * with it and asks the application to finish its activities. Code 3 shows a failure.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.model.Car;

import dialog.LoadingDialog;

class CuringModelDetailsHandler extends Handler {
    final CuringSelectModelDetailsActivity activity;

    CuringModelDetailsHandler(CuringSelectModelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
            case 2:
                LoadingDialog.showSuccess(activity, "成功加入车型，正在跳转");

                // Cars are matched by id, so the car sent on carries the list entry's fields; with
                // an empty list or no match, the activity's own car is sent unchanged.
                if (activity.carList.size() > 0) {
                    for (Car car : activity.carList) {
                        if (car.getId() == activity.car.getId()) {
                            activity.car = car;

                            break;
                        }
                    }
                }

                Intent intent = new Intent(activity, CuringMainActivity.class);
                intent.putExtra("car", activity.car);
                activity.startActivity(intent);

                CwbApplication.getInstance().finishActivities();
                break;
            case 3:
                LoadingDialog.showFailure(activity, "加入车型失败");
                break;
            default:
                break;
        }
    }
}

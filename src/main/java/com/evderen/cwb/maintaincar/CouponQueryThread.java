/*
 * Looks up a coupon by the given number off the main thread, parses the response and posts the
 * outcome to the activity's handler. A message with what 4 carries the parsed coupon under
 * "coupon". A message with what 5 carries the raw response under "result" when parsing returned
 * null.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.carwash.ServiceInfo;

class CouponQueryThread extends Thread {

    private final String orderResult;
    final CouponDetailsActivity activity;

    CouponQueryThread(CouponDetailsActivity activity, String orderResult) {
        super();
        this.activity = activity;
        this.orderResult = orderResult;
    }

    @Override
    public void run() {
        String result = CarWashApi.queryCouponByNum(orderResult);
        ServiceInfo coupon = CarWashApi.parseCouponOrder(result);

        Message msg = new Message();
        Bundle data = new Bundle();
        // A null parse means the response could not be read as a coupon, so the raw text is sent
        // in its place.
        if (coupon != null) {
            msg.what = 4;
            data.putSerializable("coupon", coupon);
        } else {
            msg.what = 5;
            data.putString("result", result);
        }
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }
}

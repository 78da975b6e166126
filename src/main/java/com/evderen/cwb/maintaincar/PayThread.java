/*
 * Builds a signed order string for the coupon and runs the Alipay PayTask with it on this
 * background thread. It then posts the result string and the order number to the activity's
 * handler as message 3.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;
import com.evderen.cwb.carwash.ServiceInfo;

class PayThread extends Thread {

    private final ServiceInfo coupon;
    final CouponDetailsActivity activity;

    PayThread(CouponDetailsActivity activity, ServiceInfo coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    public void run() {

        String testOrderInfo = AlipaySignUtils.buildOrderInfo(coupon.getOrderNum(), activity.couponInfo.getNamed(),
                activity.couponInfo.getCouponTitle(), activity.couponInfo.getPrice() + "", "1d");
        String sign = AlipaySignUtils.sign(testOrderInfo);

        // The signature is appended in quotes after the order info and is followed by the sign
        // type, forming the single string that pay takes.
        final String info = testOrderInfo + "&sign=\"" + sign + "\"&" + AlipaySignUtils.getSignType();
        PayTask alipay = new PayTask(activity);

        // pay blocks until the payment flow ends, which is why this call runs on a worker thread
        // and not on the main thread.
        String result = alipay.pay(info);
        Message msg = new Message();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("result", result);
        data.putString("orderNum", coupon.getOrderNum());
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }
}

/*
 * Builds, signs and runs an Alipay payment for one order on a worker thread, because PayTask.pay
 * hands back its result directly instead of by callback. The raw result string and the order code
 * go back to the activity's payHandler as message 3.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.carwash.AlipaySignUtils;
import com.evderen.cwb.model.Order;

class PaymentAlipayThread extends Thread {
    final CuringPaymentActivity activity;
    private final Order order;

    PaymentAlipayThread(CuringPaymentActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void run() {
        // 构造支付订单参数信息
        String description = activity.buildOrderDescription(order);
        String orderInfo = AlipaySignUtils.buildOrderInfo(order.getOrderCode(), activity.serviceInfo.getSubTitle(), description, order.getPayCash() + "", "1d");

        String sign = AlipaySignUtils.sign(orderInfo);

        // The signature is appended in quotes after the unsigned order info, followed by the sign
        // type. orderInfo must therefore be exactly the string that was signed.
        String info = orderInfo + "&sign=\"" + sign + "\"&" + AlipaySignUtils.getSignType();

        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(info);

        // Both values travel in the Bundle under the keys "result" and "orderCode".
        Message msg = new Message();
        msg.what = 3;
        Bundle data = new Bundle();
        data.putString("result", result);
        data.putString("orderCode", order.getOrderCode());
        msg.setData(data);
        activity.payHandler.sendMessage(msg);
    }
}

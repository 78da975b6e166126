/*
 * Looks up an order by its code off the UI thread and reports to the payment handler. It sends
 * message 4 with the parsed Order, or message 5 with the raw reply when parsing yields null. These
 * are the same codes the submit thread sends, so both paths end in the same handling.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.Order;

class OrderParseThread extends Thread {
    final CuringPaymentActivity activity;

    private final String orderCode;

    OrderParseThread(CuringPaymentActivity activity, String orderCode) {
        this.activity = activity;
        this.orderCode = orderCode;
    }

    @Override
    public void run() {
        String order = CarWashApi.getSaleOrderByCode(orderCode);
        Order o = CarWashApi.parseSaleOrder(order);
        Message msg = new Message();
        Bundle data = new Bundle();
        if (o != null) {
            msg.what = 4;

            data.putSerializable("order", o);
        } else {
            msg.what = 5;
            data.putString("result", order);
        }
        msg.setData(data);
        activity.payHandler.sendMessage(msg);
    }
}

/*
 * Submits a sale order off the UI thread from the payment screen's current state, then fetches the
 * order back by the code the server returns and decides the next step. A free order or payMethod 2
 * goes straight to the details through message 4. A positive amount starts the order request, and
 * a reply that yields no order goes to message 5. Anything else reports failure through message 2.
 */
package com.evderen.cwb.maintaincar;

import android.os.Bundle;
import android.os.Message;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.Order;

class CuringPaymentSubmitThread extends Thread {
    final CuringPaymentActivity activity;

    CuringPaymentSubmitThread(CuringPaymentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        int storeId = activity.saleStore.getStoreId();
        int serviceId = activity.serviceInfo.getId();
        String serviceName = activity.serviceInfo.getTitle();

        String serviceIds = activity.buildServiceIds().toString().trim();
        String couponCode = "";
        if (activity.selectedVoucher != null) {
            couponCode = activity.selectedVoucher.getCouponNum();
        }
        // orderCash comes from the shown pay amount and must parse as a float, or the branches
        // below throw.
        String orderCash = activity.payAmountText.getText().toString().trim();
        float l_totalPrice = activity.getTotalPrice();
        String carModel;

        if (activity.car != null) {
            StringBuilder sb = new StringBuilder();
            // Example: series A, model B, type C, capacity 1.6 and class L give "A B C 1.6L",
            // because no space comes before the class.
            sb.append(activity.car.getModelSeries())
                    .append(" ")
                    .append(activity.car.getModelName())
                    .append(" ")
                    .append(activity.car.getTypeSeries())
                    .append(" ")
                    .append(activity.car.getEngineCapacity())
                    .append(activity.car.getVehicleClass());
            carModel = sb.toString();
        } else {
            carModel = activity.serviceInfo.getSubTitle();
        }

        String result = MaintainCarApi.submitSaleOrder(activity.customer.getId(), storeId, serviceId, serviceName, serviceIds, activity.payMethod, "0", "0", couponCode, orderCash, l_totalPrice, carModel);

        // The submit reply is used as the order code for the lookup, and it is shown as it is when
        // no order parses.
        Order order = CarWashApi.parseSaleOrder(CarWashApi.getSaleOrderByCode(result));
        if (order == null) {
            Message msg = new Message();
            msg.what = 5;
            Bundle data = new Bundle();
            data.putString("result", result);
            msg.setData(data);
            activity.payHandler.sendMessage(msg);
        } else if ((order != null) && (Float.parseFloat(orderCash) == 0.0F || activity.payMethod == 2)) {
            Message msg = new Message();
            msg.what = 4;
            Bundle data = new Bundle();
            data.putSerializable("order", order);
            msg.setData(data);
            activity.payHandler.sendMessage(msg);
        } else if ((order != null) && (Float.parseFloat(orderCash) > 0.0F)) {
            activity.startOrderRequest(order);
        } else
            activity.uiHandler.sendEmptyMessage(2);
    }
}

/*
 * Main-thread handler for the order details screen, fed by OrderPaymentThread. Message 1 shows its
 * text in an alert. Message 2 opens the successful payment screen for the order, and message 3
 * opens the order list; both close this screen. Any other code is ignored.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler事件处理类：处理订单支付的结果及动作
 */
class OrderDetailsHandler extends Handler {

    final Activity_09_OrderDetails activity;

    OrderDetailsHandler(Activity_09_OrderDetails activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            /*
             * 提示消息
             */
            case 1:
                // msg.obj is cast to String, so whoever sends message 1 must put the alert text
                // there.
                new SweetAlertDialog(activity.getActivity())
                        .setTitleText((String) msg.obj)
                        .show();
                break;

            case 2:
                // The single service item goes into a list, and the cast picks the Serializable
                // overload of putExtra for it.
                List<ServiceItem> items = new ArrayList<>();
                items.add(activity.serviceItem);

                Intent intent = new Intent(activity.getActivity(),
                        Activity_05_Successful_Payment.class);
                intent.putExtra("OrderInfo", activity.order);
                intent.putExtra("StoreInfo", activity.storeInfo);
                intent.putExtra("ServiceInfo",
                        activity.saleServiceInfo);
                intent.putExtra("ServiceItemInfo",
                        (Serializable) items);
                activity.startActivity(intent);
                // Finishing after the start removes this screen, so Back does not return to the
                // paid order's details.
                activity.finish();
                break;
            case 3:
                activity.openActivityAndFinish(Activity_03_My_Orders.class);
                break;
        }
    }
}

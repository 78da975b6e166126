/*
 * Handles payment-result messages for the order list. Using the no-argument Handler constructor
 * ties it to the looper of the thread that creates it, so toasts and reloads run there. Only
 * messages with what equal to 3 are acted on. msg.obj must then be the raw result string that
 * AlipayResult parses.
 */
package com.evderen.cwb.carchecknew;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evderen.cwb.model.AlipayResult;

class OrderListPayResultHandler extends Handler {
    final CarcheckOrderListActivity activity;

    OrderListPayResultHandler(CarcheckOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what) {
            case 3: {
                // The cast expects a String in obj; any other type throws ClassCastException.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity.getContext(), "支付成功", Toast.LENGTH_SHORT)
                            .show();

                    // The list is reloaded only on success, so the paid order's new state shows;
                    // the pending and failed cases leave the list as it is.
                    activity.loadOrders();
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity.getContext(), "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(activity.getContext(), "支付失败", Toast.LENGTH_SHORT)
                                .show();

                    }
                }
                break;
            }
        }
    }
}

/*
 * Handles payment-side messages for CuringPaymentActivity on the UI thread. Code 3 carries a
 * payment result and an order code, code 4 carries a finished Order and opens its details, and
 * code 5 carries a raw server reply to show as a toast. The submit and order-parsing threads send
 * 4 when an order parses and 5 when it does not.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evderen.cwb.model.AlipayResult;
import com.evderen.cwb.model.Order;

import java.io.Serializable;

import dialog.LoadingDialog;

class CuringPaymentResultHandler extends Handler {
    final CuringPaymentActivity activity;

    CuringPaymentResultHandler(CuringPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case 3:
                String orderCode = msg.getData().getString("orderCode");

                AlipayResult result = new AlipayResult(msg.getData().getString("result"));
                String resultStatus = result.resultStatus;

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // On success the order code goes to startPaymentRequest before the success
                    // dialog is shown.
                    activity.startPaymentRequest(orderCode);
                    LoadingDialog.showSuccess(activity, "支付成功");
                } else {
                    // "8000"代表支付结果还在确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        LoadingDialog.show(activity, "支付结果确认中");

                    } else {
                        // 其他值视为支付失败
                        LoadingDialog.showFailure(activity, "支付失败");
                    }
                }
                break;
            case 4:
                LoadingDialog.showSuccess(activity, "正在跳转，请稍等");
                Order order = (Order) msg.getData().getSerializable("order");
                Intent intent = new Intent(activity, CuringOrderDetailsActivity.class);
                intent.putExtra("OrderInfo", order);
                intent.putExtra("StoreInfo", activity.saleStore);
                intent.putExtra("ServiceInfo", activity.serviceInfo);
                // The items list is cast to Serializable, so it must be a serializable List at run
                // time.
                intent.putExtra("ServiceItemInfo", (Serializable)activity.serviceItems);
                activity.startActivity(intent);
                // Finishing removes the payment screen from the back stack, so Back from the
                // details skips it.
                activity.finish();
                break;
            case 5:
                String rc = msg.getData().getString("result");
                Toast.makeText(activity.getApplicationContext(), rc, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}

/*
 * Loads the payment screen's data off the UI thread in three steps: the VIP price level, then the
 * points rates, then the usable vouchers. Each step notifies the UI: message 3 goes to uiHandler
 * after the price level, a Runnable sets the points text, and message 1 follows once the vouchers
 * are parsed.
 */
package com.evderen.cwb.maintaincar;

import org.json.JSONException;
import org.json.JSONObject;

import com.evderen.cwb.carwash.CarWashApi;

class CuringPaymentLoadThread extends Thread {
    final CuringPaymentActivity activity;

    CuringPaymentLoadThread(CuringPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.priceLevel = CarWashApi.queryIsVip();
        activity.uiHandler.sendEmptyMessage(3);

        String integral = MaintainCarApi.queryIntegral(activity.customer.getId());

        // A malformed points response leaves the three static rates at their previous values.
        try {
            JSONObject data = new JSONObject(integral);
            CuringPaymentActivity.pointsRatio = (float)data.getDouble("consumeGet");
            CuringPaymentActivity.pointsValueRate = (float)data.getDouble("deductibleAmount");
            CuringPaymentActivity.paymentType = data.getInt("integral");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.runOnUiThread(new CuringPaymentPointsUpdater(this));

        String jsonText = CarWashApi.getCouponOrders();
        // 获取可用代金券
        activity.vouchers = CarWashApi.parseCouponOrders(jsonText, "2", activity.saleStore.getStoreId() + "", activity.serviceInfo.getId() + "");

        activity.uiHandler.sendEmptyMessage(1);
    }
}

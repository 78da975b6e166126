/*
 * Shows the points earned, on the UI thread, as totalPrice times pointsRatio. For example, a total
 * of 200 at ratio 0.5 formats 100, followed by 积分.
 */
package com.evderen.cwb.maintaincar;

import app.image.CommonUtils;

class CuringPaymentPointsUpdater implements Runnable {
    final CuringPaymentLoadThread loader;

    CuringPaymentPointsUpdater(CuringPaymentLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.pointsText.setText(CommonUtils.formatNumber(loader.activity.totalPrice * CuringPaymentActivity.pointsRatio) + "积分");
    }
}

/*
 * Wash card use button handler that opens Activity_05_Successful_Payment and closes the current
 * screen through openActivityAndFinish; the clicked view is not used.
 */
package com.evderen.cwb.carwash;

import android.view.View;

/**
 * 类名称：UseCardClickListener 类描述：洗车卡使用页面点击后跳转到支付成功页面
 */
class UseCardClickListener implements View.OnClickListener {

    final Activity_10_WashBagCardUse activity;

    UseCardClickListener(Activity_10_WashBagCardUse activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openActivityAndFinish(Activity_05_Successful_Payment.class);
    }

}

/*
 * Confirm button handler for the payment screen's code dialog: it dismisses the dialog first and
 * then calls shareGift on the activity.
 */
package com.evderen.cwb.carwash;

import android.view.View;

/**
 * 类名称：DialogConfirmClickListener 类描述：对话框确定点击赠送积分
 */
class DialogConfirmClickListener implements View.OnClickListener {

    final Activity_05_Successful_Payment activity;

    DialogConfirmClickListener(Activity_05_Successful_Payment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.codeDialog.dismiss();
        activity.shareGift();

    }

}

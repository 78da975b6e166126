/*
 * Main-thread handler for error messages from CarcheckRoundActivity. A message with what 1 shows
 * its obj string as the title of a confirm-only alert.
 */
package com.evderen.cwb.carchecknew;

import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class ErrorMessageHandler extends Handler {

    final CarcheckRoundActivity activity;

    ErrorMessageHandler(CarcheckRoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // obj must be a String here; the cast fails otherwise. Other what codes are ignored.
            case 1:
                SweetAlertDialog dialog = new SweetAlertDialog(activity.getContext());
                dialog.setTitleText((String) msg.obj)
                        .setConfirmText("确定").show();
                break;

        }
    }

}

/*
 * Confirm handler for the update-failed dialog. It closes that dialog and reopens the update
 * prompt using the versionMessage stored on the activity, which it reaches through the handler.
 */
package com.evderen.cwb.desktop;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class RetryClickListener  implements SweetAlertDialog.OnSweetClickListener {
    final UpdateHandler handler;

    RetryClickListener(UpdateHandler handler1) {
        handler = handler1;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        handler.activity.showUpdateDialog(handler.activity.versionMessage);
    }
}

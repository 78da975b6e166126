/*
 * Confirm handler for the service-closed dialog. It dismisses the dialog and then finishes the
 * main activity reached through the status handler's activity field.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class DialogConfirmListener implements SweetAlertDialog.OnSweetClickListener {
  final CarcheckStatusResponseHandler parent;

  DialogConfirmListener(CarcheckStatusResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.dismiss();
    parent.activity.finish();
  }
}

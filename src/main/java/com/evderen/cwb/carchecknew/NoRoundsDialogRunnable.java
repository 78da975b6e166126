/*
 * Shows a warning dialog, built on the rounds activity, saying that no rounds can be booked.
 * Wrapping it as a Runnable lets callers post it rather than show it directly.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class NoRoundsDialogRunnable implements Runnable {

  final CarcheckRoundActivity activity;

  NoRoundsDialogRunnable(CarcheckRoundActivity activity) {
    this.activity = activity;
  }

  @Override
public void run() {
    (new SweetAlertDialog(activity.getActivity(), SweetAlertDialog.WARNING_TYPE))
        .setTitleText("暂无可预约的场次。")
        .setConfirmText("确定")
        .show();
}
}

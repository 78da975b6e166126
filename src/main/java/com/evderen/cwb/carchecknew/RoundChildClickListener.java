/*
 * Checks a tapped round before booking. The round is found through groupDates and roundsByDate.
 * Only a round with at least one place left and a status of 1 opens the password dialog; otherwise
 * an error dialog explains why it cannot be booked.
 */
package com.evderen.cwb.carchecknew;

import android.view.View;
import android.widget.ExpandableListView;

import com.evderen.cwb.model.CarcheckRound;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class RoundChildClickListener
    implements ExpandableListView.OnChildClickListener {

  final CarcheckRoundActivity activity;

  RoundChildClickListener(CarcheckRoundActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v,
      int groupPosition, int childPosition, long id) {
    // groupPosition indexes groupDates and childPosition indexes that date's rounds, so both
    // collections must stay in the same order the adapter displays.
    final CarcheckRound round = activity.roundsByDate
        .get(activity.groupDates.get(groupPosition))
        .get(childPosition);
    // Places arrive as text, so "0" or any negative count is treated as full. A full round is
    // rejected before its status is even read.
    int placesRest = Integer.parseInt(round.getPlacesRest());
    if (placesRest < 1) {
      (new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE))
          .setTitleText("特别提示")
          .setConfirmText("确定")
          .setContentText("该场次已无可预约的名额，稍后可能会有未付款的订单进行名额回收，您可以等下再试或选择其它的场次进行预约，谢谢您的支持！")
          .show();
    } else {
      int status = Integer.parseInt(round.getStatus());
      if (status != 1) {
        (new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE))
            .setTitleText("特别提示")
            .setConfirmText("确定")
            .setContentText("该场次处于锁定不可预约状态，谢谢您的支持！")
            .show();
      } else {

        activity.showPasswordDialog(round);
      }
    }
    // Returning false leaves the tap unconsumed, so the list's default child-click handling still
    // runs.
    return false;
  }
}

/*
 * Handles the pay button in the order dialog. It shows a loading dialog and then either creates
 * the order or pays the one already created. When an order is submitted,
 * CreateOrderResponseHandler closes the loading dialog.
 */
package com.evderen.cwb.carchecknew;

import android.view.View;

import data.CustomerUtils;
import dialog.LoadingDialog;

class PayButtonClickListener implements View.OnClickListener {

  final CarcheckRoundActivity.OrderDialog holder;

  PayButtonClickListener(CarcheckRoundActivity.OrderDialog orderDialog) {
    holder = orderDialog;
  }

  public void onClick(View v) {
    LoadingDialog.show(holder.context, "正在加载...", true);
    // A null or blank orderCode means no order exists yet, as on the first tap or after a failed
    // create, so submitOrder runs. Once CreateOrderResponseHandler stores a code, repeat taps skip
    // creation.
    if (holder.orderCode == null
        || holder.orderCode.trim().equals("")) {
      holder.submitOrder();
    } else {
      // Paying an existing order uses a "45m" timeout, with the same subject and detail text as
      // the first payment.
      holder.payOrder(
          holder.orderCode, holder.carNum + "-车辆年检", "车牌号码:"
              + holder.carNum + ",联系人:"
              + CustomerUtils.getCustomer(holder.activity.getActivity())
                  .getRealName()
              + ",联系电话:"
              + CustomerUtils.getCustomer(holder.activity.getActivity())
                  .getMobile()
              + ",年检时间："
              + holder.activity.selectedRound.getRoundTime()
              + " "
              + holder.activity.selectedRound.getRoundTimeBegin()
              + holder.activity.selectedRound.getRoundTimeEnd(),
          holder.canpay, "45m");
    }
  }
}

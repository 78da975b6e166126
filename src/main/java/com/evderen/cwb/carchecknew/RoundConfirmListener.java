/*
 * Handles the choice of a vehicle in the round dialog. It formats the round date, and it takes the
 * fee from the station's check and service fees, halving the service fee when the first stored Vip
 * record has status "1". It then shows an OrderDialog for the chosen item. Any failure only closes
 * the loading dialog.
 */
package com.evderen.cwb.carchecknew;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Vip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import dialog.LoadingDialog;

class RoundConfirmListener implements DialogInterface.OnClickListener {
    final CarcheckRoundActivity activity;

    RoundConfirmListener(CarcheckRoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // roundTime must match "yyyy-MM-dd HH:mm:ss"; otherwise parse throws and no order
            // dialog appears.
            Date checkDate = sdf.parse(activity.selectedRound.getRoundTime());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
            String checkTime = sdf2.format(checkDate);

            // The sum goes through String.valueOf(double), so check 100 and service 40 give
            // "140.0".
            String tempall = String.valueOf(Double.parseDouble(activity.station.getCheckFee())
                    + Double.parseDouble(activity.station.getServiceFee()));

            // An empty Vip table makes get(0) throw. That is caught below, so no order dialog is
            // shown.
            List<Vip> pool = CwbApplication.getDatabase().queryAll(Vip.class);

            String pay;

            // VIP 用户服务费减半
            if (pool.get(0).getYhzt().trim().equals("1")) {
                // With check 100 and service 40 this gives "120.0".
                pay = String.valueOf(Double.parseDouble(activity.station.getCheckFee())
                        + Double.parseDouble(activity.station.getServiceFee()) / 2.0);
            } else {
                pay = tempall;
            }

            Toast.makeText(activity.getApplicationContext(), "请注意：未支付的订单将会在15钟后自动取消并进行名额回收。", Toast.LENGTH_SHORT).show();
            // which is the clicked position and indexes items directly, so the dialog list must be
            // built from items in the same order.
            CarcheckRoundActivity.OrderDialog orderDialog = activity.new OrderDialog(activity, R.style.Translucent_NoTitle, activity.items.get(which).getHphm(), activity.items.get(which).getSyr(), CwbApplication.getUserInfo(activity.getApplicationContext()).getUsername(), activity.station.getName(), checkTime, activity.selectedRound.getRoundTimeBegin() + "-" + activity.selectedRound.getRoundTimeEnd(), activity.station.getCheckFee(),
                    activity.station.getServiceFee() + ",vip服务费5折", pay, activity.items.get(which));
            LoadingDialog.dismiss();
            orderDialog.show();
            // The selection dialog is cancelled only after the order dialog is showing.
            dialog.cancel();
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

    }
}

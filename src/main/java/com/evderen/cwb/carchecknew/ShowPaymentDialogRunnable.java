/*
 * Runs on the UI thread once QueryRoundThread has priced a plate. It shows a 45-minute
 * unpaid-expiry toast and an OrderDialog filled from the stored plate, owner, date and fee and
 * from the activity's station and selected round.
 */
package com.evderen.cwb.carchecknew;

import android.widget.Toast;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;

class ShowPaymentDialogRunnable implements Runnable {
    final QueryRoundThread thread;
    private final String plateNo;
    private final String driverName;
    private final String roundTime;
    private final String fee;

    ShowPaymentDialogRunnable(QueryRoundThread queryRoundThread, String text, String name, String checkTime, String pay) {
        this.thread = queryRoundThread;
        this.plateNo = text;
        this.driverName = name;
        this.roundTime = checkTime;
        this.fee = pay;
    }

    @Override
    public void run() {
        Toast.makeText(thread.parent.activity.getApplicationContext(), "未支付订单将在45分钟后自动失效。", Toast.LENGTH_LONG).show();
        // The last argument is null here, whereas RoundConfirmListener passes the selected item.
        thread.parent.activity.new OrderDialog(thread.parent.activity.getContext(), R.style.Translucent_NoTitle, plateNo, driverName, CwbApplication.getUserInfo(thread.parent.activity.getContext()).getUsername(), thread.parent.activity.station.getName(), roundTime, thread.parent.activity.selectedRound.getRoundTimeBegin() + "-" + thread.parent.activity.selectedRound.getRoundTimeEnd(), thread.parent.activity.station.getCheckFee(), thread.parent.activity.station.getServiceFee()
                + "（VIP服务费5折）", fee, null).show();
    }
}

/*
 * Applies a tab change on the main thread. For what codes 1, 2 and 3 it points shownOrders at the
 * all, unpaid or paid list and refreshes the adapter.
 */
package com.evderen.cwb.carchecknew;

import android.os.Handler;
import android.os.Message;

class OrderTabHandler extends Handler {

    final CarcheckOrderListActivity activity;

    OrderTabHandler(CarcheckOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive once isFinished reports true are dropped, so a finished screen's
        // adapter is not touched.
        if (!activity.isFinished()) {
            switch (msg.what) {
                case 1:// 全部订单
                    // shownOrders refers to the list itself, not a copy, so later additions to
                    // that list appear on the next refresh.
                    activity.shownOrders = activity.allOrders;
                    activity.orderAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    activity.shownOrders = activity.unpaidOrders;
                    activity.orderAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    activity.shownOrders = activity.paidOrders;
                    activity.orderAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}

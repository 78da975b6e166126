/*
 * Opens the detail dialog for one order row of the order list.
 */
package com.evderen.cwb.carchecknew;

import android.view.View;

import com.evderen.cwb.R;
import com.evderen.cwb.model.CarcheckOrder;

import analytics.Analytics;

class OrderDetailClickListener implements View.OnClickListener {
    final CarcheckOrderListActivity.OrderAdapter owner;
    private final CarcheckOrder order;

    OrderDetailClickListener(CarcheckOrderListActivity.OrderAdapter owner, CarcheckOrder item) {
        this.owner = owner;
        this.order = item;
    }

    @Override
    public void onClick(View v) {
        // OrderDetailDialog is an inner class of the activity, so it is created through
        // owner.activity and tied to that activity instance.
        CarcheckOrderListActivity.OrderDetailDialog dialog = owner.activity.new OrderDetailDialog(owner.activity, R.style.Translucent_NoTitle, order);
        dialog.show();
        Analytics.onEvent(owner.activity.getContext(), "BanNianJian_WoDeDingDan_ChaKan");
    }
}

/*
 * Switches the order-list tab. It resets all three tab labels and underlines, then highlights the
 * one clicked and sets currentTab to 1, 2 or 3 for all, unpaid and paid. It sends currentTab to
 * loadHandler, whose handler swaps the list shown.
 */
package com.evderen.cwb.carchecknew;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evderen.cwb.R;

import analytics.Analytics;

class OrderTabClickListener implements View.OnClickListener {
    final CarcheckOrderListActivity activity;

    OrderTabClickListener(CarcheckOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tvAllOrders = (TextView) activity.findViewById(R.id.tvAllOrders);
        View vAllOrders = activity.findViewById(R.id.vAllOrders);
        TextView tvUnusedOrders = (TextView) activity.findViewById(R.id.tvUnusedOrders);
        View vUnusedOrders = activity.findViewById(R.id.vUnusedOrders);
        TextView tvUsedOrders = (TextView) activity.findViewById(R.id.tvUsedOrders);
        View vUsedOrders = activity.findViewById(R.id.vUsedOrders);

        // All three are reset first so that exactly one tab stays highlighted. 0x00FFFFFF has zero
        // alpha, which makes the underline fully transparent.
        tvAllOrders.setTextColor(Color.BLACK);
        vAllOrders.setBackgroundColor(0x00FFFFFF);
        tvUnusedOrders.setTextColor(Color.BLACK);
        vUnusedOrders.setBackgroundColor(0x00FFFFFF);
        tvUsedOrders.setTextColor(Color.BLACK);
        vUsedOrders.setBackgroundColor(0x00FFFFFF);

        if (v == activity.allOrdersLayout) {
            // 0xFFFF6633 is the same opaque colour used for both the label and the underline of
            // the selected tab.
            tvAllOrders.setTextColor(0xFFFF6633);
            vAllOrders.setBackgroundColor(0xFFFF6633);
            // The values 1, 2 and 3 must match the what codes handled by OrderTabHandler.
            activity.currentTab = 1;
            Analytics.onEvent(activity.getContext(), "BanNianJian_WoDeDingDan_SuoYouDingDan");
        } else if (v == activity.unusedOrdersLayout) {
            tvUnusedOrders.setTextColor(0xFFFF6633);
            vUnusedOrders.setBackgroundColor(0xFFFF6633);
            activity.currentTab = 2;
            Analytics.onEvent(activity.getContext(), "BanNianJian_WoDeDingDan_WeiZhiFu");
        } else if (v == activity.usedOrdersLayout) {
            tvUsedOrders.setTextColor(0xFFFF6633);
            vUsedOrders.setBackgroundColor(0xFFFF6633);
            activity.currentTab = 3;
            Analytics.onEvent(activity.getContext(), "BanNianJian_WoDeDingDan_YiZhiFu");
        }
        // If v matches none of the three layouts, every tab stays unhighlighted and the previous
        // currentTab is sent again.
        activity.loadHandler.sendEmptyMessage(activity.currentTab);
    }
}

/*
 * Click handler that opens CarcheckOrderListActivity from the main activity and records the "my
 * orders" analytics event.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

class OpenOrderListListener implements View.OnClickListener {
    final CarcheckMainActivity activity;

    OpenOrderListListener(CarcheckMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CarcheckOrderListActivity.class);
        activity.startActivity(intent);
        Analytics.onEvent(activity.getContext(), "BanNianJian_WoDeDingDan");
    }

}

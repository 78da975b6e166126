/*
 * Handles a tap on one service item from the engine-oil adapter: it logs an analytics event,
 * broadcasts the chosen item inside the app under the action "com.mian", then closes the adapter's
 * activity.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import analytics.Analytics;

import com.evderen.cwb.model.ServiceItem;

class ServiceItemClickListener implements View.OnClickListener {

	final CuringDetailsEngineoilActivity.ServiceItemAdapter adapter;
    private final ServiceItem item;

    ServiceItemClickListener(CuringDetailsEngineoilActivity.ServiceItemAdapter adapter, ServiceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(adapter.activity, "BangYangJiYou_item");

        Intent intent = new Intent("com.mian");
        // Receivers of this action get the item back under the key "serviceItem".
        intent.putExtra("serviceItem", item);
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
        adapter.activity.finish();
    }
}

/*
 * Fetches the service items for the activity's storeId and conNum in the background and reports to
 * the handler. It sends 2 for an empty response, and 1 after the items are parsed.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.common.utils.StringUtils;

class EngineoilLoadThread extends Thread {

	final CuringDetailsEngineoilActivity activity;

    EngineoilLoadThread(CuringDetailsEngineoilActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = MaintainCarApi.queryServiceItemByConNum(activity.storeId, activity.conNum);
        if (StringUtils.isEmpty(result)) {
            activity.handler.sendEmptyMessage(2);
        } else {
            // items is assigned before message 1 is sent, so the handler finds it filled when it
            // builds the adapter.
            activity.items = CarWashApi.parseServiceItems(result);

            activity.handler.sendEmptyMessage(1);
        }
    }
}

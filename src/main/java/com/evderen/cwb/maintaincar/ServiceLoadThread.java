/*
 * Loads the sale service items listed in the activity's serviceInfo and puts each one into the
 * holder that matches its type id. It then sends message 1 to the handler.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.ServiceItem;

import java.util.List;

class ServiceLoadThread extends Thread {

	final CuringDetailsActivity activity;

    ServiceLoadThread(CuringDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        List<ServiceItem> items = CarWashApi.parseServiceItems(CarWashApi.getSaleServiceItemById(activity.serviceInfo.getItems()));
        for (ServiceItem item : items) {
            float typeid = item.getTypeId();
            // Type id 6 goes to engineOilHolder, 7 to oilFilterHolder and 8 to costHolder. Other
            // ids are skipped, and a later item with the same id overwrites an earlier one.
            if (typeid == 6) {
                activity.engineOilHolder.item = item;
            } else if (typeid == 7) {
                activity.oilFilterHolder.item = item;
            } else if (typeid == 8) {
                activity.costHolder.item = item;
            }
        }

        // The message is sent after the loop, so the handler reads holders that are already
        // filled.
        activity.handler.sendEmptyMessage(1);
    }
}

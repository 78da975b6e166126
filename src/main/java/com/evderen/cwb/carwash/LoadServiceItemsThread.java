/*
 * Fetches the service's sale items and parses them. It rebuilds the activity's carTypeItems as
 * exactly three slots, for type ids 3, 4 and 5 in that order. Then it sends message 1 so the
 * handler can select a car type.
 */
package com.evderen.cwb.carwash;

import com.evderen.cwb.model.ServiceItem;

import java.util.List;

/**
 * 类名称：LoadServiceItemsThread 
 * 类描述：加载可洗车型套餐线程
 */
class LoadServiceItemsThread extends Thread {
    final Activity_07_WashServiceDetails activity;

    LoadServiceItemsThread(Activity_07_WashServiceDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = CarWashApi.getSaleServiceItemById(
                activity.serviceInfo.getItems());
        List<ServiceItem> items = CarWashApi.parseServiceItems(json);
        activity.carTypeItems.clear();
        // Each slot starts unavailable with no item, and if several items share a type id the last
        // one wins. For example, items typed 4 and 3 give slots 3 available, 4 available and 5
        // unavailable.
        for (int i = 0; i < 3; i++) {
            Activity_07_WashServiceDetails.CarTypeItem carTypeItem = activity.new CarTypeItem(
                    false, null);
            for (ServiceItem item : items) {
                if ((i == 0 && item.getTypeId() == 3)
                        || (i == 1 && item.getTypeId() == 4)
                        || (i == 2 && item.getTypeId() == 5)) {
                    carTypeItem.available = true;
                    carTypeItem.serviceItem = item;
                }
            }
            activity.carTypeItems.add(carTypeItem);
        }
        activity.handler.sendEmptyMessage(1);
    }
}

/*
 * Receives message 1 from LoadServiceItemsThread once the car type slots are rebuilt. It then
 * selects the default car type on the main thread.
 */
package com.evderen.cwb.carwash;

import android.os.Handler;
import android.os.Message;

/**
 * Handler事件处理：套餐加载完成后刷新车型选择
 */
class CarTypeHandler extends Handler {

    final Activity_07_WashServiceDetails activity;

    CarTypeHandler(Activity_07_WashServiceDetails activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity has finished are dropped, so no selection
        // touches a closed screen.
        if (activity.isFinished()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // 依次选择商务车、suv、小轿车，最终默认选中小轿车
                activity.selectCarType(5);
                activity.selectCarType(4);
                activity.selectCarType(3);
                break;
        }
    }
}

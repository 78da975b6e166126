/*
 * On its own thread, queries a fixed vehicle with type code "02" and a fixed plate string. It
 * writes the raw response to the error log.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.litesuits.common.utils.LogUtils;

class LogThread extends Thread {
    final CarcheckRoundActivity activity;

    LogThread(CarcheckRoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String response = CarWashApi.queryVehicle("02", "赣A12345");
        LogUtils.e(response);
    }
}

/*
 * Receives route-guidance callbacks for BNavigatorActivity, and only two of them act. A page jump
 * with timing 1 or 2 finishes the activity, and the start of navigation dismisses the wait dialog
 * shown while navigation is entered. The yawing, GPS, location, sensor, NMEA and view-mode
 * callbacks are empty.
 */
package com.evderen.cwb.map.navi;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

class ActivityNavigatorListener implements IBNavigatorListener {
    final BNavigatorActivity activity;

    ActivityNavigatorListener(BNavigatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYawingRequestSuccess() {
    }

    @Override
    public void onYawingRequestStart() {
    }

    @Override
    public void onPageJump(int jumpTiming, Object arg) {
        // Any other jumpTiming value leaves the activity open.
        if (1 == jumpTiming) {
            activity.finish();
        } else if (2 == jumpTiming) {
            activity.finish();
        }
    }

    @Override
    public void notifyGPSStatusData(int gpsStatus) {


    }


    @Override
    public void notifyLoacteData(LocData locData) {


    }


    /**
     * 罗盘数据回调
     */
    @Override
    public void notifySensorData(SensorData sensorData) {


    }

    @Override
    public void notifyNmeaData(String nmeaString) {


    }

    @Override
    public void notifyViewModeChanged(int viewMode) {

    }

    @Override
    public void notifyStartNav() {
        // 开始导航，取消进入导航时的等待框。
        BaiduNaviManager.getInstance().dismissWaitProgressDialog();
    }


}

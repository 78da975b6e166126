/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.ui.routeguide.IBNavigatorListener (not
 * served by any registry): what the navigator tells its activity.
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {

	void onYawingRequestSuccess();

	void onYawingRequestStart();

	void onPageJump(int jumpTiming, Object arg);

	void notifyGPSStatusData(int gpsStatus);

	void notifyLoacteData(LocData locData);

	void notifySensorData(SensorData sensorData);

	void notifyNmeaData(String nmeaString);

	void notifyViewModeChanged(int viewMode);

	void notifyStartNav();
}

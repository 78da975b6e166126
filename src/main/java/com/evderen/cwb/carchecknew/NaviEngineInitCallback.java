/*
 * Callback for Baidu navigation engine initialisation. Only success has an effect: it sets
 * naviEngineReady on the station activity, while start and failure leave that flag as it was.
 */
package com.evderen.cwb.carchecknew;

import com.baidu.navisdk.BNaviEngineManager;

class NaviEngineInitCallback implements BNaviEngineManager.NaviEngineInitListener {
  final CarcheckStationActivity activity;

  NaviEngineInitCallback(CarcheckStationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void engineInitStart() {

  }

  @Override
  public void engineInitSuccess() {
    // 以这个标志来识别引擎是否初始化成功
    activity.naviEngineReady = true;
  }

  @Override
  public void engineInitFail() {

  }
}

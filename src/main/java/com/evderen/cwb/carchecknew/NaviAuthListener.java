/*
 * Receives the result of the Baidu LBS key check for the station screen. A non-zero status is only
 * logged as a navigation start failure, and nothing else changes.
 */
package com.evderen.cwb.carchecknew;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.evderen.cwb.litesuits.common.utils.LogUtils;

class NaviAuthListener implements LBSAuthManagerListener {
  final CarcheckStationActivity activity;

  NaviAuthListener(CarcheckStationActivity activity) {
    this.activity = activity;
  }

  public void onAuthResult(int status, String msg) {
    if (0 != status) {
      LogUtils.e("导航启动失败，请检查key。");
    }
  }
}

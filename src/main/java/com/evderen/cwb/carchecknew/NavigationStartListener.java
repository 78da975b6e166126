/*
 * Reacts to the Baidu navigator being ready by opening BNavigatorActivity from the station
 * activity held by the NavigateClickListener. Requests to download offline maps are ignored.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager;
import com.evderen.cwb.map.navi.BNavigatorActivity;

/**
 * 导航启动回调，跳转到导航界面
 */
class NavigationStartListener implements BaiduNaviManager.OnStartNavigationListener {

  final NavigateClickListener navigateClick;

  NavigationStartListener(NavigateClickListener navigateClick) {
    this.navigateClick = navigateClick;
  }

  /**
   * 启动导航
   */
  @Override
  public void onJumpToNavigator(Bundle bd) {
    Intent intent = new Intent(navigateClick.activity.getActivity(), BNavigatorActivity.class);
    // The SDK's bundle is copied whole into the intent extras; its keys are set by the SDK, not by
    // this code.
    intent.putExtras(bd);
    navigateClick.activity.startActivity(intent);
  }

  /**
   * 下载离线地图
   */
  @Override
  public void onJumpToDownloader() {
  }
}

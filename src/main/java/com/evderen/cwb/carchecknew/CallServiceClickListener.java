/*
 * Handles taps on the customer-service control of the station screen. It shows a toast, starts an
 * ACTION_CALL intent for a fixed number through the activity, and then logs an analytics event.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evderen.cwb.litesuits.common.utils.ToastUtils;

import analytics.Analytics;

class CallServiceClickListener implements View.OnClickListener {

  final CarcheckStationActivity activity;

  CallServiceClickListener(CarcheckStationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 提示信息
    ToastUtils.show(activity, "即将为您呼叫我们的客服电话");
    // ACTION_CALL dials at once without opening the dialer screen, so the app needs the CALL_PHONE
    // permission for this start to succeed.
    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
        + "4000000000"));
    activity.startActivity(intent);
    Analytics.onEvent(activity.getActivity(), "BanNianJian_LianXiKeFu");
  }
}

/*
 * Opens CarcheckRoundActivity for the shown station and then logs the booking analytics event.
 * Unlike StationItemClickListener, which wraps the id in a "param" bundle, this puts stationId
 * directly on the intent.
 */
package com.evderen.cwb.carchecknew;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

class RoundBookingClickListener implements View.OnClickListener {

  final CarcheckStationActivity activity;

  RoundBookingClickListener(CarcheckStationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    final Intent intent = new Intent(activity,
        CarcheckRoundActivity.class);
    intent.putExtra("stationId", activity.stationId);
    activity.startActivity(intent);
    Analytics.onEvent(activity.getActivity(), "BanNianJian_LiJiYuYue");
  }
}

/*
 * Moves to fragment 4 via the callback and logs a success event, but only when a callback is set
 * and the vip record has a non-empty plate number.
 */
package vip;

import android.view.View;

import analytics.Analytics;

class OpenVipClickListener implements View.OnClickListener {
    final VipOrderFragment owner;

    OpenVipClickListener(VipOrderFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null && !owner.vip.getCarNum().equals("")) {
            owner.callback.switchFragment(4, null, null);
            Analytics.onEvent(owner.getActivity(), "VIP_KaiTongChengGong");
        }
    }
}

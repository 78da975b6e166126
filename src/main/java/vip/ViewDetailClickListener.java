/*
 * Opens fragment 3 through the owner's callback and logs an analytics event; with no callback set,
 * the click does nothing.
 */
package vip;

import android.view.View;

import analytics.Analytics;

class ViewDetailClickListener implements View.OnClickListener {
    final VipServiceFragment owner;

    ViewDetailClickListener(VipServiceFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.switchFragment(3, null, null);
            Analytics.onEvent(owner.getActivity(), "VIP_ChaKanXiangQing");
        }
    }
}

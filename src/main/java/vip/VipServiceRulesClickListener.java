/*
 * Click handler for the owning VipServiceFragment that opens the VIP rules page in WebViewActivity
 * and then records an analytics event for the tap.
 */
package vip;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.desktop.WebViewActivity;

import analytics.Analytics;

class VipServiceRulesClickListener implements View.OnClickListener{
    final VipServiceFragment owner;

    VipServiceRulesClickListener(VipServiceFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // Opens the VIP rules page in WebViewActivity, which takes the title from "Title" and the
        // address from "Url".
        Intent intent = new Intent(owner.getActivity(),
                WebViewActivity.class);
        intent.putExtra("Title", "VIP规则");
        intent.putExtra("Url",
                "http://api.carservice.example:11000/html/vipRules.htm");
        owner.startActivity(intent);
        // The event is logged right after startActivity, keyed to the owner's activity, so every
        // tap is counted whether or not the page later loads.
        Analytics.onEvent(owner.getActivity(), "VIP_VipGuiZe");
    }
}

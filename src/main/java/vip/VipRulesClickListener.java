/*
 * Opens the VIP rules page in WebViewActivity, passing its title and page address as the Title and
 * Url extras.
 */
package vip;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.desktop.WebViewActivity;

class VipRulesClickListener implements View.OnClickListener {
	VipRulesClickListener(VipFragment fragment) {
		this.fragment = fragment;
	}

	final VipFragment fragment;

	@Override
	public void onClick(View v) {
		Intent it = new Intent(fragment.getActivity(), WebViewActivity.class);
		it.putExtra("Title", "VIP规则");
		it.putExtra("Url", "http://api.service.example:11000/html/vipRules.htm");
		fragment.startActivity(it);
	}
}

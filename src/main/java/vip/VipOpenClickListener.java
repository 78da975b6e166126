/*
 * Handles the order button: a signed-out user is sent to the login screen for a result, and a
 * signed-in one starts the carrier check and is logged for analytics.
 */
package vip;

import android.content.Intent;
import android.view.View;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.mine.ActivityLogin;

import analytics.Analytics;

class VipOpenClickListener implements View.OnClickListener {
	VipOpenClickListener(VipFragment fragment) {
		this.fragment = fragment;
	}

	final VipFragment fragment;

	@Override
	public void onClick(View v) {
		if (CwbApplication.getUserInfo(fragment.getActivity()) == null) {
			Intent intent = new Intent(fragment.getActivity(), ActivityLogin.class);
			// Same value as VipFragment.requestLogin; onActivityResult ignores it, and onResume
			// re-checks the user on return.
			fragment.startActivityForResult(intent,
					10086);
		} else {
			fragment.checkCarrier();
			Analytics.onEvent(fragment.getActivity(), "VIP_KaiTongVIP");
		}
	}
}

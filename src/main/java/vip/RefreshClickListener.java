/*
 * Starts the refresh icon's animation and queries the bound vehicle again, logging the tap for
 * analytics; updateBindView clears the animation.
 */
package vip;

import android.view.View;

import analytics.Analytics;

class RefreshClickListener implements View.OnClickListener {
	RefreshClickListener(VipOrderFragment fragment) {
		this.fragment = fragment;
	}

	final VipOrderFragment fragment;

	@Override
	public void onClick(View v) {
		// tipAnimation is set only in onCreateView, so before that no animation is started.
		if (fragment.tipAnimation != null)
			fragment.refreshIcon.startAnimation(fragment.tipAnimation);
		fragment.queryBoundVehicle();
		Analytics.onEvent(fragment.getActivity(), "VIP_ShuaXin");
	}
}

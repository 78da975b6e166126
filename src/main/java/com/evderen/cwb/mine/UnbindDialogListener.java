/*
 * Dialog button handler that calls the activity's unbind and then logs an analytics event. It does
 * the same whichever button was pressed.
 */
package com.evderen.cwb.mine;

import android.content.DialogInterface;

import analytics.Analytics;

class UnbindDialogListener implements DialogInterface.OnClickListener {
	final MineDriverLicenceActivity activity;

	UnbindDialogListener(MineDriverLicenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.unbind();
		Analytics.onEvent(activity.getApplicationContext(), "WoDe_WoDeJiaShiZheng_JieChuBangDing");
	}
}

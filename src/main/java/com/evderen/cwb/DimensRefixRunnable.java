/*
 * Posted after a configuration change to fix the dialog calendar's dimensions again once the view
 * has been remeasured.
 */
package com.evderen.cwb;

import android.util.Log;

class DimensRefixRunnable implements Runnable {
	final SampleTimesSquareActivity activity;

	DimensRefixRunnable(SampleTimesSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.d("SampleTimesSquareActivity", "Config change done: re-fix the dimens!");
		activity.dialogCalendarView.fixDialogDimens();
	}
}

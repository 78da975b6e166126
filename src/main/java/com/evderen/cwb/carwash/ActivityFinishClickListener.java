/*
 * Click listener that finishes the activity it was built with, so any view it is attached to
 * closes that screen.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
	final com.evderen.cwb.carwash.BaseFragmentActivity activity;

	ActivityFinishClickListener(com.evderen.cwb.carwash.BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

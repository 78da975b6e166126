/*
 * Click listener that ends its stored activity, whichever view was clicked.
 */
package com.evderen.cwb;

import android.view.View;

/** Closes an associated {@link BaseActivity}. */
class FinishClickListener implements View.OnClickListener {

	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

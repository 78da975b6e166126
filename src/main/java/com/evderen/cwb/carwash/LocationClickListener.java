/*
 * Forwards a click to startNavigation on the ActivityShowLocation passed in, so the attached view
 * starts navigation in that activity.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
	final ActivityShowLocation locationActivity;

	LocationClickListener(ActivityShowLocation locationActivity) {
		this.locationActivity = locationActivity;
	}

	@Override
	public void onClick(View view) {
		locationActivity.startNavigation();
	}
}

/*
 * Opens the card-use screen for any tapped list item, ignoring position and id, so no item data is
 * passed on.
 */
package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.AdapterView;

class OpenCardUseListener implements AdapterView.OnItemClickListener {
	final Activity_04_WashBagCard activity;
	OpenCardUseListener(Activity_04_WashBagCard cardActivity) {
		activity = cardActivity;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openActivity(Activity_10_WashBagCardUse.class);
	}
}

/*
 * Runs on the main thread after a successful lookup, because it touches views: it shows the
 * activity's license and reveals the unbind button.
 */
package com.evderen.cwb.mine;

import android.view.View;

class BindLicenseUiTask implements Runnable {
	final BindLicenseThread parent;

	BindLicenseUiTask(BindLicenseThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.showLicense(parent.activity.license);
		parent.activity.unbindButton.setVisibility(View.VISIBLE);
	}
}

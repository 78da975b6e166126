/*
 * Runs on the UI thread after AddLicenceThread's request finishes: it hands the server's result
 * string to the activity's handleBindResult, then dismisses the loading dialog.
 */
package com.evderen.cwb.mine;

import dialog.LoadingDialog;

class AddLicenceResultRunnable implements Runnable {

	AddLicenceResultRunnable(AddLicenceThread parent, String result) {
		this.parent = parent;
		this.result = result;
	}

	public void run() {
		parent.activity.handleBindResult(result);
		LoadingDialog.dismiss();
	}

	final AddLicenceThread parent;
	private final String result;
}

/*
 * Applies the evaluation loaded by OrderDetailsLoadThread on the UI thread. An existing evaluation
 * is shown read-only, otherwise the comment box is opened for input, and the loading dialog closes
 * either way.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.R;

import dialog.LoadingDialog;

class OrderDetailsApplyRunnable implements Runnable {

	final OrderDetailsLoadThread loadThread;

	OrderDetailsApplyRunnable(OrderDetailsLoadThread loadThread) {
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		if (this.loadThread.activity.evaluate != null) {
			this.loadThread.activity.showStars(this.loadThread.activity.evaluate.getQos());
			this.loadThread.activity.commentEdit.setText(this.loadThread.activity.evaluate.getNote());
			this.loadThread.activity.commentEdit.setEnabled(false);
			this.loadThread.activity.commentBtn.setBackgroundResource(R.drawable.bg_shape_gray);
		} else {
			this.loadThread.activity.commentEdit.setEnabled(true);
		}
		LoadingDialog.dismiss();
	}
}

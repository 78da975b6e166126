/*
 * Runs on the UI thread after LoadOrderDetailThread has stored the order's evaluation, and sets up
 * the comment form from it.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.R;

class ApplyOrderDetailRunnable implements Runnable {

	final LoadOrderDetailThread loadThread;

	ApplyOrderDetailRunnable(LoadOrderDetailThread loadThread) {
		this.loadThread = loadThread;
	}

	@Override
	public void run() {
		// An existing evaluation is shown read-only, with its rating, its note and a gray button;
		// without one the text field stays editable.
		if (this.loadThread.activity.evaluate != null) {
			this.loadThread.activity.setStarRating(this.loadThread.activity.evaluate.getQos());
			this.loadThread.activity.commentEditText.setText(this.loadThread.activity.evaluate.getNote());
			this.loadThread.activity.commentEditText.setEnabled(false);
			this.loadThread.activity.commentButton.setBackgroundResource(R.drawable.bg_shape_gray);
			return;
		}
		this.loadThread.activity.commentEditText.setEnabled(true);
	}
}

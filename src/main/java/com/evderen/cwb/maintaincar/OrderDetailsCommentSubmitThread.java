/*
 * Checks the order comment and submits it off the UI thread, then reports the outcome to the
 * activity's updateHandler as a code from 2 to 5.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class OrderDetailsCommentSubmitThread extends Thread {

	final CuringOrderDetailsActivity  activity;

	OrderDetailsCommentSubmitThread(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The note is trimmed, so a note of only spaces counts as empty.
		String note = this.activity.commentEdit.getText().toString().trim();
		// The checks stop at the first hit. A zero starLevel wins over an empty note, and the
		// network call is made only when both are filled.
		if (this.activity.starLevel == 0) {
			this.activity.updateHandler.sendEmptyMessage(2);
		} else if (note.equals("")) {
			this.activity.updateHandler.sendEmptyMessage(3);
		} else if (CarWashApi.addEvaluate(this.activity.order.getOrderCode(),
				this.activity.starLevel, note)) {
			this.activity.updateHandler.sendEmptyMessage(4);
		} else {
			this.activity.updateHandler.sendEmptyMessage(5);
		}
	}
}

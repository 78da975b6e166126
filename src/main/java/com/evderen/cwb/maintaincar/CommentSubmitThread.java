/*
 * Validates and submits an order comment off the main thread, reporting the outcome through the
 * activity's handler with the codes CommentResultHandler handles.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

class CommentSubmitThread extends Thread {

	final CuringMyorderActivity activity;

	CommentSubmitThread(CuringMyorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String note = this.activity.commentEditText.getText()
				.toString().trim();
		// The star is checked first, then the note, so only a rated, non-blank comment reaches
		// addEvaluate; a note of only spaces is empty after trim.
		if (this.activity.selectedStar == 0) {
			this.activity.handler.sendEmptyMessage(2);
		} else if (note.equals("")) {
			this.activity.handler.sendEmptyMessage(3);
		} else if (CarWashApi.addEvaluate(this.activity.order.getOrderCode(),
				this.activity.selectedStar, note)) {
			this.activity.handler.sendEmptyMessage(4);
		} else {
			this.activity.handler.sendEmptyMessage(5);
		}
	}
}

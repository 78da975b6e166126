/*
 * Runs on the UI thread after a comment has been accepted, stores it on the activity as an
 * Evaluate, and locks the form.
 */
package com.evderen.cwb.carwash;

import com.evderen.cwb.R;
import com.evderen.cwb.model.Evaluate;

class CommentDoneRunnable implements Runnable {
	final SubmitCommentThread thread;
	private final int rating;
	private final String comment;

	CommentDoneRunnable(SubmitCommentThread submitThread, int ratingValue, String commentText) {
		thread = submitThread;
		rating = ratingValue;
		comment = commentText;
	}

	public void run() {
		thread.listener.activity.evaluate = new Evaluate(thread.listener.activity.order.getOrderCode(), rating, comment);
		// Disabling the field and the button, and greying the button, keeps the same comment from
		// being sent again.
		thread.listener.activity.etComment.setEnabled(false);
		thread.listener.activity.btnSubmit.setBackgroundResource(R.drawable.bg_shape_gray);
		thread.listener.activity.btnSubmit.setEnabled(false);
	}
}

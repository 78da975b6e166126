/*
 * Sends the comment and rating for the activity's order off the UI thread and reports the outcome
 * as message 1 with a success or failure text.
 */
package com.evderen.cwb.carwash;

class SubmitCommentThread extends Thread {
	final CommentClickListener listener;
	private final int rating;
	private final String comment;

	SubmitCommentThread(CommentClickListener clickListener, int ratingValue, String commentText) {
		listener = clickListener;
		rating = ratingValue;
		comment = commentText;
	}

	public void run() {
		boolean br = CarWashApi.addEvaluate(listener.activity.order.getOrderCode(), rating, comment);
		// Only on success does it also post CommentDoneRunnable to lock the form.
		if (br) {
			listener.activity.sendHandlerMessage(1, "评论成功！");
			listener.activity.runOnUiThread(new CommentDoneRunnable(this, rating, comment));
		} else {
			listener.activity.sendHandlerMessage(1, "评论失败，请稍后再试！");
		}
	}
}

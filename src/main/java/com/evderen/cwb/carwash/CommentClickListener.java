/*
 * Checks the comment typed on the payment-success screen, then starts SubmitCommentThread with it
 * and the current star rating.
 */
package com.evderen.cwb.carwash;

import android.view.View;

import analytics.Analytics;

class CommentClickListener implements View.OnClickListener {
	final Activity_05_Successful_Payment activity;

	CommentClickListener(Activity_05_Successful_Payment paymentActivity) {
		activity = paymentActivity;
	}

	public void onClick(View view) {
		// The event is logged before the check, so taps with an empty comment are counted too.
		Analytics.onEvent(activity.getActivity(),"XiChe_ChaKanXiaoFeiMa_PingLun");
		String str = activity.etComment.getText().toString();
		int i = activity.starRating;
		if ((str != null) && (!str.equals("")))
			new SubmitCommentThread(this, i, str).start();
		else
			activity.sendHandlerMessage(1, "请填写评论内容！");
	}

}

/*
 * Turns the codes sent by OrderDetailsCommentSubmitThread into a LoadingDialog text on the
 * handler's looper thread: 2 means no star level, 3 an empty note, 4 a successful submit and 5 a
 * failed one.
 */
package com.evderen.cwb.maintaincar;

import android.os.Handler;
import android.os.Message;

import dialog.LoadingDialog;

class OrderDetailsCommentResultHandler extends Handler {

	final CuringOrderDetailsActivity activity;
	
	OrderDetailsCommentResultHandler(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			LoadingDialog.show(this.activity, "添加评论");
			return;
		case 3:
			LoadingDialog.show(this.activity, "添加评论信息");
			return;
		case 4:
			LoadingDialog.show(this.activity, "评论成功");
			return;
		case 5:
			LoadingDialog.show(this.activity, "评论失败");
			return;
		// Any other code is ignored.
		default:
			return;
		}
	}

}

/*
 * Reacts to the end of a share: it unregisters itself from the share controller on every
 * completion and starts ShareSuccessThread only when the status is 200.
 */
package com.evderen.cwb.maintaincar;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

class ShareResultListener implements
		SocializeListeners.SnsPostListener {
	
	final CuringOrderDetailsActivity activity;
	ShareResultListener(CuringOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA response, int status,
			com.umeng.socialize.bean.SocializeEntity entity) {
		UMeng.getInstance().getController().unregisterListener(this);
		if (status == 200) {
			new ShareSuccessThread(this).start();
		}
	}
}

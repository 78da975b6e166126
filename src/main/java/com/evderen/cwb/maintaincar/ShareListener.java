/*
 * Receives the result of a share. On completion it removes itself from the UMeng controller, and
 * only when the status is 200 it starts ShareUploadThread.
 */
package com.evderen.cwb.maintaincar;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

class ShareListener implements SocializeListeners.SnsPostListener {
	
	final CuringDetailsActivity activity;

    ShareListener(CuringDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA response, int statusCode, SocializeEntity entity) {
        // Unregistering comes first, whatever the status, so this listener handles exactly one
        // share result.
        UMeng.getInstance().getController().unregisterListener(this);
        if (statusCode == 200) {
            new ShareUploadThread(this).start();
        }
    }
}

/*
 * Share callback for the payment screen. When a share completes, it unregisters itself from the
 * UMeng controller. Only for status code 200 does it start ShareSuccessThread to add integral.
 * onStart does nothing.
 */
package com.evderen.cwb.carwash;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

/**
 * 类名称：ShareResultListener 类描述：分享后处理赠送积分
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {

    final Activity_05_Successful_Payment activity;

    ShareResultListener(Activity_05_Successful_Payment activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
        // Removing itself on every completion means one registration covers exactly one share.
        UMeng.getInstance().getController().unregisterListener(this);
        if (statusCode == 200) {

            new ShareSuccessThread(this).start();
        }
    }
}

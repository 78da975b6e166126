/*
 * Share callback for the wash service details screen. When a share completes, it unregisters the
 * activity's share listener and recycles the share bitmap. Only for status code 200 does it then
 * start DetailShareSuccessThread to add integral. onStart does nothing.
 */
package com.evderen.cwb.carwash;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.evderen.cwb.model.UMeng;

/**
 * 类名称：DetailShareListener 类描述：在服务详情页面分享后处理赠送积分
 */
class DetailShareListener implements SocializeListeners.SnsPostListener {

    final Activity_07_WashServiceDetails activity;

    DetailShareListener(Activity_07_WashServiceDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
        // Cleanup happens on every completion, whether the share succeeded or not, so the bitmap
        // is released either way.
        UMeng.getInstance().getController()
                .unregisterListener(activity.shareListener);
        activity.recycleShareBitmap();
        if (statusCode == 200) {

            new DetailShareSuccessThread(this).start();
        }
    }
}

/*
 * Callback that PictureClickListener sets before transformOut. When a transform completes with
 * mode 2, it finishes the picture activity reached through that listener; other modes are ignored.
 */
package com.evderen.cwb.carwash;

import com.evderen.cwb.views.SmoothImageView;

/**
 * 
 * 类名称：SmoothCloseListener 类描述：关闭动画结束后关闭页面
 */
class SmoothCloseListener implements SmoothImageView.SmoothImageCallback {

    final PictureClickListener listener;

    SmoothCloseListener(PictureClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onTransformComplete(int mode) {
        if (mode == 2) {
            listener.activity.finish();
        }
    }
}

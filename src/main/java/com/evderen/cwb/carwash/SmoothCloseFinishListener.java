/*
 * Transform callback for the picture screen that finishes the activity when a transform completes
 * with mode 2. Every other mode is ignored, and unlike SmoothCloseListener it holds the activity
 * directly.
 */
package com.evderen.cwb.carwash;

import com.evderen.cwb.views.SmoothImageView;

/**
 * 类名称：SmoothCloseFinishListener 
 * 类描述：图片无缝结束
 */
class SmoothCloseFinishListener implements SmoothImageView.SmoothImageCallback {

    final Activity_11_PictureEffects activity;

    SmoothCloseFinishListener(Activity_11_PictureEffects activity) {
        this.activity = activity;
    }

    @Override
    public void onTransformComplete(int mode) {
        if (mode == 2) {
            activity.finish();
        }
    }

}

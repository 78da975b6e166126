/*
 * On a tap on the full-screen image, sets a SmoothCloseListener and then starts the image's
 * transform-out. The listener is in place before the animation can complete and close the screen.
 */
package com.evderen.cwb.carwash;

import android.view.View;

/**
 * 类名称：PictureClickListener 
 * 类描述：大屏图片浏览点击关闭大图时无缝返回小图
 */
class PictureClickListener implements View.OnClickListener {

    final Activity_11_PictureEffects activity;

    PictureClickListener(Activity_11_PictureEffects activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.image
                .setOnTransformOutListener(new SmoothCloseListener(this));
        activity.image.transformOut();
    }

}

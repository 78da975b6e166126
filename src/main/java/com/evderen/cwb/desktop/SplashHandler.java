package com.evderen.cwb.desktop;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Routes the splash screen onward on the thread that owns this Handler. Code 1000 opens
 * MainActivity and code 1001 opens GuideActivity. Both finish the splash so Back does not return
 * to it, and other codes are ignored.
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 1001: {
                Intent intent = new Intent();
                intent.setClass(activity, GuideActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }

        super.handleMessage(msg);
    }
}

/*
 * Closes the guide: records that it was shown, opens the main screen and finishes the guide.
 */
package com.evderen.cwb.desktop;

import android.content.Intent;
import android.view.View;

class CloseGuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    CloseGuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Marked before leaving, so the guide is recorded as seen even if the launch fails.
        activity.markGuideShown();
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Click handler for the update dialog's dismiss button. It always closes the dialog, and when the
 * version message marks the update as forced it also finishes MainActivity, so the user cannot
 * keep using the outdated app.
 */
package com.evderen.cwb.desktop;

import android.view.View;

import com.evderen.cwb.model.VersionMessage;

class DismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final VersionMessage versionMessage;

    DismissClickListener(MainActivity activity, VersionMessage versionMessage) {
        this.activity = activity;
        this.versionMessage = versionMessage;
    }

    @Override
    public void onClick(View view) {
        activity.updateDialog.dismiss();
        if (versionMessage.getForcedUpdate()) {
            activity.finish();
        }
    }
}

/*
 * Click handler for the update dialog's update button. Without a network it shows a notice and
 * leaves the update dialog open. With a network it hands the version's URL to whatever app handles
 * a VIEW intent, closes the dialog, and finishes MainActivity when the update is forced.
 */
package com.evderen.cwb.desktop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.image.CommonUtils;

import com.evderen.cwb.model.VersionMessage;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class UpdateClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final VersionMessage versionMessage;

    UpdateClickListener(MainActivity activity, VersionMessage versionMessage) {
        this.activity = activity;
        this.versionMessage = versionMessage;
    }

    @Override
    public void onClick(View view) {
        // The notice says the network seems poor and the update cannot run.
        if (!CommonUtils.isNetworkAvailable(activity.getActivity())) {
            new SweetAlertDialog(activity.getActivity())
                    .setTitleText("亲~您的网络状况貌似不太好，不能更新！")
                    .show();
        } else {
            String url = versionMessage.getUrl();
            Uri dlUri = Uri.parse(url);
            // The download is left to an external app through the VIEW action, so
            // ApkDownloadThread takes no part in this path.
            Intent webIntent = new Intent("android.intent.action.VIEW", dlUri);
            activity.startActivity(webIntent);
            activity.updateDialog.dismiss();
            if (versionMessage.getForcedUpdate()) {
                activity.finish();
            }
        }
    }
}

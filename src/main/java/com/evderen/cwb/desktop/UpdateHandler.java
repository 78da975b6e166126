/*
 * Turns the status codes from the update download into UI changes on the handler's thread: -1
 * shows the failure dialog, 0 shows the update prompt, 1 moves the progress bar, and 2 launches
 * the package installer on the downloaded file. Messages are dropped once the activity is
 * finishing, so no dialog is shown on a dying window. Retrying from the failure dialog goes back
 * through RetryClickListener to the update prompt.
 */
package com.evderen.cwb.desktop;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.io.File;

class UpdateHandler extends Handler {
    final MainActivity activity;

    UpdateHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checks the interrupt flag of the thread running this handler, not of the download
        // thread.
        if ((activity.isFinishing()) || (Thread.currentThread().isInterrupted()))
            return;
        switch (msg.what) {
            case -1:
                activity.updateDialog.dismiss();
                displayErrorDialog();
                break;
            case 0:
                activity.showUpdateDialog(activity.versionMessage);
                break;
            case 1:
                // arg1 is the 0 to 100 percentage computed by the downloader. The label reads
                // "loaded for you: N%".
                activity.dialogProgressBar.setProgress(msg.arg1);
                activity.currentTab = msg.arg1;
                activity.dialogPercentView.setText(new StringBuilder()
                        .append("已为您加载了：").append(activity.currentTab).append("%")
                        .toString());
                break;
            case 2:
                Intent intent = new Intent("android.intent.action.VIEW");
                // The path must match the external-storage cwb.apk written by ApkDownloadThread,
                // and the package-archive MIME type is what routes the intent to the installer.
                intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "cwb.apk")),
                        "application/vnd.android.package-archive");
                activity.startActivity(intent);

        }

        super.handleMessage(msg);
    }

    private void displayErrorDialog() {
        // The error dialog says the update failed and asks the user to download again.
        new SweetAlertDialog(activity.getActivity(), DialogType.TYPE_ERROR).setTitleText("更新失败").
                setContentText("您的网络出现异常，请重新下载更新APP！").setConfirmText("确定")
                .setConfirmClickListener(new RetryClickListener(this)).show();
    }
}

/*
 * Confirm action of the plate-query dialog. It prefixes the text typed into the activity's
 * passwordInput with "赣" and starts a QueryRoundThread to look that plate up away from the UI
 * thread.
 */
package com.evderen.cwb.carchecknew;

import android.content.DialogInterface;

class ConfirmQueryClickListener implements DialogInterface.OnClickListener {
    final CarcheckRoundActivity activity;

    ConfirmQueryClickListener(CarcheckRoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String input = activity.passwordInput.getText().toString();
        String str = "赣" + input;
        new QueryRoundThread(this, str).start();
    }
}

/*
 * Dialog button handler that closes whichever dialog was clicked; it does nothing else.
 */
package com.evderen.cwb.carchecknew;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final CarcheckRoundActivity activity;

    DialogDismissListener(CarcheckRoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}

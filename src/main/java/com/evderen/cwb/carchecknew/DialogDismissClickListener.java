/*
 * View click handler that closes the order-detail dialog it was built with.
 */
package com.evderen.cwb.carchecknew;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final CarcheckOrderListActivity.OrderDetailDialog dialog;

    DialogDismissClickListener(CarcheckOrderListActivity.OrderDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

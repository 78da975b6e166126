/*
 * Runs on the UI thread after VehicleUnbindThread finishes. It shows the result message and closes
 * the loading dialog, then reloads the list when the unbind succeeded.
 */
package com.evderen.cwb.home.illegal;

import android.widget.Toast;

import dialog.LoadingDialog;

class VehicleUnbindRunnable implements Runnable {

    VehicleUnbindRunnable(VehicleUnbindThread t) {
        this.t = t;
    }

    @Override
    public void run() {
        // The message was set by the thread from the server reply, or to fallback text if the
        // reply could not be parsed.
        Toast.makeText(t.unbindClickListener.activity.getContext(), t.unbindClickListener.activity.message,
                Toast.LENGTH_LONG).show();
        LoadingDialog.dismiss();
        if (t.unbound) {
            // The reload shows and later dismisses its own loading dialog.
            t.unbindClickListener.activity.loadVehicles();
        }
    }

    final VehicleUnbindThread t;

}

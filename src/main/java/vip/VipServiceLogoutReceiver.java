/*
 * Broadcast receiver that asks the owning VipServiceFragment to reload itself whenever a broadcast
 * carries the type "logout"; broadcasts of any other type leave the fragment untouched.
 */
package vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VipServiceLogoutReceiver extends BroadcastReceiver {
    final VipServiceFragment owner;

    VipServiceLogoutReceiver(VipServiceFragment outer) {
        owner = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent needs a "type" extra; only the value "logout" triggers a reload.
        if (intent.getStringExtra("type").equals("logout")) {
            owner.reload();
        }
    }
}

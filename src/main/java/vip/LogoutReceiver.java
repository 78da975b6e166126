/*
 * Passes broadcasts whose "type" extra is "logout" on to VipOrderFragment.handleLogout, which
 * switches the host to tab 2; any other type is ignored.
 */
package vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogoutReceiver extends BroadcastReceiver {
	LogoutReceiver(VipOrderFragment fragment) {
		this.fragment = fragment;
	}

	final VipOrderFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getStringExtra("type").equals("logout")) {
			fragment.handleLogout();
		}
	}
}

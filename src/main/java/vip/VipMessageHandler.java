/*
 * Turns message 1 from VipFragment.showDialogMessage into a SweetAlertDialog, using arg1 as its
 * type and obj as its title; other message codes are ignored.
 */
package vip;

import android.os.Handler;
import android.os.Message;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class VipMessageHandler extends Handler {
	final VipFragment fragment;

	VipMessageHandler(VipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// arg1 is the dialog type, obj the message text
			try {
				new SweetAlertDialog(fragment.getActivity(), msg.arg1)
						.setTitleText((String) msg.obj)
						.setConfirmText("确定").show();
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}
}

/*
 * Handles the "是" answer in the carrier confirmation dialog by branching on the carrier id found
 * by CarrierCheckThread. Id 0 starts the VIP opening request on a VipOpenThread behind a loading
 * dialog, 1 opens the picture-effects screen with type "open_vip", and 2 only shows a warning.
 */
package vip;

import android.content.DialogInterface;
import android.content.Intent;

import com.evderen.cwb.carwash.Activity_11_PictureEffects;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import dialog.LoadingDialog;

class CarrierConfirmListener implements DialogInterface.OnClickListener {
	CarrierConfirmListener(CarrierConfirmRunnable runnable, int actionType,
			String phone) {
		this.confirmRunnable = runnable;
		this.actionType = actionType;
		this.phone = phone;

	}

	/**
	 * Package-visible because VipOpenThread reaches the fragment through
	 * confirmRunnable.carrierThread.fragment.
	 */
	final CarrierConfirmRunnable confirmRunnable;

	private final int actionType;

	private final String phone;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// actionType is the carrierId, 0, 1 or 2; any other value makes the click do nothing.
		if (actionType == 0) {
			// VipOpenThread dismisses this loading dialog when its request finishes.
			LoadingDialog.show(confirmRunnable.carrierThread.fragment.getActivity(), "正在申请开通VIP服务，请稍候", false);

			Thread sendCodeThread = new VipOpenThread(this, phone);
			sendCodeThread.start();
		} else if (actionType == 1) {
			Intent intent = new Intent(confirmRunnable.carrierThread.fragment.getActivity(),
					Activity_11_PictureEffects.class);
			intent.putExtra("type", "open_vip");
			intent.putExtra("locationX", 0);
			intent.putExtra("locationY", 0);
			intent.putExtra("width", 18);
			intent.putExtra("height", 32);
			confirmRunnable.carrierThread.fragment.startActivity(intent);
		} else if (actionType == 2) {
			confirmRunnable.carrierThread.fragment.showDialogMessage(SweetAlertDialog.WARNING_TYPE,
					"抱歉，暂不支持电信用户！");
		}
	}
}

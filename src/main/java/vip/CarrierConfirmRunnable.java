/*
 * Posted to the UI thread by CarrierCheckThread to ask the user to confirm the detected carrier. A
 * yes hands the carrier id and phone to CarrierConfirmListener; a no only closes the dialog.
 */
package vip;

import android.app.AlertDialog;

class CarrierConfirmRunnable implements Runnable {
	CarrierConfirmRunnable(CarrierCheckThread carrierThread, String carrierName, int carrierType,
			String phone) {
		this.carrierThread = carrierThread;
		this.carrierName = carrierName;
		this.carrierType = carrierType;
		this.phone = phone;
	}

	final CarrierCheckThread carrierThread;

	private final String carrierName;

	private final int carrierType;

	private final String phone;

	@Override
	public void run() {
		new AlertDialog.Builder(carrierThread.fragment.getActivity()).setTitle("信息确认")
				.setMessage("您是" + carrierName + "用户吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("是", new CarrierConfirmListener(this, carrierType, phone))
				.setNegativeButton("不是", null).show();

	}
}

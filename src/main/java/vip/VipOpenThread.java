/*
 * Sends the VIP opening request for the confirmed phone number on a worker thread and reports the
 * outcome through VipFragment.showDialogMessage. On every path it dismisses the loading dialog
 * shown by CarrierConfirmListener.
 */
package vip;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.json.JSONObject;

import dialog.LoadingDialog;

class VipOpenThread extends Thread {
	VipOpenThread(CarrierConfirmListener clickListener, String phone) {
		this.clickListener = clickListener;
		this.requestParam = phone;
	}

	final CarrierConfirmListener clickListener;

	private final String requestParam;

	@Override
	public void run() {
		final String result = CarWashApi.addOpenVip(requestParam);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Success is code 2000 inside the "result" object; any other code shows the server's
			// own message as a warning.
			jsonObject = jsonObject.getJSONObject("result");
			if (jsonObject.getInt("code") == 2000) {
				// the message goes first: the tab switch takes this fragment off its activity
				clickListener.confirmRunnable.carrierThread.fragment
						.showDialogMessage(SweetAlertDialog.SUCCESS_TYPE, "开通成功。");
				if (clickListener.confirmRunnable.carrierThread.fragment.callback != null)
					clickListener.confirmRunnable.carrierThread.fragment.callback
							.switchFragment(3, null, null);
			} else {
				clickListener.confirmRunnable.carrierThread.fragment
						.showDialogMessage(SweetAlertDialog.WARNING_TYPE, jsonObject.getString("message"));
			}
		} catch (Exception e) {
			// Any exception, such as a non-JSON reply or a missing key, shows a generic
			// network-error warning.
			e.printStackTrace();
			clickListener.confirmRunnable.carrierThread.fragment
					.showDialogMessage(SweetAlertDialog.WARNING_TYPE, "网络异常，请稍后重试");
		}
		LoadingDialog.dismiss();
	}
}

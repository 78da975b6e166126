/*
 * Looks up the carrier and province of the signed-in user's phone number on a worker thread, so
 * the network wait stays off the UI thread. VipFragment.checkCarrier shows a loading dialog and
 * then starts this thread. A supported carrier in 江西 leads to a confirmation dialog posted to the
 * UI thread; any other result leads to an error message sent through the fragment's Handler. The
 * loading dialog is dismissed on both paths.
 */
package vip;

import android.app.Activity;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.CommonUtils;
import dialog.LoadingDialog;

class CarrierCheckThread extends Thread {
	CarrierCheckThread(VipFragment fragment) {
		this.fragment = fragment;
	}

	final VipFragment fragment;

	@Override
	public void run() {
		UserInfo customer = CwbApplication.getUserInfo(fragment.getActivity());
		String phone = customer.getUsername().trim();

		String result = CommonUtils.httpRequest(
				"http://apis.baidu.com/apistore/mobilephoneservice/mobilephone",
				"tel=" + phone);

		LogUtils.e(result);

		// 0 = mobile, 1 = unicom, 2 = telecom; -1 when not a supported provider
		int carrierId = -1;

		try {
			JSONObject jsonObject = new JSONObject(result);

			// Any non-zero errNum, a missing key or a non-JSON reply leaves carrierId at -1, so
			// the user gets the error message below.
			if (jsonObject.getInt("errNum") == 0) {
				jsonObject = jsonObject.getJSONObject("retData");

				String province = jsonObject.getString("province");

				// Only numbers registered in 江西 are mapped, so a supported carrier from another
				// province still ends in the error message.
				if (province.indexOf("江西") >= 0) {
					String carrier = jsonObject.getString("carrier");
					if (carrier.indexOf("移动") >= 0) {
						carrierId = 0;
					} else if (carrier.indexOf("联通") >= 0) {
						carrierId = 1;
					} else if (carrier.indexOf("电信") >= 0) {
						carrierId = 2;
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (carrierId == 0 || carrierId == 1 || carrierId == 2) {
			String carrierName = "";
			switch (carrierId) {
			case 0:
				carrierName = "江西移动";
				break;
			case 1:
				carrierName = "江西联通";
				break;
			case 2:
				carrierName = "江西电信";
				break;

			default:
				break;
			}
			// The dialog has to be built on the UI thread, so it is posted there. If the fragment
			// is detached, getActivity() gives null and the confirmation is dropped.
			Runnable runnable = new CarrierConfirmRunnable(this, carrierName, carrierId, phone);		
			Activity activity = fragment.getActivity();
			if (activity != null) {
				activity.runOnUiThread(runnable);
			}
		} else {
			// showDialogMessage only sends a message to the fragment's Handler and touches no
			// views, so it can be called from this worker thread.
			fragment.showDialogMessage(SweetAlertDialog.ERROR_TYPE, "您不是江西移动或联通用户！");
		}

		// Runs after both branches, so the loading dialog is gone whether the confirmation was
		// posted or the error was sent.
		LoadingDialog.dismiss();
	}


}

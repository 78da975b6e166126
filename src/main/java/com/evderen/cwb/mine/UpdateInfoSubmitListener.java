/*
 * On click, it shows a loading dialog and encrypts the current user's uid with AesCipher. It
 * appends the result as a "&userid=" query and submits it to ajax_updateUserInfo.action through
 * ApiClient.submitGet under THREAD_UPDATE_MINEINFO. It then records an analytics event.
 */
package com.evderen.cwb.mine;

import android.view.View;

import analytics.Analytics;
import app.connection.ApiClient;
import dialog.LoadingDialog;
import app.image.AesCipher;
import com.evderen.cwb.AppConstants;
import com.evderen.cwb.CwbApplication;

class UpdateInfoSubmitListener implements View.OnClickListener {

	UpdateInfoSubmitListener(MineUpdateMyInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		LoadingDialog.show(activity, "正在更新，请稍候...", true);
		// The encrypted uid is URL-encoded before it is appended, so it stays a single query
		// parameter value.
		String localUserInfo = "&userid=" + java.net.URLEncoder
				.encode( AesCipher .encrypt( 
						CwbApplication
						.getUserInfo(activity.getApplicationContext())
						.getUid(), 
						"YOUR_ENCRYPT_KEY"));
		ApiClient.submitGet(null, 
				AppConstants.ThreadTask.THREAD_UPDATE_MINEINFO,
				"ajax_updateUserInfo.action", localUserInfo, 
				true, 30000, "YOUR_ENCRYPT_KEY",activity);
		Analytics.onEvent(activity
				.getApplicationContext(),
				"WoDe_GeRenZhiLiao_TongBuXinXi");
	}

	final MineUpdateMyInfoActivity activity;
}

/*
 * Runs UI updates on the main activity for messages posted from other threads. what == 1 shows the
 * shop list and what == 2 rebuilds the sub-area list for a city.
 */
package com.evderen.cwb.carwash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.model.AreaInfo;

class MainUiHandler extends Handler {

	MainUiHandler(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Binds the shop adapter, expands every group and hides the loading bar.
		case 1:
			// 更新数据
			activity.shopList.setAdapter(activity.shopAdapter);
			activity.expandAllGroups();
			activity.leftLoadingBar.setVisibility(View.INVISIBLE);
			// An empty shopGroups list shows dataLayout; otherwise dataLayout is hidden.
			if (activity.shopGroups.size() == 0)
				activity.dataLayout.setVisibility(View.VISIBLE);
			else
				activity.dataLayout.setVisibility(View.GONE);
			break;

		// arg1 must be a valid index into areas; the sub-area list is replaced by that city's
		// areas from the application.
		case 2:
			// 切换城市
			int pos = msg.arg1;
			String city = activity.areas.get(pos).getName();
			activity.subAreas = CwbApplication.getInstance().getAreasByCity(
					city);
			activity.subAreaAdapter.setAreas(activity.subAreas);
			activity.subAreaAdapter.notifyDataSetChanged();
			activity.areaAdapter.notifyDataSetChanged();
			break;

		default:
		}
	}

	final Activity_01_Main activity;
}

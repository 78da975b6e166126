/*
 * Handles a tap on a sub-area row. It records the area id, updates the area label, closes the
 * popup and starts AreaDataLoadThread behind a loading dialog.
 */
package com.evderen.cwb.carwash;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import dialog.LoadingDialog;

import java.util.HashMap;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

	AreaItemClickListener(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		activity.areaId = activity.subAreas.get(pos).getId();
		String areaText = activity.subAreas.get(pos).getName();
		// Ids whose last two digits are 01 (e.g. 320101 % 100 == 1) stand for the whole city or
		// region, so the label shows the selected city row's name instead.
		if (activity.areaId % 100 != 1) {
			//如果市内其他地区，则显示具体的地区
			activity.areaText.setText(areaText);
		} else {
			//如果国内/省/市，则显示市名
			int cityPos = activity.areaAdapter.getSelectedPosition();
			activity.areaText.setText(activity.areas.get(cityPos).getName());
		}
		LoadingDialog.show(activity.getActivity(), "正在加载...", false);
		// The thread reads areaId through this listener's activity, so areaId must be assigned
		// above before start() is called.
		new AreaDataLoadThread(this).start();

		activity.areaPopup.dismiss();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("AreaId", activity.areaId + "");
		Analytics.onEvent(activity.getApplicationContext(), "XiChe_QuYu_ID",
				map);
	}

	final Activity_01_Main activity;
}

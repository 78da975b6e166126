/*
 * Shows dialog_route_options in the Dialog theme. The layout is set when the dialog is
 * constructed, before any caller looks up its views.
 */
package com.evderen.cwb.map.route;

import android.app.Dialog;
import android.content.Context;

import com.evderen.cwb.R;

/**
 * 选择起点、途经点或终点的方式：我的位置、地图上的点，或取消。点击由 MapRouteActivity 处理
 */
class RouteOptionsDialog extends Dialog {

	RouteOptionsDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_route_options);
	}
}

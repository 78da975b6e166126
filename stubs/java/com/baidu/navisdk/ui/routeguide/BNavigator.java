/*
 * Stand-in for the Baidu navi SDK's com.baidu.navisdk.ui.routeguide.BNavigator (not served by any
 * registry): the navigation screen. init builds its view from the Bundle BaiduNaviManager's
 * launchNavigator gave (start and end points): the two names, the straight-line distance and the
 * time it takes at 40 km/h, and a button that ends the guidance. startNav tells the listener that
 * navigation started, or, when the Bundle holds no route, jumps the page with code 2 (route plan
 * failed); ending the guidance (the button or back) jumps the page with code 1.
 */
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

public class BNavigator {

	public static final int PAGE_JUMP_WHEN_GUIDE_END = 1;
	public static final int PAGE_JUMP_WHEN_ROUTE_PLAN_FAIL = 2;

	private static BNavigator instance;

	private IBNavigatorListener listener;
	private boolean routed;

	private BNavigator() {
	}

	public static synchronized BNavigator getInstance() {
		if (instance == null) {
			instance = new BNavigator();
		}
		return instance;
	}

	public View init(Activity activity, Bundle config) {
		routed = config != null && config.containsKey("start_x") && config.containsKey("start_y")
				&& config.containsKey("end_x") && config.containsKey("end_y");
		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setBackgroundColor(Color.rgb(0x22, 0x2b, 0x38));
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		if (routed) {
			LatLng start = new LatLng(config.getDouble("start_y"), config.getDouble("start_x"));
			LatLng end = new LatLng(config.getDouble("end_y"), config.getDouble("end_x"));
			double metres = DistanceUtil.getDistance(start, end);
			addText(view, "起点：" + config.getString("start_name"), 16);
			addText(view, "终点：" + config.getString("end_name"), 16);
			addText(view, String.format(Locale.US, "全程约%.1f公里，约%d分钟", metres / 1000,
					Math.round(metres / 1000 / 40 * 60)), 20);
		} else {
			addText(view, "路线规划失败", 20);
		}
		Button quit = new Button(activity);
		quit.setText("退出导航");
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		view.addView(quit);
		return view;
	}

	private static void addText(LinearLayout view, String text, int sizeSp) {
		TextView tv = new TextView(view.getContext());
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(sizeSp);
		view.addView(tv);
	}

	public void setListener(IBNavigatorListener listener) {
		this.listener = listener;
	}

	public void startNav() {
		if (listener == null) {
			return;
		}
		if (routed) {
			listener.notifyStartNav();
		} else {
			listener.onPageJump(PAGE_JUMP_WHEN_ROUTE_PLAN_FAIL, null);
		}
	}

	/** Ends the guidance. */
	public void onBackPressed() {
		if (listener != null) {
			listener.onPageJump(PAGE_JUMP_WHEN_GUIDE_END, null);
		}
	}

	public void destroy() {
		listener = null;
	}
}

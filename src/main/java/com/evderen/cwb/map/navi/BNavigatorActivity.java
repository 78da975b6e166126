/*
 * Hosts the Baidu navigation view for the route passed in the launch Intent's extras. onCreate
 * builds the view from BNavigator, adds it to layout_navigator, registers
 * ActivityNavigatorListener and a RoutePlanObserver, and then starts guidance. onDestroy tears
 * BNavigator down and clears the observer.
 */
package com.evderen.cwb.map.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.evderen.cwb.R;

/**
 * 导航界面：显示启动导航时传入的路线，引导结束或路线规划失败时关闭
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigator);
		// 创建导航视图
		View navigatorView = BNavigator.getInstance().init(BNavigatorActivity.this, getIntent().getExtras());
		((FrameLayout) findViewById(R.id.layout_navigator)).addView(navigatorView);
		BNavigator.getInstance().setListener(new ActivityNavigatorListener(this));
		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, new DownloadJumpListener(this)));
		// Runs last, so the view is attached and both listeners are in place when guidance begins.
		BNavigator.getInstance().startNav();
	}

	@Override
	public void onBackPressed() {
		// 结束引导，由页面跳转回调关闭界面
		BNavigator.getInstance().onBackPressed();
	}

	@Override
	protected void onDestroy() {
		BNavigator.getInstance().destroy();
		// Cleared so the planner singleton no longer holds an observer built on this finished
		// activity.
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}
}

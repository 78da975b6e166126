/*
 * Base fragment with helpers for subclasses: starting an activity, a press-twice-to-exit check,
 * and a shared listener that finishes the host activity. It also records when onDestroy has run,
 * so later callbacks can check isDestroyed before touching the fragment.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

public class BaseFragment extends Fragment {
	private static final String SOURCE_FILE = "BaseFragment.java";

	private static final boolean DEBUG = false;
	public static View.OnClickListener NO_OP_CLICK_LISTENER = new EmptyClickListener();

	protected long lastBackPressTime = 0;
	private boolean destroyed = false;

	protected View.OnClickListener finishClickListener = new FragmentFinishClickListener(
			this);

	protected void openActivity(Class<?> clz) {
		this.startActivity(new Intent(getActivity(), clz));
	}

	/**
	 * A press more than 2000 ms after the last recorded press shows the toast and restarts the
	 * window. For example, presses at 0 and 1500 ms finish the activity, while presses at 0 and
	 * 2500 ms only show the toast again.
	 */
	protected void exitOnDoubleBack() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast toast = Toast.makeText(getActivity(),
					"再按一次退出程序", Toast.LENGTH_SHORT);
			toast.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			getActivity().finish();
		}
	}

	public boolean isDestroyed() {
		return this.destroyed;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
	}
}

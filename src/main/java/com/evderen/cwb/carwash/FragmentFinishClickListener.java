/*
 * Finishes the activity hosting the given fragment. getActivity returns null once the fragment is
 * detached, so a click at that point would throw.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class FragmentFinishClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	FragmentFinishClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().finish();
	}
}

/*
 * Click listener that ignores every click. BaseFragment exposes one as NO_OP_CLICK_LISTENER.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
	}
}

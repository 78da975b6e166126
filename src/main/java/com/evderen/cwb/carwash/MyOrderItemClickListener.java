/*
 * Row click listener that keeps the adapter it was created for. Its onClick performs no action.
 */
package com.evderen.cwb.carwash;

import android.view.View;

class MyOrderItemClickListener implements View.OnClickListener {
	final MyOrderAdapter adapter;

	MyOrderItemClickListener(MyOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}

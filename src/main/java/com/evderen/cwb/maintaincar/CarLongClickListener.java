package com.evderen.cwb.maintaincar;

import android.view.View;

import com.evderen.cwb.model.Car;

class CarLongClickListener implements View.OnLongClickListener {
	VehicleListAdapter adapter;
	private final Car car;
	private final int position;

	CarLongClickListener(VehicleListAdapter adapter, Car car, int position) {
		this.adapter = adapter;
		this.car = car;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showUnbindDialog(car, position);
		// Returning true consumes the press, so releasing it does not also run the click listener.
		return true;
	}
}

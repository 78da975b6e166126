package com.evderen.cwb.maintaincar;

import android.view.View;

import com.evderen.cwb.model.Car;

class CarLongClickListener implements View.OnLongClickListener {
	CarListAdapter2 adapter;
	private final Car car;
	private final int position;

	CarLongClickListener(CarListAdapter2 adapter, Car car, int position) {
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

/*
 * Click handler for one bound car. It logs an analytics event carrying the car's make, model,
 * series, engine capacity and transmission, then opens CuringMainActivity with the car as the
 * "car" extra.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.evderen.cwb.model.Car;

import java.util.HashMap;

class CarClickListener implements View.OnClickListener {
	VehicleListAdapter adapter;
	private final Car car;

	CarClickListener(VehicleListAdapter adapter, Car car) {
		this.adapter = adapter;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		String value = car.getMakeName() + " " + car.getModelName() + " "
				+ car.getTypeSeries() + " " + car.getEngineCapacity() + " "
				+ car.getTransmission();
		HashMap<String, String> map = new HashMap();
		map.put("carName", value);
		Analytics.onEvent(adapter.context, "BangYangXuanZheCheLian_XuanChe",
				map);

		Intent intent = new Intent(adapter.context, CuringMainActivity.class);
		intent.putExtra("car", car);
		adapter.context.startActivity(intent);
		((Activity) adapter.context).finish();
	}
}

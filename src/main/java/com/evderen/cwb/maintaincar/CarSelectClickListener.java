package com.evderen.cwb.maintaincar;

import android.view.View;
import android.widget.AdapterView;

import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.Car;

class CarSelectClickListener implements AdapterView.OnItemClickListener {

	private final CarListAdapter carAdapter;
	final CuringMainActivity  activity;

	CarSelectClickListener(CuringMainActivity activity,
			CarListAdapter adapter) {
		this.activity = activity;
		this.carAdapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int postion, long id) {
		this.carAdapter.setSelectedPosition(postion);
		this.carAdapter.notifyDataSetChanged();
		this.activity.selectedCar = (Car) this.activity.cars.get(postion);
		this.activity.saleServices.clear();
		String result = MaintainCarApi.fetchSaleServiceItemsByLimitCar(this.activity.selectedCar.getId());
		this.activity.saleServices = CarWashApi.parseSaleServices(result);
		this.activity.applyFilterAndSort();
		this.activity.carPopup.dismiss();
	}
}

/*
 * Handles a pick in the car popup: it highlights the row, makes that car the activity's
 * selectedCar and reloads the services offered for it on a worker thread.
 */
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
	public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
		this.carAdapter.setSelectedPosition(position);
		this.carAdapter.notifyDataSetChanged();
		// The position indexes activity.cars, so the adapter must show that list in the same
		// order.
		this.activity.selectedCar = this.activity.cars.get(position);
		this.activity.saleServices.clear();
		// The services of the car are fetched off the main thread; applyFilterAndSort hands the
		// refresh back to the activity's handler.
		new Thread() {
			@Override
			public void run() {
				String result = MaintainCarApi.fetchSaleServiceItemsByLimitCar(activity.selectedCar.getId());
				activity.saleServices = CarWashApi.parseSaleServices(result);
				activity.applyFilterAndSort();
			}
		}.start();
		// The popup closes at once, without waiting for the services to load.
		this.activity.carPopup.dismiss();
	}
}

/*
 * Fetches the customer's cars in the background. Each car with a non-empty make name gets an icon
 * path from the activity's brand list and is appended to carList, which is then cached. Finally it
 * posts message 1 or 2 to the activity's handler.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.model.Car;

import java.util.List;

class CarsByYearThread extends Thread {
	CuringSelectVehiclesActivity activity;

	CarsByYearThread(CuringSelectVehiclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<Car> carArray = MaintainCarApi
				.fetchCustomerCars(activity.customer.getId() + "");

		if (carArray.size() > 0) {
			for (Car car : carArray) {
				if (car.getMakeName() != null && !car.getMakeName().equals("")) {
					car.setIconPath(activity.findIconPath(activity.brandList,
							car.getMakeName()));
					activity.carList.add(car);
				}
			}

			MaintainCarApi.saveCarsToCache(activity.carList);
		}

		// This checks carList rather than carArray, so cars already in the list before this run
		// also count toward message 1.
		if (activity.carList != null && activity.carList.size() > 0) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}
}

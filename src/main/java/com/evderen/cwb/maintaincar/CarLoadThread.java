package com.evderen.cwb.maintaincar;

import com.evderen.cwb.model.Car;

import java.util.List;

/**
 * Background task that registers activity.car for the customer, reloads the customer's cars,
 * caches them and posts message 2 to the activity's handler, or message 3 when the car was not added.
 */
class CarLoadThread extends Thread {
	CuringSelectModelDetailsActivity activity;

	CarLoadThread(CuringSelectModelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean result = MaintainCarApi.addCustomerCar(activity, activity.car,
				activity.customer.getId());
		if (result) {
			List<Car> carArray = MaintainCarApi
					.fetchCustomerCars(activity.customer.getId());

			if (carArray.size() > 0) {

				for (Car car : carArray) {
					// Entries with id 0 are skipped, so only cars with an assigned id reach
					// carList and the cache.
					if (car.getId() != 0) {
						car.setIconPath(activity.findIconPath(activity.brandList, car.getMakeName()));
						activity.carList.add(car);
					}
				}

				MaintainCarApi.saveCarsToCache(activity.carList);
			}
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}

/*
 * Loads the main screen's data off the main thread (open cities, the first city's areas, the
 * user's cars, the stores and the selected car's services) and sorts it through
 * applyFilterAndSort. It then waits for the location session, sorts again and caches the cars.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.carwash.CarWashApi;
import com.evderen.cwb.model.AreaInfo;

import app.location.RequestSession;
import app.image.CommonUtils;

class CuringMainLoadThread extends Thread {

	
	final CuringMainActivity activity;

	CuringMainLoadThread(CuringMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.areas = CwbApplication.getInstance().getOpenCities();
		if (this.activity.areas.size() > 0) {
			String name = this.activity.areas.get(0).getName();
			this.activity.subAreas = CwbApplication.getInstance()
					.getAreasByCity(name);
		}
		this.activity.loadCars();
		String result = CarWashApi.getSaleStores("");
		if (result != null) {
			this.activity.shops = CarWashApi.parseAllSaleStores(result);
		}
		// selectedCar is dereferenced here, so loadCars must have set it.
		String result2 = MaintainCarApi.fetchSaleServiceItemsByLimitCar(this.activity.selectedCar.getId());
		this.activity.saleServices = CarWashApi.parseSaleServices(result2);
		this.activity.applyFilterAndSort();
		RequestSession locationStore = CwbApplication.getInstance()
				.getLocationStore(activity.getContext());
		// Wait until the session value is available, then apply the sort again
		if (locationStore.getQuaternary() == null) {
			// Polls every 100 ms until the value appears; the second sort runs only if the value
			// was missing at the first check.
			while (locationStore.getQuaternary() == null) {
				CommonUtils.sleepQuietly(100);
			}
			activity.applyFilterAndSort();
		}
		this.activity.cacheCars();
	}
}

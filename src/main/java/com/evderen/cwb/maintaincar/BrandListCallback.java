/*
 * Async callback typed to a list of CarBrand that keeps a reference to the
 * CuringSelectVehiclesActivity it was built with and overrides nothing.
 */
package com.evderen.cwb.maintaincar;

import callback.AsyncCallback;

import com.evderen.cwb.model.CarBrand;

import java.util.List;

class BrandListCallback extends AsyncCallback<List<CarBrand>> {
	CuringSelectVehiclesActivity activity;

	BrandListCallback(CuringSelectVehiclesActivity activity) {
		this.activity = activity;
	}

}

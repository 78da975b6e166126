/*
 * Click handler for one brand tile. It logs an analytics event, then opens
 * CuringSelectCarsActivity with the brand as the "carBrand" extra, started from the adapter's
 * context.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.evderen.cwb.model.CarBrand;

class BrandClickListener implements View.OnClickListener {
	BrandListAdapter adapter;
	private final CarBrand brand;

	BrandClickListener(BrandListAdapter adapter, CarBrand brand) {
		this.adapter = adapter;
		this.brand = brand;
	}

	@Override
	public void onClick(View v) {
		Analytics.onEvent(adapter.context, "BangYanXuanZhePinPai_XuanPinPai");

		Intent intent = new Intent(adapter.context,
				CuringSelectCarsActivity.class);
		intent.putExtra("carBrand", brand);
		adapter.context.startActivity(intent);
	}
}

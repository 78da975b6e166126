/*
 * Loads a newly chosen area's stores and type-1 sale services on a background thread and stores
 * them on the main activity. It then posts ApplyFiltersTask to the UI thread and closes the
 * loading dialog.
 */
package com.evderen.cwb.carwash;

import dialog.LoadingDialog;

class AreaDataLoadThread extends Thread {

	AreaDataLoadThread(AreaItemClickListener listener) {
		this.areaListener = listener;
	}

	@Override
	public void run() {
		String shopResult = CarWashApi.getSaleStores(areaListener.activity.areaId+"");
		areaListener.activity.shops = CarWashApi.filterSaleStores(shopResult, 1,areaListener.activity.areaId);
		String serviceResult = CarWashApi.getSaleServicesByType(1, areaListener.activity.areaId+"");
		areaListener.activity.saleServices = CarWashApi.parseSaleServices(serviceResult);
		areaListener.activity.runOnUiThread(new ApplyFiltersTask(areaListener.activity));
		
		LoadingDialog.dismiss();
	}

	final AreaItemClickListener areaListener;
}

/*
 * Parses coupon JSON on the UI thread and shows at most ten of them in the activity's list, sorted
 * by CouponComparator; a null parse changes nothing.
 */
package com.evderen.cwb.maintaincar;

import com.evderen.cwb.carwash.CarWashApi;

import java.util.Collections;
import java.util.List;

class SetAdapterRunnable implements Runnable {

	final FetchCarsThread fetchThread;
	private final String json;

	SetAdapterRunnable(FetchCarsThread fetchThread, String json) {
		this.fetchThread = fetchThread;
		this.json = json;
	}

	@Override
	public void run() {
		List list = CarWashApi.parseCouponModels(json, null);
		if (list == null) {
			return;
		}
		if (list != null && list.size() > 10) {
			// The cut comes before sorting: of 15 coupons, the first 10 as parsed are kept and
			// only those are ordered.
			list = list.subList(0, 10);
		}
		Collections.sort(list, fetchThread.activity.new CouponComparator());
		this.fetchThread.activity.listView
				.setAdapter(fetchThread.activity.new CouponAdapter(
						this.fetchThread.activity, list));
	}
}

/*
 * Keeps a reference to the activity so the filter pass can be posted as a Runnable; each run
 * repeats the whole pass.
 */
package com.evderen.cwb.carwash;

/**
 * Runs applyFilters on the UI thread for the load threads: it clears and refills shopGroups, the
 * list's live data, which only the thread that lays the list out may change.
 */
class ApplyFiltersTask implements Runnable {

	final Activity_01_Main activity;

	ApplyFiltersTask(Activity_01_Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applyFilters();
	}
}

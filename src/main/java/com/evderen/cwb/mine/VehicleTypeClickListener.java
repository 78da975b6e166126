/*
 * Dialog click listener for the vehicle-type choice. It takes the selected index from picker
 * rather than from the clicked-position argument, and shows the matching entry of
 * activity.typeNames in typeView.
 */
package com.evderen.cwb.mine;

import android.content.DialogInterface;

class VehicleTypeClickListener implements
		android.content.DialogInterface.OnClickListener {

	VehicleTypeClickListener(MineAddVehicleActivity mineAddVehicleActivity,
			MineAddVehicleActivity.ChoiceIndexSource indexSource) {
		activity = mineAddVehicleActivity;
		picker = indexSource;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		try {
			int vehicleTypeIndex = picker.getIndex();

			// An empty typeNames leaves the view unchanged. An index outside the array throws, the
			// exception is caught below, and the click has no effect.
			if (activity.typeNames.length > 0)
				activity.typeView
						.setText((activity.typeNames[vehicleTypeIndex]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final MineAddVehicleActivity activity;
	private final MineAddVehicleActivity.ChoiceIndexSource picker;

}

/*
 * Screen that shows one vehicle's details. onCreate reads the Parcelable "vehicle" extra from the
 * launching intent, then bindViews finds the header and text views and fills in the plate, owner,
 * status and validity. A click on the header closes the screen through VehicleDetailBackListener.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.home.illegal.Vehicle;

public class MineVehicleDetailActivity extends Activity  {

	private LinearLayout layoutDetail;

	private TextView plateNumberView;

	private TextView nameView;

	private TextView phoneView;

	private TextView statusView;

	private TextView dateView;

	private Vehicle vehicle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_vehicle_detail);
		
		Intent intent = getIntent();
		// The extra must be present, because bindViews reads from vehicle straight away.
		vehicle = intent.getParcelableExtra("vehicle");
		// bindViews must run after setContentView, since findViewById searches the layout set
		// there.
		bindViews();
		
	}

	private void bindViews() {
		findViewById(R.id.head_linear).setOnClickListener(new VehicleDetailBackListener(this));
		TextView headName=(TextView) findViewById(R.id.head_name);
		headName.setText("交通违法查询");
		layoutDetail = (LinearLayout) findViewById(R.id.layout_detail);
		plateNumberView = (TextView) findViewById(R.id.tv_hphm);
		nameView = (TextView) findViewById(R.id.tv_name);
		phoneView = (TextView) findViewById(R.id.tv_phonenumber);
		statusView = (TextView) findViewById(R.id.tv_status);
		dateView = (TextView) findViewById(R.id.tv_date);
		
		plateNumberView.setText(vehicle.getCarNumber());
		nameView.setText(vehicle.getOwner());
		statusView.setText(vehicle.getStatus());
		dateView.setText(vehicle.getValidity());
	}
	
}

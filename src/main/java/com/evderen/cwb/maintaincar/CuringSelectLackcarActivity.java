/*
 * Form for adding a car that is missing from the catalogue. It has four text fields (brand,
 * series, year and model), prefilled from an optional "car" extra. initViews must run before
 * fillFields, because fillFields writes into the edit fields that initViews looks up. Pressing add
 * starts CuringMainActivity and then asks the application to finish its registered activities, a
 * set that initData added this screen to.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;

import analytics.Analytics;

/**
 * 修车，新增缺少的车
 */
public class CuringSelectLackcarActivity extends Activity implements OnClickListener {
	private LinearLayout headLayout;
	private TextView headTitle;//头标题
	private EditText brandEdit;//编辑框
	private EditText carEdit;//编辑框
	private EditText yearEdit;//编辑框
	private EditText modelEdit;//编辑框
	private Button addButton;//添加按钮
	private Car car;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_lackcar);
		initData();
		initViews();
		fillFields();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectLackcarActivity");
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectLackcarActivity");
		Analytics.onPause(this);
	}
	
	private void initData() {
		// The extras bundle must exist, but the "car" entry may be absent, in which case
		// fillFields leaves every field blank.
		car = (Car) getIntent().getExtras().get("car");
		CwbApplication.getInstance().registerActivity(this);
	}
	
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		brandEdit = (EditText) findViewById(R.id.curing_select_lackcar_brand_edit);
		carEdit = (EditText) findViewById(R.id.curing_select_lackcar_car_edit);
		yearEdit = (EditText) findViewById(R.id.curing_select_lackcar_year_edit);
		modelEdit = (EditText) findViewById(R.id.curing_select_lackcar_models_edit);
		addButton = (Button) findViewById(R.id.curing_select_lackcar_addBtn);
		addButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		headTitle.setText("缺少车型");	
	}
	/**
	 * 把值填充至编辑框
	 */
	private void fillFields() {
		// A null car keeps all four fields empty, so the user types every value.
		if (car!=null) {
			brandEdit.setText(car.getMakeName());
			carEdit.setText(car.getModelSeries());
			// The year field is filled from the car's type series value.
			yearEdit.setText(car.getTypeSeries());
			modelEdit.setText(car.getModelName());
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
			
		case R.id.curing_select_lackcar_addBtn:
			submitCar();

			break;
		default:
			break;
		}
	}
	
	private void submitCar() {
		String brand = brandEdit.getText().toString().trim();
		String carSeries = carEdit.getText().toString().trim();
		String carYear = yearEdit.getText().toString().trim();
		String carModel = modelEdit.getText().toString().trim();
		// CuringMainActivity is started first, and only then are the registered activities
		// finished.
		startActivity(new Intent(this, CuringMainActivity.class));
		CwbApplication.getInstance().finishActivities();
	}


}

/*
 * Lists the customer's bound cars for maintenance and offers a button to add a new car via
 * CuringSelectBrandActivity. onCreate loads the customer and the brand list from the
 * car_brand.json asset, finds the views, then calls loadVehicles, which takes the locally bound
 * cars. When none are bound and a customer exists, it either shows a network alert or starts
 * CarsByYearThread to fetch cars from the server. In every case the adapter is created immediately
 * from the current carList.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.CarBrand;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import data.CustomerUtils;
import dialog.LoadingDialog;
import json.JsonEngine;
import app.image.CommonUtils;
import analytics.Analytics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 保养选择车型
 */
public class CuringSelectVehiclesActivity extends BaseActivity implements OnClickListener {
	private LinearLayout headLayout;
	private TextView headTitle;//头标题
	private ListView listView;//车型列表
	private ImageView addButton;//添加汽车按钮
	VehicleListAdapter adapter;
	/**
	 * May be null, in which case loadVehicles never tries the server.
	 */
	Customer customer;
	
	/**
	 * Replaced in loadVehicles by the result of loadBoundCars, and that list is the one handed to
	 * the adapter.
	 */
	List<Car> carList = new ArrayList<Car>();
	List<CarBrand> brandList = new ArrayList<CarBrand>();
	private final int typeFirst = 1;
	private final int typeSecond = 2;
	/**
	 * Built with this activity during field initialisation, before onCreate runs.
	 */
	Handler handler = new VehiclesHandler(this);
	/**
	 * 保养选择车型
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_vehicles);		
		customer = CustomerUtils.getCustomer(this);
		brandList = parseBrands(CarLogoUtils.readAssetJsonValue(this,"car_brand.json", "carBrand"));
		// initViews must come before loadVehicles, because loadVehicles sets the adapter on
		// listView.
		initViews();
		loadVehicles();
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectVehiclesActivity");
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectVehiclesActivity");
		Analytics.onPause(this);
	}
	
	private void loadVehicles() {		
		CwbApplication.getInstance().registerActivity(this);
		// size() is called on the result, so loadBoundCars must return a list, which may be empty.
		carList = MaintainCarApi.loadBoundCars();
		// Only an empty local list combined with a known customer leads to the network path. For
		// example, two bound cars, or no customer, skip it and show only what is stored.
		if (carList.size()==0 && customer!=null) {
			 if (!CommonUtils.isNetworkAvailable(getContext())) {
				new SweetAlertDialog(getContext()).setTitleText("亲~您的网络状况貌似不太好！").show();
			}else{
				fetchCarsFromServer();
			} 
		}		
		// The adapter is set even when a server fetch has just started, so it begins with the list
		// as it is at this point.
		adapter = new VehicleListAdapter(this, carList);
		listView.setAdapter(adapter);
	}
	
	public  List<CarBrand> parseBrands(String json) {
		JsonEngine engine = new JsonEngine();
		// A BrandListCallback is created only to supply the Type for fromJson. The parsed result
		// is cast, unchecked, to List<CarBrand>.
		Type type = new BrandListCallback(this).getType();
		@SuppressWarnings("unchecked")
		List<CarBrand> brands = engine != null ? (List<CarBrand>) engine.fromJson(json, type) : null;
		return brands;
	}
	
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		addButton = (ImageView) findViewById(R.id.curing_select_vehicles_add_btn);
		listView = (ListView) findViewById(R.id.curing_select_vehicles_listview);
		headLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		headTitle.setText("选择车辆");
	}
	
	private void fetchCarsFromServer() {
		// The loading dialog opens here and this method does not close it.
		LoadingDialog.show(this, "正在加载数据中，请稍候.....", true);
		CarsByYearThread thread = new CarsByYearThread(this);
		thread.start();
	}

	//通过车品牌名称找到ICON路径
	final String findIconPath(List<CarBrand> allBrands, String makeName) {
		for (CarBrand brand : allBrands) {
			// Exact match on the trimmed brand name. The first match returns, and null is returned
			// when nothing matches.
			if (brand.getName().toString().trim().equals(makeName)) {
				String iconPath = brand.getIconPath().toString().trim();
				return iconPath;
			}
		}
		return null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
			
		case R.id.curing_select_vehicles_add_btn:
			Analytics.onEvent(this, "BangYangXuanZheCheLian_TianJianCheLiang");
			// Starts the brand picker without finishing this screen, so back returns here.
			startActivity(new Intent(CuringSelectVehiclesActivity.this, CuringSelectBrandActivity.class));
			break;

		}
	}
}

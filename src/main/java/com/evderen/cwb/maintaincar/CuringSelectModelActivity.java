/*
 * Lists the car models of a chosen series. The caller passes the chosen car and the candidate cars
 * as extras, and CarModelAdapter renders them with a skip row at the end. initData must run before
 * setupList, because setupList appends to carList.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;

import analytics.Analytics;

import java.util.List;

/**
 * 保养-车型选择
 */
public class CuringSelectModelActivity extends Activity implements OnClickListener {
	private LinearLayout headLayout;
	private TextView headTitle;//头标题
	private ListView listView;//车型列表
	private CarModelAdapter adapter;
	private List<Car> carList;
	/**
	 * The default new Car is replaced in initData by the "car" extra, which may be null.
	 */
	private Car selectedCar = new Car();
	/**
	 *车型选择
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_model);
		initData();
		initViews();
		setupList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectModelActivity");
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectModelActivity");
		Analytics.onPause(this);
	}
	
	private void initData() {
		CwbApplication.getInstance().registerActivity(this);
		selectedCar = (Car) getIntent().getExtras().get("car");
		// Unchecked cast: the "carList" extra must be a serializable List<Car>. setupList adds to
		// it, so it must be modifiable.
		carList = (List<Car>) getIntent().getExtras().getSerializable("carList");
	}
	
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		listView = (ListView) findViewById(R.id.curing_select_model_listview);
		headLayout.setOnClickListener(this);
		headTitle.setText("选择车型");
	}
	
	/**
	 * 设置列表
	 */
	private void setupList() {
		// The skip row is a placeholder Car whose only set field is the make name "跳过". Because it
		// is added last, it is always the final row.
		Car sk = new Car();
		sk.setMakeName("跳过");
		carList.add(sk);
		// The adapter also receives the car chosen on the previous screen.
		adapter = new CarModelAdapter(this, carList, selectedCar);
		listView.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;

		}
	}

}

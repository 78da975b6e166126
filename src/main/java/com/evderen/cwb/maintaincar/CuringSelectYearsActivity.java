/*
 * Lets the user pick a year range within the chosen series. The caller passes the chosen car and
 * the candidate cars as extras. The cars are grouped by type series into a map, and labels derived
 * from that map become the rows, followed by a skip row. YearListAdapter receives the labels, the
 * map and the chosen car. initData must run before setupList, which reads carList.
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
import java.util.Map;

/**
 * 修车-年限选择
 */
public class CuringSelectYearsActivity extends Activity implements OnClickListener {
	private LinearLayout headLayout;
	private TextView headTitle;//头标题
	private ListView listView;//年限列表
	private YearListAdapter adapter;
	private List<Car> carList;
	/**
	 * The default new Car is replaced in initData by the "car" extra, which may be null.
	 */
	private Car selectedCar = new Car();
	
	/**
	 * 选择年限
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_years);
		initData();
		initViews();
		setupList();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectYearsActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectYearsActivity");
		Analytics.onResume(this);
	}

	private void initData() {
		CwbApplication.getInstance().registerActivity(this);
		selectedCar = (Car) getIntent().getExtras().get("car");
		// Unchecked cast: the "carList" extra must be a serializable List<Car>.
		carList = (List<Car>) getIntent().getExtras().getSerializable("carList");
	}
	
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		listView = (ListView) findViewById(R.id.curing_select_years_listview);
		headLayout.setOnClickListener(this);
		headTitle.setText("选择年限");
	}
	
	/**
	 * 设置列表
	 */
	private void setupList() {
		// The list from the extras is grouped by each car's type series. getModelNames, the same
		// helper CuringSelectCarsActivity applies to its model-name map, then derives the row
		// labels from this map.
		Map<String, List<Car>> carMap = MaintainCarApi.groupCarsByTypeSeries(carList);
		List<String> yearList = MaintainCarApi.getModelNames(carMap);
		// Skip is added after the labels, so it is always the last row.
		yearList.add("跳过");
		adapter = new YearListAdapter(this, yearList, carMap, selectedCar);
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

/*
 * Shows the car series made under one brand. The brand comes in as the "carBrand" intent extra. A
 * background task fetches that brand's cars as JSON, and the result is grouped by model name and
 * shown as a list that ends with a "跳过" row. onCreate must run initData before initViews, because
 * initViews reads carBrand's name for the brand label. When the network check fails, only an alert
 * is shown and the list gets no adapter.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.CarBrand;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import dialog.LoadingDialog;
import app.image.CommonUtils;
import analytics.Analytics;

import java.util.List;
import java.util.Map;

/**
 * 修车通道，根据汽车品牌获取属于这个品牌旗下的汽车
 */
public class CuringSelectCarsActivity extends Activity implements OnClickListener {
	private LinearLayout headLayout;
	private TextView headTitle;//头标题
	private ListView carsList;//汽车系列列表
	private TextView brandName;//汽车品牌名称
	private CarSeriesAdapter adapter;
	private CarBrand carBrand;//汽车品牌实体
	
	/**
	 * 根据汽车品牌获取属于这个品牌旗下的汽车
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_cars);
		// initData has to come first because it sets carBrand and starts the task. The task's
		// result is delivered on the main thread only after onCreate returns, by which point
		// initViews has found carsList.
		initData();
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectCarsActivity");
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectCarsActivity");
		Analytics.onPause(this);
	}
	
	private void initData() {
		CwbApplication.getInstance().registerActivity(this);
		// getExtras() is used directly, so the activity must be started with a CarBrand stored
		// under "carBrand".
		carBrand = (CarBrand) getIntent().getExtras().get("carBrand");
		if (!CommonUtils.isNetworkAvailable(this)) {
			new SweetAlertDialog(this).setTitleText("亲~您的网络状况貌似不太好！").show();
		} else {
			startLoading();
		}
	}
	
	private void startLoading() {
		LoadCarsTask task = new LoadCarsTask(this);
		task.execute("");
	}
	
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		brandName = (TextView) findViewById(R.id.curing_select_cars_name);
		carsList = (ListView) findViewById(R.id.curing_select_cars_listview);
		headLayout.setOnClickListener(this);
		headTitle.setText("选择车系");
		brandName.setText(carBrand.getName().toString().trim());
	}
	
	/**
	 * 显示车系列表
	 */
	private void showBrandList(List<String> brandList, Map<String, List<Car>> brandMap) {
		// This mutates the list passed in. The skip entry is added after the model names, so it is
		// always the last row.
		brandList.add("跳过");
		adapter = new CarSeriesAdapter(this, brandList, brandMap, carBrand);
		carsList.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		}
	}
	
	class LoadCarsTask extends  AsyncTask<String, Object, Object> {		
		public LoadCarsTask(Context context) {
			// The loading dialog appears as soon as the task is constructed, before execute is
			// called. It is tied to the outer activity, and onCarsLoaded dismisses it only after
			// the adapter is set.
			LoadingDialog.show(CuringSelectCarsActivity.this, "正在加载数据中，请稍候.....", true);
		}

		@Override
		protected Object doInBackground(String... params) {			
			return loadCarsForBrand(params);
		}

		protected String loadCarsForBrand(String... maker) {
			// Runs on the background thread. The server lookup is keyed by carBrand's name.
			String jsonCarSeries = MaintainCarApi.fetchCarInfoByMakeName(carBrand.getName());
			return jsonCarSeries;
		}

		@Override
		protected void onPostExecute(Object result) {
			onCarsLoaded((String) result);
		}		

		protected void onCarsLoaded(String jsonResult) {
			// Runs on the main thread. The JSON is parsed into cars that carry the brand's icon
			// path, then grouped into a map keyed by model name, and the map's names become the
			// list rows.
			Map<String, List<Car>> carBrandMap = MaintainCarApi.groupCarsByModelName(
					MaintainCarApi.parseCarInfos(jsonResult, carBrand.getIconPath()));
			List<String> brands = MaintainCarApi.getModelNames(carBrandMap);
			showBrandList(brands, carBrandMap);
			LoadingDialog.dismiss();
		}
	}
}

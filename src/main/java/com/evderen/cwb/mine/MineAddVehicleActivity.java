/*
 * Collects a plate, an engine code and a vehicle type, then sends two requests in turn through
 * execute. submitVehicle checks the input and sends the plate query, passing the values on to
 * AddVehicleBindHandler. bindVehicle sends the second request with the customer id. typePicker
 * remembers the row ticked in the type dialog and is handed to VehicleTypeClickListener for the
 * confirm button.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.http.response.handler.HttpResponseHandler;
import com.evderen.cwb.model.RequestParams;

import data.CustomerUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a vehicle to the logged-in customer: the plate and engine code are checked with
 * com.carInfo.queryVehicel (AddVehicleBindHandler), then bound with com.customer.addCustomerCarinfo
 * (AddVehicleResultHandler), which broadcasts update_vehicle / add_vehicle.
 */
public class MineAddVehicleActivity extends Activity implements View.OnClickListener {
	/**
	 * Display names, matched by index to typeCodes: row i of the dialog stands for typeCodes[i].
	 */
	String[] typeNames = { "大型汽车", "小型汽车", "外籍汽车", "两、三轮摩托车", "轻便摩托车", "农用运输车", "拖拉机", "挂车" };
	/**
	 * The codes sent as carType. Both arrays must keep the same length and order.
	 */
	private String[] typeCodes = { "01", "02", "06", "07", "08", "13", "14", "15" };
	TextView typeView;
	private EditText plateInput;
	private EditText engineInput;
	/**
	 * Starts at row 1, so the screen first shows the second name and sends "02" if it is not
	 * changed.
	 */
	private ChoiceIndexSource typePicker = new ChoiceIndexSource(1);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_vehicle);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.head_linear).setOnClickListener(this);
		((TextView) findViewById(R.id.head_name)).setText("添加车辆");
		plateInput = (EditText) findViewById(R.id.et_car_num);
		engineInput = (EditText) findViewById(R.id.et_engine_code);
		typeView = (TextView) findViewById(R.id.tv_car_type);
		typeView.setText(typeNames[typePicker.getIndex()]);
		typeView.setOnClickListener(this);
		findViewById(R.id.btn_bind_vehicle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		case R.id.tv_car_type:
			// Ticking a row updates typePicker at once. A dialog that is then cancelled still
			// reopens on that row.
			new AlertDialog.Builder(this).setTitle("请选择车辆类型")
					.setSingleChoiceItems(typeNames, typePicker.getIndex(), typePicker)
					.setPositiveButton("确定", new VehicleTypeClickListener(this, typePicker))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.btn_bind_vehicle:
			submitVehicle();
			break;
		}
	}

	private void submitVehicle() {
		// Upper-casing means a plate typed in lower case is sent the same as one typed in upper
		// case.
		String plate = plateInput.getText().toString().trim().toUpperCase();
		String engineCode = engineInput.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces is rejected here.
		if (plate.equals("") || engineCode.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入完整信息！", Toast.LENGTH_LONG).show();
			return;
		}
		// The code is found through the label shown in typeView. For example, the label at index 1
		// gives "02". The label must be one of typeNames, or indexOf gives -1 and the array access
		// throws.
		String type = typeCodes[Arrays.asList(typeNames).indexOf(typeView.getText().toString())];
		Map<String, String> params = new HashMap<String, String>();
		params.put("carType", type);
		params.put("carNum", plate);
		// Only the plate query is sent here. The plate, type and engine code are passed on to
		// AddVehicleBindHandler.
		execute("com.carInfo.queryVehicel", params, new AddVehicleBindHandler(this, plate, type, engineCode));
	}

	final void bindVehicle(String plate, String type, String engineCode) {
		Map<String, String> params = new HashMap<String, String>();
		// The customer id is read when the second request is built.
		params.put("customerId", CustomerUtils.getCustomerId(this));
		params.put("carType", type);
		params.put("carNum", plate);
		params.put("engineCode", engineCode);
		execute("com.customer.addCustomerCarinfo", params, new AddVehicleResultHandler(this));
	}

	/**
	 * Every call builds a new client and executor, and the given handler receives the response.
	 */
	private void execute(String api, Map<String, String> params, HttpResponseHandler handler) {
		RequestParams rp = new RequestParams(CwbApplication.getInstance(), api, params);
		HttpAsyncExecutor.newInstance(LiteHttpClient.newApacheHttpClient(this)).execute(
				new Request("http://api.service.example:11000/api", rp).addUrlSuffix("/api.action"), handler);
	}

	/** Remembers the row ticked in the single-choice type dialog. */
	static class ChoiceIndexSource implements DialogInterface.OnClickListener {
		private int index;

		ChoiceIndexSource(int index) {
			this.index = index;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the ticked row, from 0 to typeNames.length - 1.
			index = which;
		}

		int getIndex() {
			return index;
		}
	}
}

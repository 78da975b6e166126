/*
 * Collects a driver licence number and an ID number and starts an AddLicenceThread behind a
 * loading dialog. handleBindResult parses the server reply: on result code 2000 it replaces the
 * locally stored licence rows with the entered pair in one provider batch, then opens the licence
 * list and closes itself. Every outcome ends with a toast of the hint and the dialog dismissed.
 * Page start and end are reported to Analytics in onResume and onPause.
 */
package com.evderen.cwb.mine;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evderen.cwb.R;
import com.evderen.cwb.carwash.Activity_11_PictureEffects;
import com.evderen.cwb.provider.CwbProvider;

import analytics.Analytics;
import dialog.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MineAddDriverLicenceActivity extends Activity implements View.OnClickListener {
	private EditText driverIdInput;
	private EditText idNumberInput;
	private ImageView tipsIcon;
	/**
	 * Set only on a successful bind and never cleared. It decides whether handleBindResult moves
	 * on to the licence list.
	 */
	private boolean saved = false;
	/**
	 * Filled by submitLicence and written to the provider by handleBindResult, so they must be set
	 * before a result is handled.
	 */
	String driverId;
	String idNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_driver_licence);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd(MineAddDriverLicenceActivity.class.getSimpleName());
		Analytics.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart(MineAddDriverLicenceActivity.class.getSimpleName());
		Analytics.onResume(this);
	}

	private void initViews() {
		driverIdInput = (EditText) findViewById(R.id.et_driver_id);
		idNumberInput = (EditText) findViewById(R.id.et_id);
		findViewById(R.id.head_linear).setOnClickListener(this);
		((TextView) findViewById(R.id.head_name)).setText("添加驾驶证");
		findViewById(R.id.btn_bind_license).setOnClickListener(this);
		tipsIcon = (ImageView) findViewById(R.id.iv_tips);
		tipsIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tips:
			Intent intent = new Intent(
					MineAddDriverLicenceActivity.this,Activity_11_PictureEffects.class);
			intent.putExtra("type", "2");
			// Passes the tip icon's on-screen position and size to the picture screen.
			// overridePendingTransition(0, 0) removes the default transition animation.
			int[] location = new int[2];
			tipsIcon.getLocationOnScreen(location);
			intent.putExtra("locationX", location[0]);
			intent.putExtra("locationY", location[1]);
			intent.putExtra("width", tipsIcon.getWidth());
			intent.putExtra("height", tipsIcon.getHeight());
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.btn_bind_license:
			submitLicence();
			Analytics.onEvent(getApplicationContext(), "WoDe_WoDeJiaShiZheng_BangDing");
			break;
		case R.id.head_linear:
			finish();
			break;
		}
	}

	private void submitLicence() {
		idNumber = idNumberInput.getText().toString();
		driverId = driverIdInput.getText().toString();

		// A value that is blank after trimming fails, but the untrimmed strings are what get
		// stored.
		if (idNumber.trim().equals("") || driverId.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入完整信息！",
					Toast.LENGTH_LONG).show();
		} else {
			LoadingDialog.show(this, "正在加载，请稍等~", true);
			new AddLicenceThread(this).start();
		}
	}

	/**
	 * The reply's result field is itself a JSON string, so it is parsed twice. message is read
	 * before code is checked, so the server's text is shown for failures too. A missing field or
	 * bad JSON swaps the hint for the parse-error text and skips saving.
	 */
	public void handleBindResult(String result) {
		String hint = "";
		try {
			JSONObject jsonobject = new JSONObject(result);
			JSONObject result2 = new JSONObject(jsonobject.getString("result"));
			int code = result2.getInt("code");
			hint = result2.getString("message");
			if (code == 2000) {
				this.saved = true;
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
				// Deleting every licence row first means the insert leaves exactly the new pair as
				// the only stored licence.
				ops.add(ContentProviderOperation
						.newDelete(CwbProvider.LicenseTable.CONTENT_URI)
						.build());
				
				ContentValues values = new ContentValues();
		        values.put("_driver_id", driverId);
		        values.put("_lid", idNumber);
		        ops.add(ContentProviderOperation.
				        newInsert(CwbProvider.LicenseTable.CONTENT_URI)
				        .withValues(values)
				        .build());
				// A failed batch is only logged. saved is already true by then, so the screen
				// still moves on to the licence list.
				try {
					getContentResolver().applyBatch("com.evderen.cwb.provider", ops);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			hint = "解析数据发生异常！";
			e.printStackTrace();
		}
		if (this.saved) {
			Intent tIntent = new Intent(MineAddDriverLicenceActivity.this,
					MineDriverLicenceActivity.class);
			startActivity(tIntent);
			finish();
		}
		// The toast uses the application context, so it still shows after finish(). For example,
		// on code 2000 the server message appears over the licence list.
		Toast.makeText(getApplicationContext(), hint, Toast.LENGTH_LONG).show();
		LoadingDialog.dismiss();
	}
}

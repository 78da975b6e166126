/*
 * Shows the user's driving licence and lets them unbind it. Each onResume shows a loading dialog
 * and starts BindLicenseThread with the licence cached in CwbApplication. The DriverLicenceHandler
 * is built with this activity, and showLicense fills the six text views from a DriverLicense.
 * Pressing unbind opens a confirmation dialog whose positive button goes to UnbindDialogListener.
 * unbind starts UnbindLicenseThread the same way loading does.
 */
package com.evderen.cwb.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import analytics.Analytics;
import dialog.LoadingDialog;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.home.illegal.DriverLicense;

public class MineDriverLicenceActivity extends Activity implements View.OnClickListener{
	private final int requestType = 1;
	private TextView nameView, phoneView, carTypeView, scoreView, statusView, validDateView;
	Button unbindButton;
	DriverLicense license;
	@SuppressLint("HandlerLeak")
	Handler handler = new DriverLicenceHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_licence);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("MineDriverLicenceActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("MineDriverLicenceActivity");
		Analytics.onResume(this);
		
		// Loading here rather than in onCreate refreshes the details each time the screen comes
		// back to the front.
		loadLicense();
	}

	private void initViews() {
		findViewById(R.id.head_linear).setOnClickListener(this);
		((TextView)findViewById(R.id.head_name)).setText("我的驾驶证");
		
		nameView = (TextView)findViewById(R.id.tv_name);
		phoneView = (TextView)findViewById(R.id.tv_telphone);
		carTypeView = (TextView)findViewById(R.id.tv_cartype);
		scoreView = (TextView)findViewById(R.id.tv_score);
		statusView = (TextView)findViewById(R.id.tv_status);
		validDateView = (TextView)findViewById(R.id.tv_todate);
		unbindButton = (Button)findViewById(R.id.btn_unbound);
		unbindButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_unbound:
			// Cancel is given a null listener, so it only closes the dialog.
			new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您确定要解绑吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new UnbindDialogListener(this))
				.setNegativeButton("取消", null).show();
			break;
		case R.id.head_linear:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载驾照信息
	 */
	private void loadLicense() {
		LoadingDialog.show(this, "正在加载数据，请稍等~", true);
		// The licence read from the application cache is what the thread receives.
		DriverLicense driverLicense = CwbApplication.getDriverLicense(getApplicationContext());
		new BindLicenseThread(this, driverLicense).start();
	}
	
	final void unbind() {
		LoadingDialog.show(this, "正在解绑，请稍等~", true);
		DriverLicense driverLicense = CwbApplication.getDriverLicense(getApplicationContext());
		new UnbindLicenseThread(this, driverLicense).start();
	}
	
	void showLicense(DriverLicense license) {
		nameView.setText(license.getName());
		phoneView.setText(license.getTelephone());
		carTypeView.setText(license.getDriveClass());
		// Points get the 分 suffix, so 12 shows as 12分.
		scoreView.setText(license.getPoints() + "分");
		statusView.setText(translateStatus(license.getStatus()));
		validDateView.setText(license.getValidUntil());
	}
	
	/**
	 * Maps a status code to its Chinese label by its first character only, so "AB" reads as A.
	 * Letters with no case, such as F, O or Q, give an empty string.
	 */
	private String translateStatus(String status) {
		String ch = "";
		
		// charAt(0) needs a non-empty status string.
		switch(status.charAt(0)) {
		case 'A':
			ch = "正常";
			break;
		case 'B':
			ch = "超分";
			break;
		case 'C':
			ch = "转出";
			break;
		case 'D':
			ch = "暂扣";
			break;
		case 'E':
			ch = "撤销";
			break;
		case 'G':
			ch = "注销";
			break;
		case 'H':
			ch = "违法未处理";
			break;
		case 'I':
			ch = "事故未处理";
			break;
		case 'J':
			ch = "停止使用";
			break;
		case 'K':
			ch = "协查";
			break;
		case 'L':
			ch = "锁定";
			break;
		case 'M':
			ch = "逾期未换证";
			break;
		case 'N':
			ch = "延期换证";
			break;
		case 'P':
			ch = "延期体检";
			break;
		case 'R':
			ch = "逾期未体检";
			break;
		case 'S':
			ch = "逾期未审验";
			break;
		case 'Z':
			ch = "其他";
			break;
		}
		
		return ch;
	}
}

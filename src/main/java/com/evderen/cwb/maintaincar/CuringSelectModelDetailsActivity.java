/*
 * Detail screen for one chosen car model, where the user enters mileage and years before saving
 * the car. onCreate reads the first stored Customer, takes the car from the "car" extra, parses
 * the brand list from the car_brand.json asset, and then fills in the logo, name and specs.
 * Tapping the mileage or years row opens an input dialog whose confirm button writes back into
 * milesText or yearsText. The add button copies both texts into the car and starts CarLoadThread
 * behind a loading dialog. The handler, CarLoadThread and ShowKeyboardTask are each constructed
 * with this activity.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.CarBrand;
import com.evderen.cwb.model.Customer;

import dialog.LoadingDialog;
import json.JsonEngine;
import analytics.Analytics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 保养中车型选择详细页面
 */
public class CuringSelectModelDetailsActivity extends Activity implements OnClickListener {
	private LinearLayout headLayout;
	private TextView headTitle;//头标题
	private ImageView carImage;//车标志
	private TextView carName;
	private TextView detailsText;//车详细信息(规格)
	private TextView promptText;//提示语
	private LinearLayout milesLayout;//点击后弹出对话框，输入公里
	private LinearLayout yearsLayout;//点击后弹出对话框，输入年份
	private TextView milesText;
	private TextView yearsText;
	private Button addButton;
	Car car;
	/** 公里和年份输入对话框 */
	private Dialog inputDialog;
	EditText inputEdit;
	private TextView dialogTitle;
	private Button sureButton;
	private Button cancelButton;
	Customer customer;
	List<Car> carList = new ArrayList<Car>();
	/**
	 * Replaced in initData by the list parsed from the asset.
	 */
	List<CarBrand> brandList = new ArrayList<CarBrand>();
	private final int typeMiles = 1;
	private final int typeYears = 2;
	private final int typeOther = 3;
	/**
	 * Built with this activity during field initialisation, so it exists before onCreate runs.
	 */
	Handler handler = new CuringModelDetailsHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_model_details);
		// get(0) requires at least one stored Customer row, and the first row is taken as the
		// current customer.
		customer = (Customer) CwbApplication.getDatabase().queryAll(Customer.class).get(0);
		initData();
		initViews();
		fillCarInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectModelDetailsActivity");
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectModelDetailsActivity");
		Analytics.onPause(this);
	}
	
	private void initData() {
		CwbApplication.getInstance().registerActivity(this);
		car = (Car) getIntent().getExtras().get("car");
		// readAssetJsonValue is given the asset file name and the key "carBrand", and the string
		// it returns goes to parseBrands.
		brandList = parseBrands(CarLogoUtils.readAssetJsonValue(this,"car_brand.json", "carBrand"));
	}
	
	public List<CarBrand> parseBrands(String json) {
		JsonEngine engine = new JsonEngine();
		// A CuringModelTask is created only to obtain the Type passed to fromJson. The parsed
		// result is then cast, unchecked, to List<CarBrand>.
		Type type = new CuringModelTask(this).getType();
		@SuppressWarnings("unchecked")
		List<CarBrand> brands = engine != null ? (List<CarBrand>) engine.fromJson(json, type) : null;
		return brands;
	}
	
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		carImage = (ImageView) findViewById(R.id.curing_select_model_details_img);
		carName = (TextView) findViewById(R.id.curing_select_model_details_name);
		detailsText = (TextView) findViewById(R.id.curing_select_model_details_details);
		promptText = (TextView) findViewById(R.id.curing_select_model_details_prompt_text);
		milesLayout = (LinearLayout) findViewById(R.id.curing_select_model_details_miles_linear);
		yearsLayout = (LinearLayout) findViewById(R.id.curing_select_model_details_years_linear);
		addButton = (Button) findViewById(R.id.curing_select_model_details_addBtn);
		milesText = (TextView) findViewById(R.id.curing_select_model_details_miles_text);
		yearsText = (TextView) findViewById(R.id.curing_select_model_details_years_text);
		headLayout.setOnClickListener(this);
		milesLayout.setOnClickListener(this);
		yearsLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		headTitle.setText("选择车型");
	}
	
	private void fillCarInfo() {
		if (car != null) {
			// The car's icon path is trimmed before being used to load the logo bitmap.
			carImage.setImageBitmap(CarLogoUtils.loadCarLogo(getApplicationContext(), car.getIconPath().toString().trim()));
			carName.setText(car.getMakeName() + " " + car.getModelName());
			// The specs line joins engine capacity, transmission and type name with single spaces.
			// For example, "1.6L", "AT" and "sedan" give "1.6L AT sedan".
			detailsText.setText(car.getEngineCapacity() + " " + car.getTransmission() + " " + car.getTypeName());
		}
	}
	
	/**
	 * 显示公里和年输入框，type为0时输入公里，为1时输入年
	 */
	private void showInputDialog(int type) {
		// A new Dialog is built on every tap and stored in inputDialog, and inputEdit and the
		// other dialog fields are reassigned too. The listeners therefore always act on the most
		// recently opened dialog.
		inputDialog = new Dialog(this,R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_input_layout, null);
        inputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏,必须在setContentView()之前调用
        inputDialog.setCanceledOnTouchOutside(true);//点击周围的区域是否退出dialog 
        inputDialog.setContentView(view);
        Window dialogWindow = inputDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.alpha = 1;//背景透明度(0.0-1.0)
        dialogWindow.setAttributes(lp);
        inputDialog.show();
        inputEdit = (EditText) view.findViewById(R.id.dialog_editText);
        sureButton = (Button) view.findViewById(R.id.dialog_sureButton);
        cancelButton = (Button) view.findViewById(R.id.dialog_cancelButton);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_text);
        // The current row value, if not empty, is copied into the edit box, so reopening the
        // dialog edits the existing entry. A type other than 0 or 1 leaves the title unset and the
        // box empty.
        if (type==0) {
        	dialogTitle.setText("公里");
			String text = milesText.getText().toString().trim();
			if (text != null && !text.equals("")) {
				inputEdit.setText(text);
			}
		}else if (type==1) {
			dialogTitle.setText("年");
			String text = yearsText.getText().toString().trim();
			if (text != null && !text.equals("")) {
				inputEdit.setText(text);
			}
		}
        // Selecting all the text lets the first keystroke replace the previous value.
        Selection.selectAll(inputEdit.getText());
        //显示键盘
        Timer timer = new Timer();
        // The keyboard task runs 500 ms later on the Timer's own thread, after show() has been
        // called.
        timer.schedule(new ShowKeyboardTask(this), 500);
        // Each listener captures its own type, so confirm writes to the row that opened this
        // dialog.
        sureButton.setOnClickListener(new ConfirmInputListener(type));
        cancelButton.setOnClickListener(new CancelDialogListener());
	}
	
	class ConfirmInputListener implements OnClickListener {
		int type;
		public ConfirmInputListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Confirm trims the input and puts it into the matching row. The value reaches the car
			// only when the add button is pressed.
			if (type==0) {
				milesText.setText(inputEdit.getText().toString().trim());
			}else if (type==1) {
				yearsText.setText(inputEdit.getText().toString().trim());
			}
			inputDialog.dismiss();
		}
	}
	
	class CancelDialogListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			inputDialog.dismiss();
		}
	}
	
	
	//通过车品牌名称找到ICON路径
	final String findIconPath(List<CarBrand> allBrands, String makeName){
		// Each brand's trimmed name is compared with makeName by exact, case-sensitive equality.
		// The first match returns its trimmed icon path, and null means no brand matched.
		for (CarBrand brand : allBrands) {
			if(brand.getName().toString().trim().equals(makeName)){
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
			
		case R.id.curing_select_model_details_miles_linear:
			 showInputDialog(0);
			break;
		case R.id.curing_select_model_details_years_linear:
			 showInputDialog(1);
			break;
		case R.id.curing_select_model_details_addBtn:
			// car must be non-null here. The texts are copied as displayed, so an untouched row
			// stores its current text.
			car.setMiles(milesText.getText().toString().trim());
			car.setYear(yearsText.getText().toString().trim());
			saveCar();
			// The analytics event fires right after the save thread starts, not after it finishes.
			Analytics.onEvent(this, "BangYanTianJiaCheLiang_TianjiaCheLiang");
			break;
		}
		
	}
	
	
	private void saveCar() {
		// The loading dialog is opened here and is not closed within this method.
		LoadingDialog.show(this, "正在保存数据，请稍候.....", true);
		CarLoadThread thread = new CarLoadThread(this);
		thread.start();
	}

	

}

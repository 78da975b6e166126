/*
 * Brand picker: parses a full brand list and a common brand list from bundled asset JSON, shows
 * the common brands in a horizontal scroller and all brands, sorted by BrandComparator, in a list
 * with a side letter index. onCreate shows a loading dialog, then initData parses both lists,
 * initHeader wires the back header, and initViews builds the adapters and closes the dialog.
 * initData must run before initViews, because initViews reads brands and commonBrands. Brand taps
 * and side-bar letter changes go to CuringBrandClickListener and CuringBrandSideBarListener, which
 * receive this activity.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.model.CarBrand;

import analytics.Analytics;
import json.JsonEngine;
import dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CuringSelectBrandActivity extends Activity implements OnClickListener {
	CarBrandAdapter brandAdapter; // 所有品牌
	private List<CarBrand> brands;
	private List<CarBrand> commonBrands;

	private MyHorizontalScrollView horizontalScrollView; // 热门品牌，横向滚动

	BrandListAdapter hotBrandAdapter;
	ListView countryList;
	private SideBar sideBar;
	private TextView letterDialogText;
	private BrandComparator brandComparator;
	private PinyinHelper pinyinHelper;
	// 标题
	private LinearLayout headLayout;
	private TextView headName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_select_brand);
		LoadingDialog.show(this, "数据正在加载中，请等待", true);
		initData();
		initHeader();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringSelectBrandActivity");
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringSelectBrandActivity");
		Analytics.onPause(this);
	}

	/**
	 * Registers the activity with the application, then reads each asset file's value under the
	 * given key ("carBrand" and "commonbrand") before parsing.
	 */
	private void initData() {
		CwbApplication.getInstance().registerActivity(this);
		String brandJsonData = CarLogoUtils.readAssetJsonValue(this, "car_brand.json", "carBrand");
		String commonJsonData = CarLogoUtils.readAssetJsonValue(this, "common_brand.json", "commonbrand");
		brands = parseBrands(brandJsonData);
		commonBrands = parseBrands(commonJsonData);
	}

	/**
	 * The target Type comes from CuringSelectBrandTask.getType() and tells JsonEngine what list
	 * type to build from the text.
	 */
	public List<CarBrand> parseBrands(String brandJsonData) {
		List<CarBrand> brands = null;

		JsonEngine jsonEngine = new JsonEngine();
		Type type = (new CuringSelectBrandTask(this)).getType();
		if (jsonEngine != null) {
			brands = (List<CarBrand>) jsonEngine.fromJson(brandJsonData, type);
		}

		return brands;
	}

	private void initHeader() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headName = (TextView) findViewById(R.id.head_name);
		headLayout.setOnClickListener(this);
		headName.setText("选择品牌");
	}

	private void initViews() {
		// 热门车系或常用车系
		horizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.curing_select_brand_horizontalScrollView);
		
		hotBrandAdapter = new BrandListAdapter(this, commonBrands);
		horizontalScrollView.setOnItemClickListener(new CuringBrandClickListener(this));
		horizontalScrollView.setAdapter(hotBrandAdapter);
		
		// 实例化汉字转拼音类
		pinyinHelper = PinyinHelper.getInstance();
		brandComparator = new BrandComparator();

		// 右侧字母表索引
		sideBar = (SideBar) findViewById(R.id.curing_select_brand_sidrbar);
		letterDialogText = (TextView) findViewById(R.id.curing_select_brand_dialog);
		sideBar.setTextView(letterDialogText);
		sideBar.setOnTouchingLetterChangedListener(new CuringBrandSideBarListener(this));

		// 列表中显示的所有品牌
		countryList = (ListView) findViewById(R.id.curing_select_brand_country_lvcountry);
		// Sorts brands in place before the adapter wraps it, so the list and the side-bar index
		// follow the comparator order.
		Collections.sort(brands, brandComparator);
		brandAdapter = new CarBrandAdapter(this, brands);
		countryList.setAdapter(brandAdapter);

		// Closes the dialog opened in onCreate; all the work before this runs on the UI thread.
		LoadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		}
	}

	/**
	 * 给所有品牌赋首字母
	 */
	private List<CarBrand> assignFirstLetters(List<CarBrand> brands) {
		List<CarBrand> brandList = new ArrayList<CarBrand>();
		String first_letter_selectStr;
		for (int i = 0; i < brands.size(); i++) {
			CarBrand banner = brands.get(i);
			String brand_name = banner.getName();
			// 取拼音的第一个字符并转换为大写，非字母归入"#"
			first_letter_selectStr = pinyinHelper.toPinyin(brand_name).substring(0, 1).toUpperCase();
			if (first_letter_selectStr.matches("[A-Z]"))
				banner.setFirst_letter(first_letter_selectStr.toUpperCase());
			else
				banner.setFirst_letter("#");
			brandList.add(banner);
		}

		return brandList;
	}

	/**
	 * 根据输入的值来过滤数据并更新ListView
	 * 
	 * @param text 过滤条件
	 */
	private void filterBrands(String text) {
		List<CarBrand> fileterBrands = new ArrayList<CarBrand>();

		if (TextUtils.isEmpty(text)) {
			fileterBrands = brands;
		} else {
			fileterBrands.clear();
			for (CarBrand countrymodel : brands) {
				String name = countrymodel.getName();
				if (name.indexOf(text.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(text.toString())) {
					fileterBrands.add(countrymodel);
				}
			}
		}

		// 排序
		Collections.sort(fileterBrands, brandComparator);
		// Hands the filtered, sorted list to the existing adapter instead of creating a new one.
		brandAdapter.setBrands(fileterBrands);
	}
}

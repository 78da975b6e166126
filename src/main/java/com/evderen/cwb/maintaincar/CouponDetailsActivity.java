/*
 * Shows the details of one coupon passed in the launching Intent and lets the user go on to order
 * it. onCreate reads the coupon extra, finds the views, then copies the coupon's fields into them,
 * turning yyyy-MM-dd dates into a Chinese year-month-day form. Clicking the header closes the
 * screen. Clicking the add button sends a logged-in user, with the coupon, to the order screen,
 * and anyone else to the login screen. Page start and end are reported to Analytics on resume and
 * pause.
 */
package com.evderen.cwb.maintaincar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.CouponInfo;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.sale.SaleConpanFirmOrder;

import imageloader.ImageLoader;
import analytics.Analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	
	ImageLoader imageLoader;

	
	// 代金券信息
	CouponInfo couponInfo;
	
	public LinearLayout headLayout;
	
	public TextView headTitle;
	
	// 背景图片
	public ImageView backgroundImage;
	
	public ImageView logoImage;
	
	// 代金券名称
	private TextView nameText;
	// 代金券副标题
	private TextView subTitleText;
	// 现价
	private TextView currentPriceText;
	// 原价
	private TextView originalPriceText;
	// 购买人数
	private TextView buyNumText;
	// 截止时间
	private TextView deadlineText;
	// 剩余数量
	private TextView restNumText;
	// 适用对象
	private TextView userTypesText;
	// 适用车系
	private TextView carBrandText;
	// 适用车型
	private TextView carVehiclesText;
	// 所属商家
	private TextView merchantText;
	// 使用时间
	private TextView useTimeText;
	// 介绍详情
	private TextView descriptionText;
	
	public Button addButton;
	
	private static final int FLAG_THREE = 3;
	
	private static final int FLAG_FOUR = 4;
	
	private static final int FLAG_FIVE = 5;
	
	private static final int FLAG_SIX = 6;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_details);
		
		// The loader must exist before bindCouponData runs, because that method uses it to fetch
		// the background picture.
		imageLoader = ImageLoader.getInstance(this);
		imageLoader.setLoadingImage(R.drawable.bg_ad); 
		// Order matters: bindCouponData writes into views found by initViews and reads the coupon
		// loaded here, so reordering these calls would leave fields null when binding.
		loadCouponFromIntent();
		initViews();
		bindCouponData();
	}
	
	Handler handler = new PaymentHandler(this);
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one passed to onPageStart in onResume.
		Analytics.onPageEnd("CouponDetailsActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("CouponDetailsActivity");
		Analytics.onResume(this);
	}
	
	/**
	 * 加载代金券信息
	 */
	private void loadCouponFromIntent() {
		// Without the extra, couponInfo stays null and bindCouponData skips everything, so every
		// view keeps its layout default.
		if (this.getIntent().hasExtra("couponInfo"))
			this.couponInfo = (CouponInfo) this.getIntent().getExtras()
					.get("couponInfo");
	}

	/**
	 * 初始化试图控件
	 */
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headTitle = (TextView) findViewById(R.id.head_name);
		backgroundImage = (ImageView) findViewById(R.id.coupon_details_bgimage);
		addButton = (Button) findViewById(R.id.coupon_details_addBtn);
		nameText = (TextView) findViewById(R.id.coupon_details_named);
		subTitleText = (TextView) findViewById(R.id.coupon_details_couponSubTitle);
		currentPriceText = (TextView) findViewById(R.id.coupon_details_currentPrice);
		originalPriceText = (TextView) findViewById(R.id.coupon_details_originalPrice);
		buyNumText = (TextView) findViewById(R.id.coupon_details_buyNum);
		deadlineText = (TextView) findViewById(R.id.coupon_details_deadline);
		restNumText = (TextView) findViewById(R.id.coupon_details_restNum);
		userTypesText = (TextView) findViewById(R.id.coupon_details_userTypes);
		carBrandText = (TextView) findViewById(R.id.coupon_details_carbrand);
		carVehiclesText = (TextView) findViewById(R.id.coupon_details_carVehicles);
		merchantText = (TextView) findViewById(R.id.coupon_details_merchant);
		useTimeText = (TextView) findViewById(R.id.coupon_details_useTime);
		descriptionText = (TextView) findViewById(R.id.coupon_details_description);
		// Both clickable views share this activity as listener, and onClick tells them apart by
		// view id.
		headLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		headTitle.setText("代金券详情");
	}

	/**
	 * 绑定代金券信息到控件显示
	 */
	private void bindCouponData() {
		// Every setText below depends on this check; a null coupon leaves the screen unfilled
		// rather than throwing.
		if (couponInfo != null) {
			// 背景图片
			if(!StringUtils.isEmpty(couponInfo.getBackgroupPic())){
				// The stored picture path is relative and is appended to a fixed server base; an
				// empty path requests no image and the view keeps its layout background.
				imageLoader.display(backgroundImage,"http://api.carservice.example:11000/"+couponInfo.getBackgroupPic());
			}
			// 代金券名称
			nameText.setText(couponInfo.getNamed());
			// 副标题
			subTitleText.setText(couponInfo.getCouponSubTitle());
			// 现价
			currentPriceText.setText(couponInfo.getPrice());
			// 原价
			originalPriceText.setText("抵"+couponInfo.getDeduction());
			// 已购买
			String alreadyBuy=String.valueOf((couponInfo.getReleaseCount()-couponInfo.getBalanceCount()));
			// The buyer count is released minus remaining, e.g. 100 released and 37 left gives
			// "已有63人购买".
			buyNumText.setText("已有"+alreadyBuy+"人购买");
			// 截止时间
			deadlineText.setText("至"+formatDate(couponInfo.getValidity())+"止");
			// 剩余数量
			restNumText.setText(couponInfo.getBalanceCount()+"");
			// 适用对象
			if(couponInfo.getLimitUserTypeValue().equals("")) userTypesText.setText("无限制");
			else userTypesText.setText(couponInfo.getLimitUserTypeValue());
			// 适用车系
			if(couponInfo.getLimitCarNumValue().equals("")) carBrandText.setText("无限制");
			else carBrandText.setText(couponInfo.getLimitCarNumValue());
			// 适用车型
			if(couponInfo.getLimitCarModelValue().equals("")) carVehiclesText.setText("无限制");
			else carVehiclesText.setText(couponInfo.getLimitCarModelValue());
			// 所属商家
			if(couponInfo.getLimitStoreValue().equals("")) merchantText.setText("无限制");
			else merchantText.setText(couponInfo.getLimitStoreValue());
			// 使用时间
			String useTime="";
			// Both ends go through formatDate, so each yyyy-MM-dd value becomes yyyy年MM月dd日,
			// joined by "至".
			useTime=formatDate(couponInfo.getServiceLifeStart())+"至"+formatDate(couponInfo.getServiceLifeEnd())+" 为止";
			useTimeText.setText(useTime);	
			// 代金券介绍描述
			descriptionText.setText(couponInfo.getCouponTitle());
		}
	}
	
	/**
	 * 格式化日期
	 * */
	private String formatDate(String date) {
		Date date1 = null;
		String result = null;
		try {
			// A fresh formatter per call; after parsing, applyPattern switches the same instance
			// to the output pattern.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// parse reads from the start of the string and ignores anything after the day, so a
			// value with a trailing time part still converts.
			date1 = simpleDateFormat.parse(date.toString());
			simpleDateFormat.applyPattern("yyyy年MM月dd日");
			result = simpleDateFormat.format(date1).toString().trim();
		} catch (ParseException e) {

			// On a parse failure the trace is printed and result stays null, which is what the
			// caller receives.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Button点击事件响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_linear:
				finish();
				break;
			case R.id.coupon_details_addBtn:
				// A user counts as logged in only when both the user object and its uid are
				// non-null.
				UserInfo userInfo = CwbApplication.getUserInfo(getActivity());
				if(null!=userInfo && null!=userInfo.getUid()){
					Intent intent = new Intent(getActivity(), SaleConpanFirmOrder.class);
					// The order screen receives the coupon under "CouponInfo", a key that differs
					// in case from the "couponInfo" key this activity reads.
					intent.putExtra("CouponInfo", couponInfo);
					startActivity(intent);
					// Finishing here means Back from the order screen does not return to this
					// page.
					finish();
				}else{
					// This branch does not call finish, so this page stays open under the login
					// screen.
					openActivity(ActivityLogin.class);
				}
				break;
		}
	}
	
	/**
	 * 开启线程异步处理服务信息
	 */
	private void startCouponTask(ServiceInfo serviceInfo) {
		new PayThread(this, serviceInfo).start();
	}
	
	/**
	 * 开启线程异步处理代金券码
	 */
	void startCouponCodeTask(String couponCode) {
		// Passes this activity and the code to a new CouponQueryThread and starts it.
		new CouponQueryThread(this, couponCode).start();
	}

}

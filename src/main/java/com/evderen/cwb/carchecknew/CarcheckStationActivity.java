/*
 * Shows one inspection station. onCreate reads stationId from the "param" bundle extra, starts the
 * navigation engine with the external storage path and two listeners, binds views, then asks the
 * station loader for that station via StationFoundCallback. showStation fills the fee total and
 * breakdown, five support icons, a map marker centred at zoom 15, the navigate button and the
 * service text. The map view gets the pause, resume and destroy lifecycle calls.
 */
package com.evderen.cwb.carchecknew;

import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.model.CarcheckStation;
import data.CarcheckStationLoader;
import app.image.CommonUtils;

public class CarcheckStationActivity extends BaseActivity {
	private LinearLayout		backLayout, moreLayout;
	private TextView			titleView;

	private Button				naviButton;
	private TextView			stationNameView, stationAddressView, feeDetailView, serviceDetailView;
	private ImageView			vipRoomIcon, couponIcon, offlinePayIcon, onlinePayIcon, integralIcon;

	private TextView			checkFeesView;

	private Button				linkmanButton;

	private CarcheckStation		station;

	private Button				roundButton;

	private MapView				mapView		= null;
	private BaiduMap			baiduMap;

	/**
	 * Starting coordinates; showStation overwrites both from the station's poi.
	 */
	double						latitude	= 28.693127;
	double						longitude	= 115.950157;

	String						stationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_carcheck_station);

		// The launching intent must carry a bundle under "param"; without it getBundleExtra
		// returns null and this line throws.
		stationId = getIntent().getBundleExtra("param").getString("stationId");

		// The path is null when no external storage is mounted.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardPath(), naviInitListener, new NaviAuthListener(this));

		initViews();
		loadStation(stationId);

	}

	// 获取sdcard路徑
	private String getSdcardPath() {
		String sdcardPath = null;
		// Only the MEDIA_MOUNTED state counts as present; read-only or removed storage leaves the
		// path null.
		boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	/**
	 * False until changed outside this class; package-visible so classes in this package can set
	 * it.
	 */
	boolean	naviEngineReady	= false;

	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviEngineInitCallback(this);

	private void initViews() {

		/* 头部组件 */
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("办年检");
		moreLayout = (LinearLayout) findViewById(R.id.llMore);

		// 查验站基本信息显示
		stationNameView = (TextView) findViewById(R.id.tv_station_name);
		stationAddressView = (TextView) findViewById(R.id.tv_station_address);
		checkFeesView = (TextView) findViewById(R.id.tv_checkFees);
		feeDetailView = (TextView) findViewById(R.id.tv_fee_detail);

		vipRoomIcon = (ImageView) findViewById(R.id.iv_viproom);
		couponIcon = (ImageView) findViewById(R.id.iv_coupon);
		offlinePayIcon = (ImageView) findViewById(R.id.iv_offlinepay);
		onlinePayIcon = (ImageView) findViewById(R.id.iv_onlinepay);
		integralIcon  = (ImageView) findViewById(R.id.iv_jifen);

		/* 检测站地址和导航 */
		mapView = (MapView) findViewById(R.id.bmapView);
		// The map must be taken from mapView before showStation adds the marker.
		baiduMap = mapView.getMap();
		mapView.showZoomControls(true);
		naviButton = (Button) findViewById(R.id.btn_onekeynavi);

		/* 联系服务机构按钮 */
		linkmanButton = (Button) findViewById(R.id.btn_linkman);
		// The listener gets this activity, so it can read the loaded station.
		linkmanButton.setOnClickListener(new CallServiceClickListener(this));

		/* 服务详情 */
		serviceDetailView = (TextView) findViewById(R.id.tv_service_detail);
		roundButton = (Button) findViewById(R.id.btn_goround);
		roundButton.setOnClickListener(new RoundBookingClickListener(this));
	}

	// 加载年检站信息
	private void loadStation(String localId) {
		// localId goes to StationFoundCallback, which receives the loader's result; the method
		// itself returns nothing.
		CarcheckStationLoader.getInstance(this).load(new StationFoundCallback(this, localId));
	}

	/**
	 * Package-private so the callback in this package can call it.
	 */
	void showStation(final CarcheckStation station) {
		// 基本信息
		stationNameView.setText(station.getName());
		stationAddressView.setText(station.getAddress());

		// The fees are parsed as text and summed for the headline. For example, "150" and "30.5"
		// show 180.5 and a breakdown of 150 and 30.5, each formatted by CommonUtils.formatNumber.
		// Non-numeric text throws NumberFormatException.
		double fee1 = Double.valueOf(station.getCheckFee());
		double fee2 = Double.valueOf(station.getServiceFee());

		checkFeesView.setText(CommonUtils.formatNumber(fee1 + fee2));
		feeDetailView.setText("(包含车辆检测费 " + CommonUtils.formatNumber(fee1) + " 元，服务费 " + CommonUtils.formatNumber(fee2) + "元)");

		// Each flag shows support only for exactly "1"; "0" or any other text shows no_support.
		if (station.getIsCanUseIntegral().equals("1")) {
			integralIcon.setImageResource(R.drawable.support);
		} else {
			integralIcon.setImageResource(R.drawable.no_support);
		}
		if (station.getIsSupportOnlinePay().equals("1")) {
			onlinePayIcon.setImageResource(R.drawable.support);
		} else {
			onlinePayIcon.setImageResource(R.drawable.no_support);
		}

		if (station.getIsSupportOfflinePay().equals("1")) {
			offlinePayIcon.setImageResource(R.drawable.support);
		} else {
			offlinePayIcon.setImageResource(R.drawable.no_support);
		}

		if (station.getIsCanUseCoupon().equals("1")) {
			couponIcon.setImageResource(R.drawable.support);
		} else {
			couponIcon.setImageResource(R.drawable.no_support);
		}

		if (station.getIsSetVipRoom().equals("1")) {
			vipRoomIcon.setImageResource(R.drawable.support);
		} else {
			vipRoomIcon.setImageResource(R.drawable.no_support);
		}

		// 初始化地图
		String[] poi = station.getPoi().split(",");

		// poi is read as "longitude,latitude". For example, "10.5,20.25" gives latitude 20.25 and
		// longitude 10.5.
		latitude = Double.valueOf(poi[1]);
		longitude = Double.valueOf(poi[0]);

		LogUtils.e(String.valueOf(latitude) + longitude);

		// 创建一个覆盖物
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_mark_red);
		LatLng point = new LatLng(latitude, longitude);
		MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 地图上添加覆盖物
		baiduMap.addOverlay(option);

		// 设置地图状态
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
		// The map is animated to the marker, and the zoom is then set to 15 without animation.
		baiduMap.animateMapStatus(u);
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

		// 一键导航
		naviButton.setOnClickListener(new NavigateClickListener(this, station));

		// 服务信息概要
		if (StringUtils.isEmpty(station.getRemark1().trim())) {
			// A remark that is blank after trimming falls back to the plain info text; otherwise
			// the remark is rendered as HTML.
			serviceDetailView.setText(station.getInfo());
		} else {
			serviceDetailView.setText(Html.fromHtml(station.getRemark1()));
		}
	}

	@Override
	protected void onPause() {
		// 暂停地图管理器
		mapView.onPause();

		Analytics.onPageEnd("CarcheckStationActivity");
		Analytics.onPause(this);

		// The map is paused and the analytics are recorded before the base class's onPause runs.
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 恢复地图控制器
		mapView.onResume();

		// 加入到数据统计分析中
		Analytics.onPageStart("CarcheckStationActivity");
		Analytics.onResume(this);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 销毁地图控制器
		mapView.onDestroy();

		// Releases the map view before the activity itself is destroyed.
		super.onDestroy();
	}

}

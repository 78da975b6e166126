/*
 * Shows one store's position on a Baidu map and offers navigation to it. onCreate reads a
 * StoreInfo from the intent, starts the Baidu navigation engine, then builds the views and the
 * map. The map is centred on the store at zoom 15 with a store marker, plus a person marker when
 * the application's location store holds a current location. startNavigation launches turn-by-turn
 * navigation from that location to the store; with no known location it puts the store in the
 * location store's secondary slot and opens MapRouteActivity instead. storeInfo must be set before
 * initMap or startNavigation run, since both read its coordinates.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.location.LocationInfo;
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
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.map.route.MapRouteActivity;

public class ActivityShowLocation extends BaseActivity {
	private final static String SOURCE_FILE_NAME = "ActivityShowLocation.java";

	private static final boolean DEBUG = false;

	private LinearLayout backLayout;
	private LinearLayout moreLayout;
	private TextView titleView;
	private StoreInfo storeInfo;

	private MapView mapView;
	BaiduMap baiduMap;
	private ImageView backLocView;
	private Button navigationButton;

	boolean navigationReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_location);

		// The "StoreInfo" extra is required, because initMap dereferences storeInfo without a null
		// check.
		storeInfo = (StoreInfo) this.getIntent().getSerializableExtra(
				"StoreInfo");

		// naviInitListener is already non-null here because field initialisers run when the
		// activity is constructed, before onCreate; the storage path passed in may be null.
		BaiduNaviManager.getInstance().initEngine(this, getStoragePath(),
				naviInitListener, new LbsAuthListener(this));
		
		// initViews must come first: initMap uses mapView and baiduMap, which are only assigned
		// there.
		initViews();
		initMap();
	}

	/**
	 * Returns the external storage root only when its state compares equal, ignoring case, to
	 * MEDIA_MOUNTED, and null otherwise.
	 */
	private String getStoragePath() {
		String sdcardPath = null;
		boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("ActivityShowLocation");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("ActivityShowLocation");
		Analytics.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the base class tears down the activity.
		mapView.onDestroy();
		super.onDestroy();
	}
	
	private void initViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.llBack);
		
		backLayout.setOnClickListener(backClickListener);
		
		titleView = (TextView) this.findViewById(R.id.tvTitle);
		titleView.setText("查看地图");
		
		moreLayout = (LinearLayout) this.findViewById(R.id.llMore);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		backLocView = (ImageView) findViewById(R.id.ivBackLoc);
		backLocView.setOnClickListener(this.locateClickListener);

		navigationButton = (Button) findViewById(R.id.btnStartNavigation);
		navigationButton.setOnClickListener(navigateClickListener);
	}

	private void initMap() {
		mapView.showZoomControls(false);
		// Zoom is applied at once, while the centre below is animated, so the map pans to the
		// store already at level 15.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
		LocationInfo locationInfo = CwbApplication
				.getLocationStore(getActivity()).getLocation();

		MapStatusUpdate u = MapStatusUpdateFactory
				.newLatLng(new LatLng(storeInfo.getLatitude(), storeInfo.getLongitude()));
		baiduMap.animateMapStatus(u);

		// 商家位置图标标注
		BitmapDescriptor marker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_map_mark);
		LatLng ll = new LatLng(storeInfo.getLatitude(), storeInfo.getLongitude());
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(ll).icon(
				marker);
		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(option);

		// 自己位置图标标注
		if (locationInfo != null) {
			BitmapDescriptor person = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_people);
			LatLng llp = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
			// 构建MarkerOption，用于在地图上添加Marker
			MarkerOptions ooP = new MarkerOptions().position(llp).icon(
					person);
			// 在地图上添加Marker，并显示
			baiduMap.addOverlay(ooP);
		}
	}

	/**
	 * 将View转换为Bitmap
	 */
	public static Bitmap captureView(View view) {
		view.destroyDrawingCache();
		// Measuring with UNSPECIFIED on both axes lets the view take its own preferred size, and
		// the layout call then places it at that size so the drawing cache has non-zero bounds.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}

	/**
	 * Each listener keeps a reference to this activity so it can call back into it, for example
	 * into startNavigation.
	 */
	private View.OnClickListener locateClickListener = new MapLocateClickListener(
			this);

	private View.OnClickListener navigateClickListener = new LocationClickListener(
			this);

	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviEngineListener(this);

	final void startNavigation() {
		CwbApplication.getInstance();
		LocationInfo locationInfo = CwbApplication
				.getLocationStore(getActivity()).getLocation();

		if (locationInfo != null) {
			// BNaviPoint takes longitude before latitude, the reverse of LatLng, and both
			// endpoints are tagged BD09_MC.
			BaiduNaviManager.getInstance().launchNavigator(this,
					new BNaviPoint(locationInfo.getLongitude(), locationInfo.getLatitude(), locationInfo.getName(), BNaviPoint.CoordinateType.BD09_MC),
					new BNaviPoint(storeInfo.getLongitude(), storeInfo.getLatitude(), storeInfo.getAddress(), BNaviPoint.CoordinateType.BD09_MC),
					2, true, 1, new NaviStartListener(this));
		} else {
			// 无当前位置时，把商家位置作为目的地交给路线页面
			LocationInfo destLocationInfo = new LocationInfo();
			// The store's coordinates and address are copied into a fresh LocationInfo, because
			// the route screen reads a LocationInfo, not a StoreInfo.
			destLocationInfo.setLatitude(storeInfo.getLatitude());
			destLocationInfo.setLongitude(storeInfo.getLongitude());
			destLocationInfo.setName(storeInfo.getAddress());
			// The store becomes the route's end (the secondary slot), which MapRouteActivity reads;
			// my position is left as it is.
			CwbApplication.getLocationStore(this.getApplicationContext()).setSecondary(destLocationInfo);
			Intent intent = new Intent(getActivity(),
					MapRouteActivity.class);
			startActivity(intent);
		}
	}
}

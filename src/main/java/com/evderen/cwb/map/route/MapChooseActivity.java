/*
 * Lets the user pick one route point by tapping the map, then stores it in the location store from
 * CwbApplication. onCreate reads which slot is being picked. The map centers on the stored current
 * location and shows the existing start and end as markers. Each tap, handled by MapClickListener,
 * moves a single marker, shows the confirm popup and starts a reverse geocode, with a loading
 * message in the toast popup. The confirm button writes the point into the start, via or end slot,
 * named by address unless that is empty, and then finishes.
 */
package com.evderen.cwb.map.route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;

import app.location.LocationInfo;
import app.location.RequestSession;

/**
 * 在地图上选点
 */
public class MapChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private, like point, marker, pointType, completePopup and address,
     * because MapClickListener reads or writes them directly.
     */
    BaiduMap baiduMap;
	private MapView mapView;
	private PopupWindow routePopup;
	LinearLayout popLayout;
	ImageView zoomInButton;
	private ImageView zoomOutButton;
	private CheckBox trafficCheckBox;

    /**
     * This listener is built at field initialization with this activity, so it exists before
     * initViews registers it.
     */
    private BaiduMap.OnMapClickListener mapClickListener = new MapClickListener(this);

    /**
     * Holds the last tapped coordinate. saveRoutePoint needs it set, and completePopup, which
     * holds btn_ok, is only shown by onMapClick after this is assigned.
     */
    LatLng point;
    /**
     * The one marker for the picked point; it is created on the first tap and only moved after
     * that.
     */
    Marker marker;
    /**
     * Names the slot being picked: 0 start, 1 via, 2 end. It chooses both the marker icon and the
     * store setter.
     */
    int pointType;
    private PopupWindow toastPopup;
    TextView messageText;
    ProgressBar progressBar;
    ImageView positionIcon;
    private GeoCoder geoCoder;
    PopupWindow completePopup;
    /**
     * Holds the description of the tapped point. onMapClick resets it to an empty string before
     * each geocode, and an empty value makes saveRoutePoint fall back to a fixed name.
     */
    String address;
    private OnGetGeoCoderResultListener geoCoderListener = new ReverseGeoCoderListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_choose);
        // The launching intent must carry extras; a missing point_type reads as 0, which is the
        // start slot.
        Bundle bundle = getIntent().getExtras();
        pointType = bundle.getInt("point_type");   // 0是起点 2是终点
        // initViews must run first because initMap uses mapView and baiduMap. The popups must
        // exist before any tap or click reaches onMapClick or onClick.
        initViews();
        initMap();
        initToastPopup();
        initCompletePopup();
	}

	private void initViews() {
		mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(mapClickListener);
		popLayout = (LinearLayout) findViewById(R.id.layout_pop);
		trafficCheckBox = (CheckBox) findViewById(R.id.cb_traffic);
		trafficCheckBox.setOnClickListener(this);
		findViewById(R.id.ib_back).setOnClickListener(this);
		findViewById(R.id.iv_mylocation).setOnClickListener(this);
		zoomInButton = (ImageView) findViewById(R.id.zoom_in);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (ImageView) findViewById(R.id.zoom_out);
		zoomOutButton.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Each popup that is still showing is dismissed before the activity window goes away, and
		// its reference is dropped.
		if (routePopup != null) {
			if (routePopup.isShowing()) {
				routePopup.dismiss();
			}
			routePopup = null;
		}
		if(completePopup != null){
			if (completePopup.isShowing()) {
				completePopup.dismiss();
			}
			completePopup = null;
		}
        if(toastPopup != null){
            if (toastPopup.isShowing()) {
                toastPopup.dismiss();
            }
            toastPopup = null;
        }
		// The geocoder and the map view are released before super.onDestroy.
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

    private void initMap() {
        mapView.showZoomControls(false);
        // Zoom level 14 is applied at once; the centering that follows is animated.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0F));   // 地图缩放
        LocationInfo location = CwbApplication.getLocationStore(getContext()).getQuaternary();
        // Centers on the stored current location, or on a fixed fallback coordinate when none is
        // known.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(location != null ? new LatLng(location.getLatitude(), location.getLongitude()) : new LatLng(28.690120, 115.868260));
        baiduMap.animateMapStatus(msu);   // 地图创建后开始定位我的位置
        CwbApplication.getInstance();
        RequestSession store = CwbApplication.getLocationStore(getContext());
        // Existing start and end points are drawn as plain overlays for context. They are not kept
        // in marker, so taps never move them.
        LocationInfo mStartLocation = store.getPrimary();
        if (mStartLocation != null) {
            BitmapDescriptor bitmap_start = BitmapDescriptorFactory.fromResource(R.drawable.bubble_start);
            LatLng startP = new LatLng(mStartLocation.getLatitude(), mStartLocation.getLongitude());
            MarkerOptions startOption = new MarkerOptions().position(startP).icon(bitmap_start);
            baiduMap.addOverlay(startOption);
        }
        LocationInfo mEndLocation = store.getSecondary();
        if (mEndLocation != null) {
            BitmapDescriptor bitmap_end = BitmapDescriptorFactory.fromResource(R.drawable.bubble_end);
            LatLng startP = new LatLng(mEndLocation.getLatitude(), mEndLocation.getLongitude());
            MarkerOptions startOption = new MarkerOptions().position(startP).icon(bitmap_end);
            baiduMap.addOverlay(startOption);
        }
        // The geocoder is created last. reverseGeocode depends on it, and its results go to
        // geoCoderListener.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.cb_traffic:
                baiduMap.setTrafficEnabled(((CheckBox)v).isChecked());
                break;
            case R.id.iv_mylocation:
                // Both popups are closed and popLayout is hidden, so the view returns to a plain
                // map.
                if(completePopup.isShowing()){
                    completePopup.dismiss();
                }
                if(toastPopup.isShowing()){
                    toastPopup.dismiss();
                }
                LocationInfo location = CwbApplication.getLocationStore(getContext()).getQuaternary();
                // With no stored location the camera stays where it is.
                if(location != null){
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                    baiduMap.animateMapStatus(msu);
                }
                popLayout.setVisibility(View.GONE);
                break;
            case R.id.zoom_in:
                zoomIn();
                break;
            case R.id.zoom_out:
                zoomOut();
                break;
            // btn_ok sits in completePopup and is wired to this handler in initCompletePopup.
            case R.id.btn_ok:
                // The point is saved before finish, so MapRouteActivity sees it when its onResume
                // rereads the store.
                saveRoutePoint();
                finish();
                break;
            default:
                break;
        }
	}

    private void zoomIn() {
        // Re-enables the zoom-out button if it is disabled, then animates one level closer.
        if (!zoomOutButton.isEnabled()) {
            zoomOutButton.setEnabled(true);
        }
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
        baiduMap.animateMapStatus(msu);
    }

    private void zoomOut() {
        // Mirrors zoomIn, with the roles of the two buttons swapped.
        if (!zoomInButton.isEnabled()) {
            zoomInButton.setEnabled(true);
        }
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomOut();
        baiduMap.animateMapStatus(msu);
    }

    private void initToastPopup(){
        View view = LayoutInflater.from(this).inflate(R.layout.popup_toast, null);
        // Full width and content height. The popup is not focusable, so taps outside it still
        // reach the map.
        toastPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        messageText = (TextView) view.findViewById(R.id.msg);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        positionIcon = (ImageView) view.findViewById(R.id.iv_pos);
    }

    private void initCompletePopup(){
        View view = LayoutInflater.from(this).inflate(R.layout.popup_complete, null);
        // Same shape as the toast popup, with a fade animation; its btn_ok click goes to onClick.
        completePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        completePopup.setAnimationStyle(R.style.AnimationFade);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    void reverseGeocode(LatLng location){
        // Shows the toast under the rlayout_title view only if it is not already visible, so
        // repeated taps reuse it.
        if(!toastPopup.isShowing()){
            toastPopup.showAsDropDown(findViewById(R.id.rlayout_title));
        }
        // Switches the toast to its loading state: the position icon is hidden, and the progress
        // text and spinner are shown.
        positionIcon.setVisibility(View.GONE);
        messageText.setText("正在获取地址描述...");
        progressBar.setVisibility(View.VISIBLE);
        // The request is asynchronous, and its result arrives in geoCoderListener.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    private void saveRoutePoint(){
        RequestSession store = CwbApplication.getLocationStore(getApplicationContext());
        LocationInfo location = new LocationInfo();
        // An empty address, as onMapClick sets it before geocoding, gives the fixed name "地图上的点".
        location.setName(address.equals("") ? "地图上的点" : address);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        // Example: pointType 1 stores the point as the via point through setTertiary. Values
        // outside 0 to 2 store nothing.
        switch (pointType) {
            case 0:
                store.setPrimary(location);
                break;
            case 1:
                store.setTertiary(location);
                break;
            case 2:
                store.setSecondary(location);
                break;
            default:
                break;
        }

    }
}

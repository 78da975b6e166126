/*
 * Shows nearby shops and their services on a Baidu map for the selected city. onCreateView builds
 * the views, map and location client, then starts ServiceLoadThread for shops and services and
 * asks OpenAreaCache for the city list. refreshMarkers joins shops with services of the current
 * serviceType into shopGroups and draws one marker per group plus the user's position;
 * showShopPopup opens a popup for a group chosen by its index. MyLocationListener caches each
 * location fix and redraws the markers, and the location client runs only between onResume and
 * onPause.
 */
package vip;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.CarWashPackageAdapter;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.model.City;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.views.MaxHeightListView;
import com.evderen.cwb.views.SwitchButton;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import app.image.CommonUtils;
import app.location.LocationInfo;
import android.annotation.NonNull;
import analytics.Analytics;
import data.OpenAreaCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近地图界面
 */
public class NearbyMapFragment extends TextFragment implements View.OnClickListener {

    private static final String SOURCE_FILE = "ContactFragment.java";
    private final static boolean DEBUG = false;

    private TextView titleView;

    /**
     * Static, so the selected city outlives this fragment instance; it is filled from the app
     * defaults only while still null.
     */
    static String cityCode = null;
    static String cityName = null;

    TextView cityNameView;
    ProgressBar loadingBar;

    TextView washCarTab;
    TextView curingTab;
    View sliderView;

    View selectedTab;

    private MapView mapView;
    private ImageView backLocView;

    BaiduMap baiduMap;
    private LocationClient locationClient;
    private MyLocationListener locationListener = new MyLocationListener();

    /**
     * refreshMarkers pairs these two lists by store id.
     */
    List<StoreInfo> shops = new ArrayList<>();
    List<SaleServiceInfo> services = new ArrayList<>();
    private final int initialTab = 1;

    /**
     * showShopPopup builds a popup only while this is null, so at most one shop popup is open.
     */
    PopupWindow popupWindow = null;

    /**
     * A group's index in this list is also its marker's zIndex, set in refreshMarkers.
     */
    List<ShopGroup> shopGroups = new ArrayList<>();
    ArrayList<City> cities;
    String[] cityNameArray;

    private Handler handler = new NearbyHandler(this);

    /**
     * Service type id that services must match to be shown; type 1 and type 2 each get their own
     * marker icon.
     */
    int serviceType = 1;

    // 切换服务按钮事件
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * True until the first location fix, which recenters the map once.
     */
    boolean followLocation = true;

    private SwitchButton.OnToggleListener switchListener = new SwitchToggleListener(this);

    // 城市名称点击事件
    private View.OnClickListener cityClickListener = new CityPickClickListener(this);

    private View.OnClickListener locateClickListener = new LocationClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_fragment, null, false);

        if (cityCode == null) {
            cityCode = CwbApplication.getInstance().getDefaultCityCode() + "";
            cityName = CwbApplication.getInstance().getDefaultCity();
        }

        initViews(rootView);

        if (CommonUtils.isNetworkAvailable(getActivity())) {
            fetchNearbyShops();
        } else {
            new SweetAlertDialog(getActivity()).setTitleText("亲~您的网络状况貌似不太好！").show();
        }

        // Runs whether or not the network is available.
        loadSaleServices();

        return rootView;
    }

    /**
     * An exception thrown while starting the cache load is only logged.
     */
    private void loadSaleServices() {

        try {
            OpenAreaCache.getInstance().load(new CityListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews(View parentView) {
        cityNameView = (TextView) parentView.findViewById(R.id.tv_cityname);
        cityNameView.setText(cityName.replaceAll("市", ""));
        cityNameView.setOnClickListener(cityClickListener);

        titleView = (TextView) parentView.findViewById(R.id.tvTitle);
        titleView.setText("附近");

        loadingBar = (ProgressBar) parentView.findViewById(R.id.pbLoading);

        washCarTab = (TextView) parentView.findViewById(R.id.tvWashCar);
        washCarTab.setOnClickListener(tabClickListener);

        curingTab = (TextView) parentView.findViewById(R.id.tvCuring);
        curingTab.setOnClickListener(tabClickListener);

        sliderView = parentView.findViewById(R.id.vSlider);
        handler.sendEmptyMessageDelayed(1, 580);

        selectedTab = washCarTab;

        backLocView = (ImageView) parentView.findViewById(R.id.ivBackLoc);
        backLocView.setOnClickListener(locateClickListener);

        mapView = (MapView) parentView.findViewById(R.id.BaiDuMapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption options = new LocationClientOption();
        options.setOpenGps(true);
        options.setCoorType("bd09ll");
        // Scan interval 1000 * 60 * 5 = 300000 ms, one fix every five minutes.
        options.setScanSpan(1000 * 60 * 5);
        locationClient.setLocOption(options);

        /* 默认地图定位服务中心 */
        LocationInfo currentLoc = CwbApplication.getLocationStore(getActivity()).getLocation();
        // Without a stored location the map centers on fixed coordinates until a fix arrives.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLoc != null ? new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude()) : new LatLng(28.69012, 115.86826));
        baiduMap.animateMapStatus(mapStatusUpdate);

        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

    }

    /**
     * Slides v horizontally from target1's screen x to target2's, both measured relative to v's
     * own x, over 200 ms, keeping the end position. Example: v at x=100, target1 at 100 and
     * target2 at 300 translate from 0 to 200. A null target counts as offset 0, i.e. v's current
     * spot.
     */
    final void animateSlide(View v, View target1, View target2) {
        int[] l = new int[2];
        v.getLocationOnScreen(l);

        int xFrom = 0, xTo = 0;
        if (target1 != null) {
            int[] l2 = new int[2];
            target1.getLocationOnScreen(l2);
            xFrom = l2[0] - l[0];
        }

        if (target2 != null) {

            int[] l3 = new int[2];

            target2.getLocationOnScreen(l3);
            xTo = l3[0] - l[0];
        }

        TranslateAnimation translateAnimation = new TranslateAnimation(
                xFrom, xTo, 0.0f, 0.0f
        );
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);

        v.startAnimation(translateAnimation);
    }

    protected void refreshMarkers() {
        // The groups are rebuilt under a lock on shopGroups; the markers are drawn afterwards,
        // outside the lock.
        synchronized (shopGroups) {

            shopGroups.clear();
            baiduMap.clear();
            // Every shop is checked against every service. Services with the same store id and the
            // current type take the shop's small picture as their image. A shop with no such
            // service gets no group and no marker.
            for (int i = 0; i < shops.size(); i++) {
                StoreInfo shop = shops.get(i);
                List<SaleServiceInfo> currentServices = new ArrayList<>();
                for (int j = 0; j < services.size(); j++) {
                    SaleServiceInfo service = services.get(j);
                    if (shop.getStoreId() == service.getStoreId()) {
                        if (service.getTypeId() == serviceType) {
                            service.setImageUrl(shop.getPicsSmall());
                            currentServices.add(service);
                        }
                    }
                }

                if (currentServices.size() > 0)
                    shopGroups.add(new ShopGroup(shop, currentServices));
            }
        }

        BitmapDescriptor bitmapDescriptor = null;
        // A serviceType other than 1 or 2 leaves the descriptor null.
        if (serviceType == 1)
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_mark);
        else if (serviceType == 2)
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_mark_green);

        for (int i = 0; i < shopGroups.size(); i++) {
            ShopGroup shopGroup = shopGroups.get(i);
            StoreInfo shop = shopGroup.shop;
            LatLng currentLatLng = new LatLng(shop.getLatitude(), shop.getLongitude());
            // zIndex i equals the group's position in shopGroups.
            MarkerOptions overlayOptions = new MarkerOptions().position(currentLatLng).icon(bitmapDescriptor).zIndex(i);
            baiduMap.addOverlay(overlayOptions);
        }

        BitmapDescriptor bitmapUser = BitmapDescriptorFactory.fromResource(R.drawable.icon_people);
        LocationInfo currentLoc = CwbApplication.getLocationStore(getActivity()).getLocation();
        if (currentLoc != null) {
            LatLng currentLatLng = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
            // Integer.MAX_VALUE puts the user marker above every shop marker and outside the
            // 0..n-1 range used by the groups.
            MarkerOptions overlayOptions = new MarkerOptions().position(currentLatLng).icon(bitmapUser).zIndex(Integer.MAX_VALUE);
            baiduMap.addOverlay(overlayOptions);
        }
    }

    final void fetchNearbyShops() {
        ServiceLoadThread serviceLoadThread = new ServiceLoadThread(this);
        serviceLoadThread.start();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Builds and shows the popup for the group at position, and only when no popup is already
     * open.
     */
    final void showShopPopup(int position) {

        if (popupWindow == null) {
            // An out-of-range position is logged and no popup opens.
            if (shops.size() <= position) {
                LogUtils.e("下标越界，商户不存在。");
                return;
            }

            StoreInfo currentShop = shopGroups.get(position).shop;

            final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_wash_map, null);
            // Full screen width with height fitted to the content; setting a background drawable
            // lets outside touches dismiss the popup.
            popupWindow = new PopupWindow(popupView, getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            ((TextView) popupView.findViewById(R.id.tvName)).setText(currentShop.getName());
            ((TextView) popupView.findViewById(R.id.tvAddress)).setText(currentShop.getAddress());

            TextView tvDistance = (TextView) popupView.findViewById(R.id.tvDistance);
            tvDistance.setText(currentShop.getDistanceText(getActivity()));

            // 套餐列表
            MaxHeightListView lvList = (MaxHeightListView) popupView.findViewById(R.id.listView1);
            lvList.setMaxHeight(toPixels(230.0F));
            CarWashPackageAdapter serviceAdapter = new CarWashPackageAdapter(getActivity(), shopGroups.get(position).services);
            lvList.setAdapter(serviceAdapter);
            // The same position is handed on so item clicks resolve to this group.
            lvList.setOnItemClickListener(new ServiceItemClickListener(this, position));

            TextView tvViewLine = (TextView) popupView.findViewById(R.id.tvViewLine);
            tvViewLine.setOnClickListener(new ShowRouteClickListener(this, currentShop));

            View anchorView = getActivity().findViewById(R.id.indicator);

            // 计算PopupWindow的高度和宽度大小
            popupView.measure(0, 0);

            int popupWidth = popupView.getMeasuredWidth();
            int popupHeight = popupView.getMeasuredHeight();

            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // Centers the popup horizontally on the anchor and puts its bottom at the anchor's
            // top. Example: anchor at x=0 and 1080 wide with a 1080-wide popup gives x=0; anchor
            // top at y=1700 with a 600-high popup gives y=1100.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView's lifecycle calls are forwarded from the fragment's.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        Analytics.onPageEnd("ContactFragment");
        super.onPause();

        // Location updates stop while paused; onResume starts them again.
        locationClient.stop();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        Analytics.onPageStart("ContactFragment");
        super.onResume();

        locationClient.start();
    }

    // ChoiceClickListener
    class ChoiceClickListener implements DialogInterface.OnClickListener {
        private int selectedIndex = 0;

        public ChoiceClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

    }

    /**
     * One shop together with its services of the current serviceType.
     */
    class ShopGroup {
        public StoreInfo shop;

        List<SaleServiceInfo> services;

        public ShopGroup(StoreInfo shop, List<SaleServiceInfo> services) {
            this.shop = shop;
            this.services = services;
        }
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) return;

            // The direction is fixed at 100; only accuracy and position come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            // Only the first fix recenters the map, so later fixes move the location dot without
            // undoing the user's panning.
            if (followLocation) {
                followLocation = false;

                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                baiduMap.animateMapStatus(mapStatusUpdate);
            }

            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setName("我的位置");
            locationInfo.setLongitude(location.getLongitude());
            locationInfo.setLatitude(location.getLatitude());

            // 将定位结果缓存
            CwbApplication.getLocationStore(getActivity()).setQuaternary(locationInfo);

            // 将当前所在城市缓存
            CwbApplication.getLocationStore(getActivity()).setLabel(location.getCity());

            // Redraws all markers; the user marker is built from the location store.
            refreshMarkers();

            LogUtils.i("定位成功：[" + location.getLatitude() + "," + location.getLongitude() + "]，城市：" + location.getCity() + "[" + location.getCityCode() + "]，地址：" + location.getAddrStr());

        }

        public void handleLocation(BDLocation location) {
        }
    }
}

/*
 * Route planning screen whose start, via and end fields mirror the primary, tertiary and secondary
 * slots of the location store from CwbApplication. The quaternary slot of that store holds the
 * current location. Each direction button records which slot to fill and opens RouteOptionsDialog,
 * where the user either takes the current location or opens MapChooseActivity. The chosen point
 * comes back through the store, and onResume redraws the fields from it. The route button launches
 * the navigator when both start and end are set, and onDestroy empties the three route slots.
 */
package com.evderen.cwb.map.route;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.widget.pullToRefreshListView.PullToRefreshListView;

import analytics.Analytics;
import app.location.LocationInfo;
import app.location.RequestSession;

public class MapRouteActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Holds the progress dialog field.
	 */
	private ProgressDialog progressDialog;

	private ImageView carIcon, busIcon, footIcon;
	private EditText accessEdit;
	EditText startEdit, endEdit;
	private TextView poiTitleText;
	private LinearLayout inputDeleteLayout;
	private ImageButton addPoiButton;
	private ImageView flexIcon;
	Button routeButton;
	private LinearLayout preferencesLayout, favoriteSettingsLayout;
    private PullToRefreshListView poiRefreshList;
    private ListView poiListView;

	private CheckBox avoidCrowdedCheck, avoidHighSpeedsCheck, avoidChargeCheck;
	private TextView avoidCrowdedText, avoidHighSpeedsText, avoidChargeText;
	
	private RouteOptionsDialog routeOptionsDialog;
	private PoiSearchDialog poiSearchDialog;

    private boolean favoriteCollapsed = true;        // 偏好设置展开与收起状态
    private int pendingState = 0;
    /**
     * The slot being filled from the open RouteOptionsDialog, one of the TARGET_ constants. It is
     * passed to MapChooseActivity as point_type, whose values match: 0 start, 1 via, 2 end.
     */
    private int pickTarget;
	private static final int TARGET_START = 0;
	private static final int TARGET_VIA   = 1;
	private static final int TARGET_END   = 2;
	private int travelMode = 0;           // 0 汽车  1 公交  2步行 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
		// Both dialogs are created before initRouteViews and initPoiViews, because those methods
		// look up views inside them.
		routeOptionsDialog = new RouteOptionsDialog(getContext());
		poiSearchDialog = new PoiSearchDialog(getContext());
        initRouteViews();
        initPoiViews();
		// Watchers are added only after initRouteViews has found the three edit fields.
		addInputWatchers();
	}


    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("MapRouteActivity");
        Analytics.onPause(MapRouteActivity.this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a point picked in MapChooseActivity shows up when the user
        // comes back. It runs before super.onResume.
        refreshEndpoints();
        Analytics.onPageStart("MapRouteActivity");
        Analytics.onResume(MapRouteActivity.this);
        super.onResume();
    }
	
	private void refreshEndpoints() {
		RequestSession store = CwbApplication.getLocationStore(getContext());
        // Example: with no start stored, the field shows "我的位置" and the start slot is filled from
        // the current location, which may itself be null.
        if(store.getPrimary() != null){
            startEdit.setText(store.getPrimary().getName());
            startEdit.setTextColor(Color.BLUE);
        }else{
        	RequestSession requestSession = store;
            startEdit.setText("我的位置");
            startEdit.setTextColor(Color.BLUE);
            // 将起点设置为我的当前位置
            requestSession.setPrimary(requestSession.getQuaternary());
        }
        if(store.getSecondary() != null){
            endEdit.setText(store.getSecondary().getName());
            endEdit.setTextColor(Color.BLUE);
        }else{
            // With no end stored, the field is emptied.
            endEdit.setText("");
        }
	}
	
	private void addInputWatchers() {
		startEdit.addTextChangedListener(new StartAddressWatcher(this));
		accessEdit.addTextChangedListener(new NoOpTextWatcher(this));
		endEdit.addTextChangedListener(new EndAddressWatcher(this));
	}


	private void initRouteViews() {

        startEdit = (EditText) findViewById(R.id.et_start);
        accessEdit = (EditText) findViewById(R.id.et_access);
        endEdit = (EditText) findViewById(R.id.et_end);

        routeButton = (Button) findViewById(R.id.btn_route);
        routeButton.setOnClickListener(this);

		preferencesLayout = (LinearLayout) findViewById(R.id.layout_preferences);
		favoriteSettingsLayout = (LinearLayout) findViewById(R.id.layout_favorite_settings);
		inputDeleteLayout = (LinearLayout) findViewById(R.id.layout_input_delete);

		carIcon = (ImageView) findViewById(R.id.iv_route_car);
		busIcon = (ImageView) findViewById(R.id.iv_route_bus);
		footIcon = (ImageView) findViewById(R.id.iv_route_foot);
		flexIcon = (ImageView) findViewById(R.id.iv_flex);
        carIcon.setOnClickListener(this);
		busIcon.setOnClickListener(this);
		footIcon.setOnClickListener(this);

		addPoiButton = (ImageButton) findViewById(R.id.ib_addpoi);
		addPoiButton.setOnClickListener(this);
        
        findViewById(R.id.ib_input_change).setOnClickListener(this);
        findViewById(R.id.ib_input_delete).setOnClickListener(this);
        findViewById(R.id.ib_start_direction).setOnClickListener(this);
        findViewById(R.id.ib_access_direction).setOnClickListener(this);
        findViewById(R.id.ib_end_direction).setOnClickListener(this);
		findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.layout_favorite).setOnClickListener(this);
        
        // Clicks inside RouteOptionsDialog, and the cancel button of PoiSearchDialog, are routed
        // to this activity's onClick as well.
        routeOptionsDialog.findViewById(R.id.btn_cancle).setOnClickListener(this);
        routeOptionsDialog.findViewById(R.id.iv_my_location).setOnClickListener(this);
        routeOptionsDialog.findViewById(R.id.iv_map_location).setOnClickListener(this);
        
        findViewById(R.id.layout_avoid_crowded).setOnClickListener(this);
        findViewById(R.id.layout_avoid_high_speeds).setOnClickListener(this);
        findViewById(R.id.layout_avoid_charge).setOnClickListener(this);

        avoidCrowdedCheck = (CheckBox) findViewById(R.id.cb_avoid_crowded);
        avoidHighSpeedsCheck = (CheckBox) findViewById(R.id.cb_avoid_high_speeds);
        avoidChargeCheck = (CheckBox) findViewById(R.id.cb_avoid_charge);

        avoidCrowdedText = (TextView) findViewById(R.id.tv_avoid_crowded);
        avoidHighSpeedsText = (TextView) findViewById(R.id.tv_avoid_high_speeds);
        avoidChargeText = (TextView) findViewById(R.id.tv_avoid_charge);

    }

	private void initPoiViews() {
		poiTitleText = (TextView) poiSearchDialog.findViewById(R.id.tv_title);
		poiRefreshList = (PullToRefreshListView) poiSearchDialog.findViewById(R.id.pullrefresh);
        poiListView = (ListView) poiRefreshList.getRefreshableView();
		poiSearchDialog.findViewById(R.id.btn_poi_cancle).setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_route_car:
            	// The three mode buttons share one pattern. Each highlights the chosen icon, dims
            	// the other two, hides the favorite settings and the via row, hides the add-via
            	// button and records travelMode.
            	carIcon.setImageResource(R.drawable.car_directions_choose);
            	busIcon.setImageResource(R.drawable.bus_directions_choose_dis);
            	footIcon.setImageResource(R.drawable.foot_directions_choose_dis);
                favoriteSettingsLayout.setVisibility(View.GONE);
                inputDeleteLayout.setVisibility(View.GONE);
                addPoiButton.setVisibility(View.INVISIBLE);
            	travelMode = 0;
                break;
			case R.id.iv_route_bus:
				carIcon.setImageResource(R.drawable.car_directions_choose_dis);
				busIcon.setImageResource(R.drawable.bus_directions_choose);
				footIcon.setImageResource(R.drawable.foot_directions_choose_dis);
                favoriteSettingsLayout.setVisibility(View.GONE);
                inputDeleteLayout.setVisibility(View.GONE);
                addPoiButton.setVisibility(View.INVISIBLE);
				travelMode = 1;
				break;
			case R.id.iv_route_foot:
				carIcon.setImageResource(R.drawable.car_directions_choose_dis);
				busIcon.setImageResource(R.drawable.bus_directions_choose_dis);
				footIcon.setImageResource(R.drawable.foot_directions_choose);
                favoriteSettingsLayout.setVisibility(View.GONE);
                inputDeleteLayout.setVisibility(View.GONE);
                addPoiButton.setVisibility(View.INVISIBLE);
				travelMode = 2;
				break;
            // The navigator launches only when both start and end are stored; otherwise nothing
            // happens beyond the event below. Points are passed longitude first, in the BD09_MC
            // coordinate type.
            case R.id.btn_route:
                RequestSession store = CwbApplication.getLocationStore(getContext());
                LocationInfo pStart = store.getPrimary();
                LocationInfo pEnd = store.getSecondary();
                if(pStart != null && pEnd != null){
                    BNaviPoint startPoint = new BNaviPoint(pStart.getLongitude(), pStart.getLatitude(), pStart.getName(), BNaviPoint.CoordinateType.BD09_MC);
                    BNaviPoint endPoint = new BNaviPoint(pEnd.getLongitude(), pEnd.getLatitude(), pEnd.getName(), BNaviPoint.CoordinateType.BD09_MC);
                    BaiduNaviManager.getInstance().launchNavigator(this, startPoint, endPoint, 2, true, 1, new NavigationJumpListener(this));
                }
                // Logged whether or not navigation was launched.
                Analytics.onEvent(getContext(), "QieDaoHang_SouSuo");
                break;
			case R.id.ib_input_change:
				// The store is swapped first, then the fields are redrawn from it.
				swapEndpoints();
				refreshEndpoints();
				break;
			case R.id.ib_start_direction:
                pickTarget = TARGET_START;
				routeOptionsDialog.show();
				break;
            // Hiding the via row brings back the add button; the stored via point is left as it
            // is.
            case R.id.ib_input_delete:
                inputDeleteLayout.setVisibility(View.GONE);
                addPoiButton.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_access_direction:
                pickTarget = TARGET_VIA;
                routeOptionsDialog.show();
                break;
			case R.id.ib_addpoi:
                inputDeleteLayout.setVisibility(View.VISIBLE);
                addPoiButton.setVisibility(View.INVISIBLE);
				break;
			case R.id.ib_end_direction:
                pickTarget = TARGET_END;
				routeOptionsDialog.show();
				break;
            case R.id.layout_favorite:
                // favoriteCollapsed tracks the preferences panel, so each click flips both the
                // panel and the arrow icon.
                if (favoriteCollapsed) {
                    preferencesLayout.setVisibility(View.VISIBLE);
                    flexIcon.setImageResource(R.drawable.favorite_up);
                    favoriteCollapsed = false;
                } else {
                    preferencesLayout.setVisibility(View.GONE);
                    flexIcon.setImageResource(R.drawable.favorite_down);
                    favoriteCollapsed = true;
                }
                break;
            case R.id.layout_avoid_crowded:
                // The whole row toggles its checkbox. The label takes the checked color when
                // checked and the same color the empty-field prompts use when unchecked.
                if (!avoidCrowdedCheck.isChecked()) {
                    avoidCrowdedCheck.setChecked(true);
                    avoidCrowdedText.setTextColor(Color.parseColor("#ff1e90ff"));
                } else {
                    avoidCrowdedCheck.setChecked(false);
                    avoidCrowdedText.setTextColor(Color.parseColor("#ff44454d"));
                }
                break;
            case R.id.layout_avoid_high_speeds:
                // Same toggle as the crowded row.
                if (!avoidHighSpeedsCheck.isChecked()) {
                    avoidHighSpeedsCheck.setChecked(true);
                    avoidHighSpeedsText.setTextColor(Color.parseColor("#ff1e90ff"));
                } else {
                    avoidHighSpeedsCheck.setChecked(false);
                    avoidHighSpeedsText.setTextColor(Color.parseColor("#ff44454d"));
                }
                break;
            case R.id.layout_avoid_charge:
                // Same toggle as the crowded row.
                if (!avoidChargeCheck.isChecked()) {
                    avoidChargeCheck.setChecked(true);
                    avoidChargeText.setTextColor(Color.parseColor("#ff1e90ff"));
                } else {
                    avoidChargeCheck.setChecked(false);
                    avoidChargeText.setTextColor(Color.parseColor("#ff44454d"));
                }
                break;
			case R.id.btn_cancle:
				routeOptionsDialog.dismiss();
				pendingState = 0;
                break;
            case R.id.iv_my_location:
                routeOptionsDialog.dismiss();
                // After the dialog closes, the pending slot takes the current location.
                resetLocationInputs();
                break;
            case R.id.iv_map_location:
                routeOptionsDialog.dismiss();
                Bundle bundle = new Bundle();
                // The pick target travels as point_type, so MapChooseActivity knows which slot to
                // write.
                bundle.putInt("point_type", pickTarget);
                Intent intent = null;
                intent = new Intent(MapRouteActivity.this, MapChooseActivity.class).putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_poi_cancle:
                poiSearchDialog.dismiss();
                break;
		}
	}

	/**
	 * Puts the current location into the slot named by pickTarget and keeps "我的位置" in one field
	 * only: any other field showing it is reset and its slot cleared. Example: with the start
	 * field showing "我的位置", choosing it for the end sets the end slot from the quaternary slot,
	 * empties the start field and nulls the start slot. The check compares field text, not stored
	 * points.
	 */
	private void resetLocationInputs() {
        RequestSession store = CwbApplication.getLocationStore(getContext());
        if(pickTarget == TARGET_START){
            startEdit.setText("我的位置");
            startEdit.setTextColor(Color.BLUE);
            RequestSession requestSession = store;
            requestSession.setPrimary(requestSession.getQuaternary());
            if(endEdit.getText().toString().equals("我的位置")){
                endEdit.setText("设置终点");
                endEdit.setTextColor(Color.parseColor("#ff44454d"));
                store.setSecondary((LocationInfo) null);
            }
            if(accessEdit.getText().toString().equals("我的位置")){
                accessEdit.setText("设置途经点");
                accessEdit.setTextColor(Color.parseColor("#ff44454d"));
                store.setTertiary((LocationInfo) null);
            }
        }else if(pickTarget == TARGET_END){
            endEdit.setText("我的位置");
            endEdit.setTextColor(Color.BLUE);
            RequestSession requestSession = store;
            requestSession.setSecondary(requestSession.getQuaternary());
            if(startEdit.getText().toString().equals("我的位置")){
                // In this branch the start field is set empty, not to a prompt text.
                startEdit.setText("");
                startEdit.setTextColor(Color.parseColor("#ff44454d"));
                store.setPrimary((LocationInfo) null);
            }
            if(accessEdit.getText().toString().equals("我的位置")){
                accessEdit.setText("设置途经点");
                accessEdit.setTextColor(Color.parseColor("#ff44454d"));
                store.setTertiary((LocationInfo) null);
            }
        }else if(pickTarget == TARGET_VIA){
            accessEdit.setText("我的位置");
            accessEdit.setTextColor(Color.BLUE);
            RequestSession requestSession = store;
            requestSession.setTertiary(requestSession.getQuaternary());
            if(startEdit.getText().toString().equals("我的位置")){
                startEdit.setText("设置起点");
                startEdit.setTextColor(Color.parseColor("#ff44454d"));
                store.setPrimary((LocationInfo) null);
            }
            if(endEdit.getText().toString().equals("我的位置")){
                endEdit.setText("设置终点");
                endEdit.setTextColor(Color.parseColor("#ff44454d"));
                store.setSecondary((LocationInfo) null);
            }
        }
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("point_type", pickTarget);
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onDestroy() {
		// The route slots are cleared, so the next route screen starts empty and refreshEndpoints
		// falls back to the current location. The quaternary slot is left untouched.
		RequestSession store = CwbApplication.getLocationStore(getApplicationContext());
		store.setPrimary((LocationInfo) null);
        store.setSecondary((LocationInfo) null);
        store.setTertiary((LocationInfo) null);
		super.onDestroy();
	}

    /**
     * 交换起点和终点
     */
    private void swapEndpoints() {
    	// Swaps the start and end slots by holding the old start in a local. Example: start A and
    	// end B become start B and end A, while start A with no end becomes no start and end A.
    	// The caller then runs refreshEndpoints, which refills an empty start from the current
    	// location.
    	RequestSession store = CwbApplication.getLocationStore(getApplicationContext());
        LocationInfo startPoint = null;
        if(store.getPrimary() != null){
            startPoint = new LocationInfo();
            startPoint = store.getPrimary();
        }
        if(store.getSecondary() != null){
            store.setPrimary(store.getSecondary());
        }else{
            store.setPrimary((LocationInfo)null);
        }
        if(startPoint != null){
            store.setSecondary(startPoint);
        }else{
            store.setSecondary((LocationInfo) null);
        }
    }
    
}

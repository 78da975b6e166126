/*
 * Builds the annual-inspection home screen. onCreate starts an asynchronous service-status query,
 * binds the views, then asks for stations, cities and the instructions config. Stations arrive
 * through StationsCallback, which stores the full list in stations and calls filterStations, so
 * the adapter shows only stations in one area. The city dialog reads cityNames when it is first
 * built, and the platform then reuses that dialog, so cityNames must be filled before the
 * select-city button is first pressed. Instructions come from the cached config when present,
 * otherwise from a server request.
 */
package com.evderen.cwb.carchecknew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import analytics.Analytics;
import cache.CacheManager;
import com.baidu.navisdk.util.common.StringUtils;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.CarcheckStation;
import com.evderen.cwb.model.City;
import com.evderen.cwb.model.RequestParams;
import data.CarcheckStationLoader;
import data.OpenAreaCache;
import imageloader.ImageLoader;
import app.image.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CarcheckMainActivity extends BaseActivity implements View.OnClickListener {
	private Boolean									isLoaded	= false;
	private LinearLayout							backLayout, moreLayout;
	private TextView								titleView;
	private Button									selectCityButton;

	// 年检站列表
	private ListView								stationList;
	/**
	 * Full station list as delivered by the loader; it is never bound to the list view directly,
	 * because filterStations copies the matching subset into stationAdapter.stations.
	 */
	ArrayList<CarcheckStation>						stations;
	/**
	 * Package-visible so filterStations and the callbacks in this package can refill its list.
	 */
	StationAdapter									stationAdapter;

	// 年检须知
	private TextView								instructionsView;

	TextView										cityView;
	private ViewGroup								orderButton;

	private TextView								hiddenTitle, callPhoneView;

    // 城市列表
    String[] cityNames;
    ArrayList<City> cities;

	/* 对话框 */
	private final int								dialogId	= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up views, and initViews must run before
		// loadStations, because StationsCallback calls filterStations, which dereferences
		// stationAdapter.
		setContentView(R.layout.activity_carcheck_main);

        // 检查服务是否开启
        checkServiceOpen();

		// 初始化组件
		initViews();

		// 加载年检站列表
		loadStations();

		// 加载城市列表
		loadCities();

		// 加载年检须知
		loadInstructions();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("CarcheckMainActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Uses the same page name as onPause, so each visit is recorded as one start and one end.
		Analytics.onPageStart("CarcheckMainActivity");
		Analytics.onResume(this);
	}

	private void loadStations() {
		// The result goes to StationsCallback rather than a return value, so the list stays empty
		// until the loader answers.
		CarcheckStationLoader.getInstance(getContext()).load(new StationsCallback(this));
	}

    private void loadInstructions() {
        // A cached config is shown at once and no request is sent; only a cache miss goes to the
        // server.
        JSONObject config = CacheManager.get(CwbApplication.getInstance()).getJsonObject("QUERY_CARCHECK_CONFIG");
        if (config != null) {
            showInstructions(config);
        } else {
            LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
            HashMap<String, String> parameter = new HashMap<String, String>();
            // The customer_id literal is sent exactly as written; the method name in RequestParams
            // selects the instructions query.
            parameter.put("customer_id", "1024");
            RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carCheck.instructions", parameter);
            Request req = new Request("http://api.service.example:11000/api", params).addUrlSuffix("/api.action");

            // The handler gets this activity, and showInstructions is package-private so classes
            // in this package can call it.
            HttpAsyncExecutor.newInstance(client).execute(req, new CarcheckConfigResponseHandler(this));
        }
    }

    /**
     * Expects the keys "tel" and "instructions". If "tel" is missing, the JSON exception is caught
     * before either view changes; if only "instructions" is missing, the phone line is already set
     * when the exception is swallowed.
     */
    void showInstructions(JSONObject config) {
        try {
            callPhoneView.setText("拨打" + config.getString("tel") + " 电话进行咨询");
            instructionsView.setText(Html.fromHtml(config.getString("instructions")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget status query; onCreate does not wait for it before loading stations and
     * cities.
     */
    private void checkServiceOpen() {
        // 查询车辆年检服务状态
        LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("customer_id", "1024");
        RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carCheck.isOpen", parameter);
        Request req = new Request("http://api.service.example:11000/api", params).addUrlSuffix("/api.action");

        HttpAsyncExecutor.newInstance(client).execute(req, new CarcheckStatusResponseHandler(this));
    }

	private void initViews() {
		/* 头部组件 */
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		// backClickListener comes from BaseActivity.
		backLayout.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("车辆年检");
		moreLayout = (LinearLayout) findViewById(R.id.llMore);

		selectCityButton = (Button) findViewById(R.id.btn_select_city);
		selectCityButton.setOnClickListener(this);

		// 绑定年检站列表视图
		stationList = (ListView) findViewById(R.id.lv_station_list);
		stationAdapter = new StationAdapter();
		stationList.setAdapter(stationAdapter);
		// The item listener gets this activity, so it can read the adapter's filtered list.
		stationList.setOnItemClickListener(new StationItemClickListener(this));

		instructionsView = (TextView) findViewById(R.id.tv_njxz);
		callPhoneView = (TextView) findViewById(R.id.tv_callPhone);
		cityView = (TextView) findViewById(R.id.tv_city);

		orderButton = (ViewGroup) findViewById(R.id.btn_open_order);
		orderButton.setOnClickListener(new OpenOrderListListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_city:
			// The first call makes the platform invoke onCreateDialog; later calls reshow that
			// same dialog, keeping the city names it was built with.
			showDialog(dialogId);
			break;

		default:
			break;

		}
	}

	/**
	 * Records the last tapped row. Its default of 0 matches the initially checked item, so
	 * confirming without tapping means the first city. CityConfirmListener receives this object to
	 * read getSelectedIndex.
	 */
	class CitySelectListener implements DialogInterface.OnClickListener {
		private int	selectedIndex	= 0;

		private CitySelectListener() {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the index of the tapped row in cityNames.
			selectedIndex = which;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}
	}

	private void loadCities() {
		try {

			// Any exception from the cache is swallowed here, and cityNames is then left as it
			// was.
			OpenAreaCache.getInstance().load(new CityListCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids fall through and return null.
		Dialog dialog = null;
		switch (id) {
		case dialogId:
			// 创建一个AlertDialog.Builder
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// 设置Title的内容
			builder.setTitle("请选择年检站所在的城市");

			CitySelectListener listener = new CitySelectListener();

			// Checked item 0 must stay in step with selectedIndex's starting value in
			// CitySelectListener.
			builder.setSingleChoiceItems(cityNames, 0, listener);

			// 设置确定按钮
			builder.setPositiveButton("确定", new CityConfirmListener(this, listener));

			dialog = builder.create();
			break;

		default:
			break;
		}
		return dialog;
	}

	// 根据城市ID，筛选年检站
	void filterStations(String areaId) {
		// With a null or empty full list, the adapter is left untouched and keeps whatever it
		// showed before.
		if (stations != null && stations.size() > 0) {
			// The adapter's list is reused and cleared rather than replaced, so the adapter keeps
			// the same list object.
			if (stationAdapter.stations != null) {
				stationAdapter.stations.clear();
			} else {
				stationAdapter.stations = new ArrayList<CarcheckStation>();
			}
			for (int i = 0; i < stations.size(); i++) {
				// Keeps stations in input order. For example, area ids A, B, A filtered by A give
				// two rows, the first and the third.
				if (stations.get(i).getAreaId().equals(areaId)) {
					stationAdapter.stations.add(stations.get(i));
				}
			}
			// Without this call the list view would keep its old row count after the adapter's
			// list was changed.
			stationAdapter.notifyDataSetChanged();
		}
	}

	class StationAdapter extends BaseAdapter {
		private ImageLoader						imageLoader	= ImageLoader.getInstance(CarcheckMainActivity.this);
		/**
		 * Starts empty, so getCount returns 0 until filterStations fills it.
		 */
		public ArrayList<CarcheckStation>	stations	= new ArrayList<CarcheckStation>();

		private StationAdapter() {
		}

		@Override
		public int getCount() {
			return stations.size();
		}

		@Override
		public Object getItem(int position) {
			return stations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, so every view in the row must be set below.
			if (convertView == null) {
				convertView = LayoutInflater.from(CarcheckMainActivity.this).inflate(R.layout.item_carcheck_checkstation, parent, false);
			}

			CarcheckStation station = (CarcheckStation) getItem(position);

			// 检测站图片
			ImageView logoView = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_station_logo);
			if (StringUtils.isNotEmpty(station.getPics())) {
				// pics is comma-separated and only the first entry is shown. For example,
				// "a.jpg,b.jpg" loads a.jpg under the base URL.
				String[] pics = station.getPics().split(",");
				imageLoader.display(logoView, "http://api.service.example:11000//" + pics[0]);
			} else {
				// The default image is also needed because a recycled row may still hold another
				// station's picture.
				logoView.setImageResource(R.drawable.icon_carcheck_defualt);
			}

			// 检测站名称
			TextView nameView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_station_name);
			nameView.setText(station.getName());

			// 检测站地址
			TextView addressView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_station_address);
			addressView.setText(station.getAddress());

			return convertView;
		}
	}

}

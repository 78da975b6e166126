/*
 * Sets up process-wide state when the Android app starts, and exposes it through static getters.
 * onCreate starts analytics and crash handling. It then configures a Baidu location client whose
 * first fix stores the position and asks for that address's weather. After that it starts
 * background loads for areas, weather, ads and a customer upload, each only when a network is
 * available. Shared data sits in static fields: area lists filled by parseAreas, user and licence
 * rows cached from a content provider, one database and one location store. Getters for missing
 * data start a new load and return whatever is held now.
 */
package com.evderen.cwb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import app.image.CommonUtils;
import app.location.LocationInfo;
import app.location.RequestSession;

import analytics.Analytics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.evderen.cwb.home.illegal.DriverLicense;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.litesuits.orm.LiteOrm;
import com.evderen.cwb.litesuits.orm.db.DataBase;
import com.evderen.cwb.model.AdInfo;
import com.evderen.cwb.model.AreaInfo;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.model.Weather;
import com.evderen.cwb.provider.CwbProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CwbApplication extends Application {
	private static final boolean DEBUG = false;
	/**
	 * Set in onCreate; getInstance, and the static helpers that call it, return null before then.
	 */
	private static CwbApplication instance = null;
	static Weather weather;
	/**
	 * City-level entries filled by parseAreas, in the order they appear in the JSON.
	 */
	static List<AreaInfo> openCities = new ArrayList<>();
	/**
	 * Maps a city name to its district entries; parseAreas gives every city it adds a list, which
	 * may stay empty.
	 */
	private static Map<String, List<AreaInfo>> areasByCity = new HashMap<>();
	static int points = 0;
	/**
	 * Weather text to drawable id, filled by initWeatherIcons during onCreate; getWeatherIcon
	 * reads it without a null check, so it relies on onCreate having run.
	 */
	private static Map<String, Integer> weatherIconMap;
	private static RequestSession locationStore;
	private static DriverLicense driverLicense;
	private static UserInfo userInfo;
	static DataBase database;
	private LocationClient locationClient;
	String defaultCity = "南昌市"; //默认城市
	int defaultCityCode = 360100;  //默认城市区域码
	List<AdInfo> adList = new ArrayList<AdInfo>();
	AdInfo adInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else so that uploadCustomer, which reaches the app through
		// getInstance, finds it.
		instance = this;
		Analytics.setDebug(DEBUG);
		CrashHandler.getInstance().init(this);
		Analytics.init(this);

		SDKInitializer.initialize(this); // 初始化百度地图SDK

		locationClient = new LocationClient(getAppContext()); // 声明LocationClient类
		// The listener and options are attached before start so that the first request already
		// uses them.
		locationClient.registerLocationListener(new LocationReceiver());
		initLocation();

		locationClient.start();

		initWeatherIcons();

		loadAreas();

		startInitTask();

		uploadCustomer();

		startWeatherSync();

		loadWeather();

		loadAds();

		registerActivityLifecycleCallbacks(new ActivityReleaser());
	}

	public static CwbApplication getInstance() {
		return instance;
	}

	/**
	 * 实现实时定位（单次定位）
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式：高精度
		option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
		// 1000*60*5 is 300000 ms. LocationReceiver stops the client after the first fix it handles
		// without an exception, so repeats only follow when handling throws.
		option.setScanSpan(1000*60*5); // 设置发起定位请求的间隔（5分钟）
		option.setIsNeedAddress(true); // 需要地址信息
		locationClient.setLocOption(option);
	}

	/**
	 * 监听位置变化
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.setName("我的位置");
				locationInfo.setLongitude(location.getLongitude());
				locationInfo.setLatitude(location.getLatitude());
				// Both calls go through getLocationStore, which creates the shared store on first
				// use.
				getLocationStore(getAppContext()).setQuaternary(locationInfo);
				getLocationStore(getAppContext()).setLabel(location.getCity());

				// The full address string is passed on; fetchCityWeather does nothing for a null
				// address.
				fetchCityWeather(location.getAddrStr());

				// Stopping comes after the log and inside the try, so an exception anywhere above
				// leaves the client running on its interval.
				LogUtils.i("定位成功：[" + location.getLatitude() + ","
						+ location.getLongitude() + "]，城市：" + location.getCity()
						+ "[" + location.getCityCode() + "]，地址："
						+ location.getAddrStr());
				//定位成功后马上停止定位服务
				locationClient.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取天气预报
	 */
	public void fetchCityWeather(String addr) {
		if (addr != null) {
			new CityCodeThread(CwbApplication.this, addr).start();
		}
	}
	
	/**
	 * 获取默认城市
	 */
	public String getDefaultCity() {
		return defaultCity;
	}
	
	/**
	 * 获取默认城市区域码
	 */
	public int getDefaultCityCode() {
		return defaultCityCode;
	}

	private Application getAppContext() {
		return this;
	}

	private void initWeatherIcons() {
		weatherIconMap = new HashMap<>();
		weatherIconMap.put("暴雪", R.drawable.biz_plugin_weather_baoxue);
		weatherIconMap.put("暴雨", R.drawable.biz_plugin_weather_dayu);
		weatherIconMap.put("大暴雨", R.drawable.biz_plugin_weather_dayu);
		weatherIconMap.put("大雪", R.drawable.biz_plugin_weather_daxue);
		weatherIconMap.put("大雨", R.drawable.biz_plugin_weather_dayu);
		weatherIconMap.put("多云", R.drawable.biz_plugin_weather_duoyun);
		weatherIconMap.put("雷阵雨", R.drawable.biz_plugin_weather_leizhenyu);
		weatherIconMap.put("雷阵雨冰雹", R.drawable.biz_plugin_weather_leizhenyu);
		weatherIconMap.put("晴", R.drawable.biz_plugin_weather_qing);
		weatherIconMap.put("沙尘暴", R.drawable.biz_plugin_weather_shachenbao);
		weatherIconMap.put("特大暴雨", R.drawable.biz_plugin_weather_dayu);
		weatherIconMap.put("雾", R.drawable.biz_plugin_weather_wu);
		weatherIconMap.put("小雪", R.drawable.biz_plugin_weather_xiaoxue);
		weatherIconMap.put("小雨", R.drawable.biz_plugin_weather_xiaoyu);
		weatherIconMap.put("阴", R.drawable.biz_plugin_weather_yin);
		weatherIconMap.put("雨夹雪", R.drawable.biz_plugin_weather_daxue);
		weatherIconMap.put("阵雪", R.drawable.biz_plugin_weather_daxue);
		weatherIconMap.put("阵雨", R.drawable.biz_plugin_weather_dayu);
		weatherIconMap.put("中雪", R.drawable.biz_plugin_weather_daxue);
		weatherIconMap.put("中雨", R.drawable.biz_plugin_weather_dayu);
	}

	private void startInitTask() {
		if (CommonUtils.isNetworkAvailable(this)) {
			new CarWashInitThread(this).start();
		}
	}

	public List<AreaInfo> getOpenCities() {
		// An empty list starts a new load, but the same shared list is returned at once and may
		// still be empty.
		if (openCities.size() == 0) {
			loadAreas();
		}
		return openCities;
	}

	public List<AreaInfo> getAreasByCity(String city) {
		// Unknown cities get a fresh empty list, so the result is never null; known cities get the
		// stored list itself.
		if (areasByCity.containsKey(city)) {
			return areasByCity.get(city);
		} else {
			return new ArrayList<>();
		}
	}

	private void loadAreas() {
		if (CommonUtils.isNetworkAvailable(this)) {
			new BootstrapThread(this).start();
		}
	}

	private void startWeatherSync() {
		if (CommonUtils.isNetworkAvailable(this)) {
			new WeatherSyncTask(this).start();
		}
	}

	public static int getPoints() {
		return points;
	}

	public static void setPoints(int points) {
		CwbApplication.points = points;
	}

	/**
	 * 同步天气预报
	 */
	private void loadWeather() {
		if (CommonUtils.isNetworkAvailable(this)) {
			new WeatherFetchTask(this).start();
		}
	}
	
	public Weather getWeather() {
		// Returns null until the fetch has stored a value; each call made while it is null starts
		// another fetch.
		if (weather == null) {
			loadWeather();
		}
		return weather;
	}

	/**
	 * 同步广告
	 */
	private void loadAds() {
		if (CommonUtils.isNetworkAvailable(this)) {
			new AdFetchTask(this).start();
		}
	}

	public AdInfo getAdInfo() {
		if (adInfo == null) {
			loadAds();
		}
		return adInfo;
	}

	public List<AdInfo> getAdList() {
		// Same pattern as getAdInfo: an empty list starts a load, and the current list is returned
		// immediately.
		if (adList.size() == 0) {
			loadAds();
		}
	    return adList;
	}

	static void parseAreas(String value) {
		// Both collections are cleared first, so a parse that fails leaves them holding only what
		// was added before the error.
		openCities.clear();
		areasByCity.clear();
		// Local id-to-name lookup that the second pass uses to find a district's city.
		Map<Integer, String> areaMap = new HashMap<>();

		try {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.getJSONArray("openAreas");
			// The first pass takes level-2 entries as cities. A second pass is needed because a
			// district may appear before its city in the array.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i).getJSONObject(
						"openArea");
				if (obj.getInt("areaLevel") == 2) {
					int cityId = obj.getInt("areaId");
					String cityName = obj.getString("areaName");
					openCities.add(new AreaInfo(cityId, cityName));
					areaMap.put(cityId, cityName);
					areasByCity.put(cityName, new ArrayList<AreaInfo>());
				}
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i).getJSONObject(
						"openArea");
				if (obj.getInt("areaLevel") == 3) {
					int cityId = obj.getInt("parentId");
					int areaId = obj.getInt("areaId");
					String areaName = obj.getString("areaName");
					// If parentId is not the id of a level-2 entry, cityName is null and the map
					// lookup returns null; the exception that follows is caught below and ends the
					// parse.
					String cityName = areaMap.get(cityId);
					areasByCity.get(cityName)
							.add(new AreaInfo(areaId, areaName));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static int getWeatherIcon(String weather) {
		// The sunny icon is the default for empty or unmatched text.
		int weatherIcon = R.drawable.biz_plugin_weather_qing;

		if (!TextUtils.isEmpty(weather)) {
			String[] parts = { "晴", "晴" };
			// For a change such as "小雨转多云" the part before 转 is used, giving "小雨". For a range
			// such as "小到中雨" the part after 到 is used, giving "中雨", which maps to the heavy-rain
			// drawable.
			if (weather.contains("转")) {
				parts = weather.split("转");
				weather = parts[0];
			} else if (weather.contains("到")) {
				parts = weather.split("到");
				weather = parts[1];
			}
			// Matching is exact, so text with any extra words falls back to the default.
			if (weatherIconMap.containsKey(weather)) {
				weatherIcon = weatherIconMap.get(weather);
			}
		}

		return weatherIcon;
	}

	public static UserInfo getUserInfo(Context context) {
		// A null result is not cached, so the provider is queried again on later calls until a row
		// exists; clearUserInfo makes the next call re-read.
		if (userInfo == null) {
			userInfo = queryUserInfo(context);
		}

		return userInfo;
	}
	
	/**
	 * 清空用户信息
	 */
	public static void clearUserInfo() {
		userInfo = null;
	}

	public static RequestSession getLocationStore(Context context) {
		// Created on first use and then shared by every caller, including LocationReceiver.
		if (locationStore == null) {
			locationStore = new RequestSession();
		}

		return locationStore;
	}

	private static UserInfo queryUserInfo(Context context) {
		UserInfo user = null;
		Cursor cursor = null;

		try {
			// Rows are sorted by _id and only the first is read; the method returns null when
			// there is no row or no cursor.
			cursor = context.getContentResolver().query(
					CwbProvider.UserTable.CONTENT_URI, null, null, null, "_id");
			if (cursor != null) {
				if (cursor.moveToNext()) {
					user = new UserInfo();
					user.setUid(cursor.getString(cursor
							.getColumnIndex("_uid")));
					user.setCard_id(cursor.getString(cursor
							.getColumnIndex("_id_number")));
					user.setName(cursor.getString(cursor
							.getColumnIndex("_real_name")));
					user.setUsername(cursor
							.getString(cursor
									.getColumnIndex("_username")));
				}
			}
		} finally {
			// Closed in finally so that the cursor is released even if a column read throws.
			if (cursor != null) {
				cursor.close();
			}
		}

		return user;
	}
	
	/**
	 * Synchronized so that two threads calling at the same time cannot each create a database.
	 */
	public synchronized static DataBase getDatabase() {
		if (database == null) {
			database = LiteOrm.newInstance(getInstance(), "carapp.db");
		}
		return database;
	}

	/**
	 * 上传车主信息到服务
	 */
	private static void uploadCustomer() {
		// Loads and caches the stored user; the upload is skipped when no user row exists.
		UserInfo user = CwbApplication.getUserInfo(CwbApplication.getInstance());
		if (userInfo != null) {
			LiteHttpClient httpClient = LiteHttpClient
					.newApacheHttpClient(getInstance());

			Map<String, String> params = new HashMap<String, String>();
			// The username is sent as both mobile and username, and the real name as both realname
			// and nickname.
			params.put("mobile", user.getUsername());
			params.put("username", user.getUsername());
			params.put("idCard", user.getCard_id());
			params.put("realname", user.getName());
			params.put("nickname", user.getName());
			RequestParams reqParams = new RequestParams(
					getInstance(), "com.customer.addOrUpdate", params);
			Request request = new Request("http://api.carservice.example:11000/api", reqParams).addUrlSuffix("/api.action");

			HttpAsyncExecutor httpAsync = HttpAsyncExecutor
					.newInstance(httpClient);
			// Sent asynchronously, with the result delivered to ResponseHandler.
			httpAsync.execute(request, new ResponseHandler());
		}
	}
	
	public static DriverLicense getDriverLicense(Context context) {
		// Same caching as getUserInfo: a missing row is queried again on each call until one is
		// found.
		if (driverLicense == null) {
			driverLicense = queryDriverLicense(context);
		}

		return driverLicense;
	}
	
	/**
	 * 清除驾驶证信息
	 */
	public static void clearDriverLicense() {
		driverLicense = null;
	}
	
	/**
	 * 查询驾驶证信息
	 */
	private static DriverLicense queryDriverLicense(Context context) {
		Cursor cursor = null;
		
		try {
			cursor = context.getContentResolver().query(
					CwbProvider.LicenseTable.CONTENT_URI, null, null, null, "_id");
			if (cursor != null) {
				// Only the first row by _id is turned into a licence; with no row the method falls
				// through to return null.
				if (cursor.moveToNext()) {
					DriverLicense license = new DriverLicense();
					license.setFileNumber(cursor.getString(cursor
							.getColumnIndex("_lid")));
					license.setBindId(cursor.getString(cursor
							.getColumnIndex("_bind_id")));
					license.setDriverId(cursor
							.getString(cursor
									.getColumnIndex("_driver_id")));
					license.setName(cursor
							.getString(cursor
									.getColumnIndex("_name")));
					license.setAddress(cursor
							.getString(cursor
									.getColumnIndex("_address")));
					license.setOrgan(cursor
							.getString(cursor
									.getColumnIndex("_organ")));
					license.setTelephone(cursor
							.getString(cursor
									.getColumnIndex("_telephone")));
					return license;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return null;
	}
	
	/** 
	 * 全局的activities管理
	 */
	private List<Activity> activities = new LinkedList<Activity>() ;  

    public void registerActivity(Activity activity) {  
        // Only activities passed here are tracked; ActivityReleaser removes each one when it is
        // destroyed.
        activities.add(activity) ;  
    }  

	/**
	 * 销毁的activity移出全局列表
	 */
	class ActivityReleaser implements ActivityLifecycleCallbacks {
		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
		}
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
		public void onActivityStarted(Activity activity) {}
		public void onActivityResumed(Activity activity) {}
		public void onActivityPaused(Activity activity) {}
		public void onActivityStopped(Activity activity) {}
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
	}

    /** 
     * 遍历所有Activity并finish 
     */  
    public void finishActivities() {  
        // Calls finish on every tracked activity; an entry leaves the list only when that
        // activity's destroy callback reaches ActivityReleaser.
        for (Activity activity:activities) {  
            if (null != activity) {  
                activity.finish();  
            }  
        }  
    }  
}

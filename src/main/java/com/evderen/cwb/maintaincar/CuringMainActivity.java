/*
 * Lists the shops that offer maintenance services for the chosen car and lets the user narrow them
 * by area, order them, keep only services taking coupons or points, and switch car. Raw data sits
 * in shops and saleServices; filterAndSort marks which services show, writes per-store stats into
 * each StoreInfo, sorts both lists and rebuilds shopGroups, which ShopAdapter reads on every call.
 * Besides those lists, filterAndSort reads only cityCode, sortType, useCoupon and useIntegral, so
 * a change to any of them shows only after another pass. initViews must run before the load thread
 * starts, because filterAndSort needs shopAdapter.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import app.image.CommonUtils;
import dialog.LoadingDialog;
import imageloader.ImageLoader;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.AreaChildAdapter;
import com.evderen.cwb.carwash.AreaGroupAdapter;
import com.evderen.cwb.carwash.GroupStringAdapter;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.model.AreaInfo;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 保养商家：所选车辆可用的保养服务，按门店分组。
 * Tabs for area, sort, filter and the car (plans) each open a popup. The shops and the services
 * for the car load on CuringMainLoadThread; applyFilterAndSort rebuilds shopGroups and hands the
 * refresh to handler as message 1.
 */
public class CuringMainActivity extends BaseActivity {

	/**
	 * Sent to handler after each rebuild of shopGroups; CityClickListener sends 2 for the district
	 * switch, so the two codes must stay apart.
	 */
	private static final int STATE_LOADED = 1;

	private LinearLayout headLayout;
	private TextView headName;

	LinearLayout areaLayout;
	TextView areaText;
	LinearLayout sortLayout;
	LinearLayout filterLayout;
	LinearLayout plansLayout;
	private TextView plansText;

	ExpandableListView shopList;
	LinearLayout merchantLayout;
	ShopAdapter shopAdapter;
	private ImageLoader imageLoader;

	PopupWindow bottomPopup = null;
	List<AreaInfo> areas = new ArrayList<AreaInfo>();
	AreaGroupAdapter areaAdapter = null;
	List<AreaInfo> subAreas = new ArrayList<AreaInfo>();
	AreaChildAdapter subAreaAdapter = null;

	/**
	 * Made on first open and reused afterwards, like filterPopup; the area and car popups are
	 * instead rebuilt on every open.
	 */
	PopupWindow sortPopup = null;
	/**
	 * A name's position is the sortType whose case in filterAndSort applies it: 0 by distance, 1
	 * by sales, 2 by rising price, 3 by falling price.
	 */
	private String[] sortNames = new String[] { "离我最近", "销量最高", "价格最低", "价格最高" };

	PopupWindow filterPopup = null;
	CheckBox couponCheck;
	CheckBox integralCheck;
	Button finishFilterButton;

	PopupWindow carPopup = null;
	private CarListAdapter carAdapter;

	/**
	 * Set to the screen width in onCreate and used as the width of every popup.
	 */
	int popupWidth = 0;
	int screenHeight = 0;

	List<StoreInfo> shops = new ArrayList<StoreInfo>(); // 门店
	List<SaleServiceInfo> saleServices = new ArrayList<SaleServiceInfo>(); // 该车型的保养服务
	/**
	 * Replaced, never changed in place, by filterAndSort; ShopAdapter reads it through the outer
	 * instance.
	 */
	List<ShopGroup> shopGroups = new ArrayList<ShopGroup>();

	List<Car> cars = new ArrayList<Car>(); // 已绑定的车辆
	/**
	 * Comes from the intent extra car when present, otherwise from loadCars; the car popup and the
	 * car tab read its id and model name.
	 */
	Car selectedCar;

	/**
	 * Only a starting value: onCreate replaces it with the application's default city code before
	 * any load.
	 */
	int cityCode = 360100;
	int sortType = 0;
	boolean useCoupon = false;
	boolean useIntegral = false;

	/**
	 * One store with its shown services; filterAndSort only builds groups that have at least one
	 * service.
	 */
	class ShopGroup {
		public StoreInfo shop;
		List<SaleServiceInfo> services;

		public ShopGroup(StoreInfo shop, List<SaleServiceInfo> services) {
			this.shop = shop;
			this.services = services;
		}
	}

	/**
	 * Every count and item comes straight from shopGroups, so replacing that list and calling
	 * notifyDataSetChanged is all a refresh needs.
	 */
	class ShopAdapter extends BaseExpandableListAdapter {
		private Context context;

		public ShopAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getGroupCount() {
			return shopGroups.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return shopGroups.get(groupPosition).shop;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return shopGroups.get(groupPosition).services.size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return shopGroups.get(groupPosition).services.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_washing_main_shop, null);

			StoreInfo shop = shopGroups.get(groupPosition).shop;
			((TextView) convertView.findViewById(R.id.tvName)).setText(shop.getName());
			((TextView) convertView.findViewById(R.id.tvAddress)).setText(shop.getAddress());
			((TextView) convertView.findViewById(R.id.tvDistance)).setText(shop.getDistanceText(context));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Child rows are reused when the list offers one, so every field below is set again on
			// each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_car_washing_main_package, null);
			}
			SaleServiceInfo service = shopGroups.get(groupPosition).services.get(childPosition);

			ImageView serviceImage = (ImageView) convertView.findViewById(R.id.ivService);
			// The picture path was set to the store's small picture in filterAndSort, and is
			// loaded at 120 by 100 dp converted to pixels.
			imageLoader.display(serviceImage, "http://api.autocare.example:11000/" + service.getImageUrl(),
					CommonUtils.dpToPx(context, 120.0F), CommonUtils.dpToPx(context, 100.0F));
			((TextView) convertView.findViewById(R.id.tvName)).setText(service.getSubTitle());
			((TextView) convertView.findViewById(R.id.tvVipPrice)).setText("VIP用户专享 ¥"
					+ CommonUtils.formatNumber(service.getVipPrice()));
			((TextView) convertView.findViewById(R.id.tvOrdinaryUserPrice)).setText("¥"
					+ CommonUtils.formatNumber(service.getOrdinaryUserPrice()));
			TextView marketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
			marketPrice.setText("市场价¥" + CommonUtils.formatNumber(service.getMarketPrice()));
			marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			((TextView) convertView.findViewById(R.id.tvNumberSold)).setText("已售" + service.getSoldCount());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_main);
		imageLoader = ImageLoader.getInstance(getActivity());
		imageLoader.setDefaultImage(R.drawable.curing_default);

		// The extra must read back from the intent as a Car; without it selectedCar stays null
		// until loadCars picks one.
		if (getIntent().hasExtra("car")) {
			selectedCar = (Car) getIntent().getExtras().get("car");
		}
		cityCode = CwbApplication.getInstance().getDefaultCityCode();
		// The screen size is read before initViews and before any popup is made, since popups take
		// their width, and the area popup its height, from these.
		popupWidth = getScreenWidth();
		screenHeight = getScreenHeight();

		initViews();

		// Without a network only the alert appears; no load thread starts, so the lists stay empty
		// and the area and car tabs show their toasts.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			LoadingDialog.show(this, "正在加载数据中，请稍候.....", true);
			new CuringMainLoadThread(this).start();
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("亲~您的网络状况貌似不太好！").show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started here and ended in onPause under the same page name, so the two stay paired.
		Analytics.onPageStart("CuringMainActivity");
		Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringMainActivity");
		Analytics.onPause(this);
	}

	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headLayout.setOnClickListener(backClickListener);
		headName = (TextView) findViewById(R.id.head_name);
		headName.setText("保养服务");

		areaLayout = (LinearLayout) findViewById(R.id.curing_main_area_linear);
		areaLayout.setOnClickListener(tabClickListener);
		areaText = (TextView) findViewById(R.id.curing_main_area_text);
		areaText.setText(CwbApplication.getInstance().getDefaultCity());
		sortLayout = (LinearLayout) findViewById(R.id.curing_main_sort_linear);
		sortLayout.setOnClickListener(tabClickListener);
		filterLayout = (LinearLayout) findViewById(R.id.curing_main_filter_linear);
		filterLayout.setOnClickListener(tabClickListener);
		plansLayout = (LinearLayout) findViewById(R.id.curing_main_plans_linear);
		plansLayout.setOnClickListener(tabClickListener);
		plansText = (TextView) findViewById(R.id.curing_main_plans_text);
		if (selectedCar != null && selectedCar.getModelName() != null) {
			plansText.setText(selectedCar.getModelName());
		}

		shopList = (ExpandableListView) findViewById(R.id.curing_main_shop_list);
		// Group taps keep the list's default behaviour until expandAllGroups installs
		// GroupClickConsumer.
		shopList.setOnChildClickListener(new ServiceChildClickListener(this));
		// The adapter is made here so that filterAndSort can notify it; this method does not
		// attach it to shopList.
		shopAdapter = new ShopAdapter(getActivity());
		merchantLayout = (LinearLayout) findViewById(R.id.curing_main_merchant_linear);
	}

	/**
	 * The bound cars from the local cache. The car handed in by the intent stays selected; without
	 * one the first bound car is taken, and with none a blank car (id 0) asks for every car's
	 * services.
	 */
	final void loadCars() {
		cars = MaintainCarApi.loadBoundCars();
		if (selectedCar == null) {
			selectedCar = cars.size() > 0 ? cars.get(0) : new Car();
		}
	}

	/**
	 * Keeps the bound cars in the local cache for the car pickers.
	 */
	final void cacheCars() {
		// An empty list is never written to the cache.
		if (cars.size() > 0) {
			MaintainCarApi.saveCarsToCache(cars);
		}
	}

	/**
	 * Per store: the largest sold count and the lowest and highest ordinary price among its shown
	 * services, for the sorts.
	 */
	private void updateShopStats() {
		for (StoreInfo shop : shops) {
			int storeSold = 0;
			// Starting values that any positive price replaces; a store with no shown service
			// keeps them, but such a store never gets a group.
			float storeLowPrice = Float.MAX_VALUE, storeHighPrice = Float.MIN_VALUE;
			for (SaleServiceInfo service : saleServices) {
				// Hidden services are skipped, so this must run after the filter step of
				// filterAndSort.
				if (!service.getIsShow() || shop.getStoreId() != service.getStoreId()) {
					continue;
				}
				if (service.getSoldCount() > storeSold) {
					storeSold = service.getSoldCount();
				}
				if (service.getOrdinaryUserPrice() < storeLowPrice) {
					storeLowPrice = service.getOrdinaryUserPrice();
				}
				if (service.getOrdinaryUserPrice() > storeHighPrice) {
					storeHighPrice = service.getOrdinaryUserPrice();
				}
			}
			// The stats go into visitCount, rating and score, which the shop comparators read.
			// Example: shown services sold 5 at 80 and 9 at 120 give visitCount 9, rating 80 and
			// score 120.
			shop.setVisitCount(storeSold);
			shop.setRating(storeLowPrice);
			shop.setScore(storeHighPrice);
		}
	}

	/**
	 * A store of the chosen area: an id ending in 00 or 01 (a city) takes every store of that
	 * city, any other id (a district) only the stores of that district.
	 */
	private boolean inArea(StoreInfo shop) {
		// Example with cityCode 123400: 123400 % 100 is 0, so any store whose area id divided by
		// 100 is 1234, such as 123405, matches; with cityCode 123405 only that exact id matches.
		if (cityCode % 100 <= 1) {
			return cityCode / 100 == shop.getAreaId() / 100;
		}
		return cityCode == shop.getAreaId();
	}

	/**
	 * The load threads call this as well as the main thread; the work runs on the main thread
	 * alone, as it sorts the shared lists and swaps shopGroups, the list's live data.
	 */
	final void applyFilterAndSort() {
		// runOnUiThread runs the task at once when already on the main thread and posts it
		// otherwise.
		runOnUiThread(new FilterAndSortTask());
	}

	class FilterAndSortTask implements Runnable {
		@Override
		public void run() {
			filterAndSort();
		}
	}

	/**
	 * Filter, then the store stats, then the sort, then the groups: each step reads what the one
	 * before it set. The rest of the refresh is message 1 to handler.
	 */
	private void filterAndSort() {
		for (SaleServiceInfo service : saleServices) {
			boolean show = true;
			// Example: with both boxes ticked, a service that takes coupons but not points still
			// shows; with neither ticked, every service shows.
			if (useCoupon && useIntegral) {
				show = service.getCanUseCoupon() || service.getCanUseIntegral();
			} else if (useCoupon) {
				show = service.getCanUseCoupon();
			} else if (useIntegral) {
				show = service.getCanUseIntegral();
			}
			service.setIsShow(show);
		}

		// The stats are recomputed on every pass because the filter has just changed which
		// services count.
		updateShopStats();

		switch (sortType) {
		case 0:
			// Distance reorders only the stores; the services keep whatever order the last sort
			// left them in.
			Collections.sort(shops, new ShopDistanceComparator());
			break;
		case 1:
			Collections.sort(shops, new ShopSoldComparator());
			// Sorting saleServices as well orders each store's children, since groups take their
			// services in list order.
			Collections.sort(saleServices, new ServiceSoldComparator());
			break;
		case 2:
			Collections.sort(shops, new ShopLowPriceComparator());
			Collections.sort(saleServices, new ServicePriceComparator());
			break;
		case 3:
			Collections.sort(shops, new ShopHighPriceComparator());
			Collections.sort(saleServices, new ServicePriceDescComparator());
			break;
		default:
			break;
		}

		List<ShopGroup> groups = new ArrayList<ShopGroup>();
		for (StoreInfo shop : shops) {
			// Closed stores and stores outside the chosen area get no group at all.
			if (!shop.isOpen() || !inArea(shop)) {
				continue;
			}
			List<SaleServiceInfo> shopServices = new ArrayList<SaleServiceInfo>();
			for (SaleServiceInfo service : saleServices) {
				if (service.getIsShow() && shop.getStoreId() == service.getStoreId()) {
					// The picture of a service is its store's small picture.
					service.setImageUrl(shop.getPicsSmall());
					shopServices.add(service);
				}
			}
			// A store left with no shown service is dropped, so an empty filter result shows no
			// empty headers.
			if (shopServices.size() > 0) {
				groups.add(new ShopGroup(shop, shopServices));
			}
		}
		// The finished list is swapped in whole, so the adapter never reads a half-built one.
		shopGroups = groups;
		shopAdapter.notifyDataSetChanged();
		handler.sendEmptyMessage(STATE_LOADED);
	}

	/**
	 * Groups stay open: GroupClickConsumer swallows the group taps.
	 */
	final void expandAllGroups() {
		// Only the groups present now are expanded; groups from a later pass need another call.
		for (int i = 0; i < shopAdapter.getGroupCount(); i++) {
			shopList.expandGroup(i);
		}
		shopList.setOnGroupClickListener(new GroupClickConsumer(this));
	}

	/**
	 * The list sits in a scroll view, so it is made as tall as all its rows.
	 */
	final void adjustListHeight(ExpandableListView lv) {
		// getAdapter here returns the flat adapter of group rows and expanded child rows, so every
		// visible row is measured.
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, lv);
			// measure(0, 0) passes an unspecified size both ways, so each row reports its natural
			// height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight + lv.getDividerHeight() * (adapter.getCount() - 1);
		lv.setLayoutParams(params);
		lv.requestLayout();
	}

	private PopupWindow createPopup(View view, int height) {
		PopupWindow popup = new PopupWindow(view, popupWidth, height);
		// PopupWindow needs a background to close on outside touches and the back key; focusable
		// lets it receive that key.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setTouchable(true);
		popup.setFocusable(true);
		// Every popup shares dismissListener, so any close goes through the same handling.
		popup.setOnDismissListener(dismissListener);
		view.setFocusableInTouchMode(true);
		return popup;
	}

	final void showAreaPopup() {
		if (areas == null || areas.size() == 0) {
			Toast.makeText(getActivity(), "数据获取失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.bottom_layout, null);
		int[] location = new int[2];
		areaLayout.getLocationOnScreen(location);
		// The height runs from the bottom of the area tab to the bottom of the screen; e.g. screen
		// 1920, tab top 300 and tab height 100 give 1520.
		bottomPopup = createPopup(view, screenHeight - location[1] - areaLayout.getHeight());

		// The chosen city survives reopening the popup.
		int areaPos = areaAdapter != null ? areaAdapter.getSelectedPosition() : 0;
		areaAdapter = new AreaGroupAdapter(this, areas);
		areaAdapter.setSelectedPosition(areaPos);
		// Districts are looked up by the selected city's name, so reopening shows the districts of
		// the city last tapped.
		subAreas = CwbApplication.getInstance().getAreasByCity(areas.get(areaPos).getName());
		subAreaAdapter = new AreaChildAdapter(this);
		subAreaAdapter.setAreas(subAreas);

		ListView areaListView = (ListView) view.findViewById(R.id.listView1);
		areaListView.setAdapter(areaAdapter);
		areaListView.setOnItemClickListener(new CityClickListener());
		ListView subAreaListView = (ListView) view.findViewById(R.id.listView2);
		subAreaListView.setAdapter(subAreaAdapter);
		subAreaListView.setOnItemClickListener(new AreaItemClickListener(this));

		bottomPopup.showAsDropDown(areaLayout, 0, 0);
	}

	/**
	 * A city tap marks it and hands the switch of the district list to handler as message 2.
	 */
	class CityClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			areaAdapter.setSelectedPosition(position);
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	}

	final void showSortPopup() {
		if (sortPopup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_wash_car_sort, null);
			sortPopup = createPopup(view, ViewGroup.LayoutParams.WRAP_CONTENT);
			ListView listView = (ListView) view.findViewById(R.id.listView1);
			GroupStringAdapter adapter = new GroupStringAdapter(this, sortNames);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CarPickerItemClickListener(this, adapter));
		}
		sortPopup.showAsDropDown(sortLayout, 0, 0);
	}

	final void showFilterPopup() {
		if (filterPopup == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_wash_car_filter, null);
			filterPopup = createPopup(view, ViewGroup.LayoutParams.WRAP_CONTENT);
			couponCheck = (CheckBox) view.findViewById(R.id.cbIsFilterCanCoupon);
			// The two boxes and the finish button share checkListener; the boxes keep their state
			// between openings because the popup is reused.
			couponCheck.setOnClickListener(checkListener);
			integralCheck = (CheckBox) view.findViewById(R.id.cbIsFilterCanIntegral);
			integralCheck.setOnClickListener(checkListener);
			finishFilterButton = (Button) view.findViewById(R.id.btnFinishFilter);
			finishFilterButton.setOnClickListener(checkListener);
		}
		filterPopup.showAsDropDown(filterLayout, 0, 0);
	}

	/**
	 * The bound cars, the selected one marked; picking one loads its services.
	 */
	final void showCarPopup() {
		if (cars.size() == 0) {
			Toast.makeText(getActivity(), "暂无绑定的车辆", Toast.LENGTH_SHORT).show();
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.pop_wash_car_sort, null);
		carPopup = createPopup(view, ViewGroup.LayoutParams.WRAP_CONTENT);
		carAdapter = new CarListAdapter(this, cars);
		// There is no break: if ids repeat, the last match is marked, and if none matches, no row
		// is marked.
		for (int i = 0; i < cars.size(); i++) {
			if (cars.get(i).getId() == selectedCar.getId()) {
				carAdapter.setSelectedPosition(i);
			}
		}
		ListView listView = (ListView) view.findViewById(R.id.listView1);
		listView.setAdapter(carAdapter);
		listView.setOnItemClickListener(new CarSelectClickListener(this, carAdapter));
		carPopup.showAsDropDown(plansLayout, 0, 0);
	}

	/**
	 * All four tabs grey with a down arrow, then the one matching v red with an up arrow; null
	 * (a popup closed) leaves them all grey. The car tab shows the selected car's model.
	 */
	final void highlightSelectedTab(View v) {
		int[][] tabs = { { R.id.curing_main_area_text, R.id.curing_main_area_img },
				{ R.id.curing_main_sort_text, R.id.curing_main_sort_img },
				{ R.id.curing_main_filter_text, R.id.curing_main_filter_img },
				{ R.id.curing_main_plans_text, R.id.curing_main_plans_img } };
		View[] layouts = { areaLayout, sortLayout, filterLayout, plansLayout };
		for (int i = 0; i < tabs.length; i++) {
			// layouts must stay in the same order as the rows of tabs, since index i pairs them.
			boolean selected = v != null && v == layouts[i];
			((TextView) findViewById(tabs[i][0])).setTextColor(selected ? 0xffff0000 : 0xff666666);
			((ImageView) findViewById(tabs[i][1])).setImageResource(selected ? R.drawable.bg_arrow_up_hightlight
					: R.drawable.bg_arrow_down);
		}
		if (selectedCar != null && selectedCar.getModelName() != null) {
			plansText.setText(selectedCar.getModelName());
		}
	}

	class ShopDistanceComparator implements Comparator<StoreInfo> {
		@Override
		public int compare(StoreInfo a, StoreInfo b) {
			// The distance is computed afresh for both stores on every comparison.
			return Double.compare(a.computeDistance(getActivity()), b.computeDistance(getActivity()));
		}
	}

	/** Most sold first. */
	class ShopSoldComparator implements Comparator<StoreInfo> {
		@Override
		public int compare(StoreInfo a, StoreInfo b) {
			// Reads the largest sold count that updateShopStats put in visitCount.
			return b.getVisitCount() - a.getVisitCount();
		}
	}

	/** Lowest price first. */
	class ShopLowPriceComparator implements Comparator<StoreInfo> {
		@Override
		public int compare(StoreInfo a, StoreInfo b) {
			// rating holds the store's lowest shown price, set by updateShopStats.
			return Float.compare(a.getRating(), b.getRating());
		}
	}

	/** Highest price first. */
	class ShopHighPriceComparator implements Comparator<StoreInfo> {
		@Override
		public int compare(StoreInfo a, StoreInfo b) {
			// score holds the store's highest shown price; putting b before a gives descending
			// order.
			return Float.compare(b.getScore(), a.getScore());
		}
	}

	class ServiceSoldComparator implements Comparator<SaleServiceInfo> {
		@Override
		public int compare(SaleServiceInfo a, SaleServiceInfo b) {
			// Most sold first.
			return b.getSoldCount() - a.getSoldCount();
		}
	}

	class ServicePriceComparator implements Comparator<SaleServiceInfo> {
		@Override
		public int compare(SaleServiceInfo a, SaleServiceInfo b) {
			// Cheapest ordinary price first.
			return Float.compare(a.getOrdinaryUserPrice(), b.getOrdinaryUserPrice());
		}
	}

	class ServicePriceDescComparator implements Comparator<SaleServiceInfo> {
		@Override
		public int compare(SaleServiceInfo a, SaleServiceInfo b) {
			// Dearest ordinary price first.
			return Float.compare(b.getOrdinaryUserPrice(), a.getOrdinaryUserPrice());
		}
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so the handler and
	 * the listeners below exist by the time initViews registers them; each is given the activity.
	 */
	Handler handler = new CuringMainHandler(this);

	private PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

	private View.OnClickListener tabClickListener = new CuringMainClickListener(this);

	private View.OnClickListener checkListener = new CuringMainCheckListener(this);
}

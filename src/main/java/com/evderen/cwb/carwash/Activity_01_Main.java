/*
 * Displays car wash stores as an expandable list, with each store's services as children, and four
 * dropdown menus for area, sort, filter and package type. onCreate configures the image loader and
 * views, then starts MainInitThread only when the network is available. applyFilters marks each
 * service as shown or hidden, recomputes per-store statistics, sorts the stores and services by
 * sortMode, rebuilds shopGroups and posts STATE_LOADED to uiHandler. ShopAdapter and showShopPopup
 * read shopGroups directly, so it must be rebuilt before the list is refreshed. The listener
 * objects receive this activity and read or change its filter fields and popups.
 */
package com.evderen.cwb.carwash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.model.AreaInfo;
import com.evderen.cwb.model.CouponInfo;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;
import imageloader.ImageLoader;
import app.image.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Activity_01_Main extends BaseActivity {

	/**
	 * The msg.what value sent to uiHandler once applyFilters has rebuilt shopGroups.
	 * AreaClickListener sends what = 2 instead.
	 */
	private static final int STATE_LOADED = 1; // 各项数据加载完成后，更新界面
	/**
	 * These values are compared against service.getWashPackage() in applyFilters. PACKAGE_OTHER
	 * has no case there, so it falls to default and matches no service.
	 */
	private static final int PACKAGE_ALL = 0; // 全部洗车
	private static final int PACKAGE_FINE_WASH = 1;
	private static final int PACKAGE_STANDARD_WASH = 2;
	private static final int PACKAGE_OTHER = 3; // 其他洗车
	private static final String FILE_NAME="Activity_01_Main.java";
	private static final boolean DEBUG_MODE=false;

	ProgressBar leftLoadingBar;
	private ProgressBar rightLoadingBar;
	private TextView titleView;
	private LinearLayout backLayout;
	private LinearLayout moreLayout;
	
	LinearLayout areaLayout;
	TextView areaText;
	LinearLayout sortLayout;
	LinearLayout filterLayout;
	LinearLayout packageLayout;
	TextView packageText;
	
	ExpandableListView shopList;
	Button finishFilterButton;
	LinearLayout dataLayout;
	
	
	/**
	 * The entries are in the same order as the values of PACKAGE_ALL, PACKAGE_FINE_WASH and
	 * PACKAGE_STANDARD_WASH, and they fill the package popup list.
	 */
	static final String[] packageTypes = new String[] { "全部", "精洗", "普洗" };



	/**
	 * Area popup state. areas is filled from the application's open cities the first time
	 * showAreaPopup finds it empty.
	 */
	PopupWindow areaPopup = null;
	private ListView areaListView = null;
	List<AreaInfo> areas = new ArrayList<AreaInfo>();
	AreaGroupAdapter areaAdapter = null;
	private ListView subAreaListView = null;
	List<AreaInfo> subAreas = new ArrayList<AreaInfo>();
	AreaChildAdapter subAreaAdapter = null;

	PopupWindow sortPopup = null;
	/**
	 * The indices 0 to 3 line up with the sortMode cases in applyFilters.
	 */
	private String[] sortNames = new String[] { "离我最近", "销量最高", "价格最低", "价格最高" };

	CheckBox couponCheckBox;
	CheckBox integralCheckBox;
	PopupWindow packagePopup = null;
	PopupWindow filterPopup = null;
	private PopupWindow mapPopup = null;
	private View parentView;
	
	ShopAdapter shopAdapter;
	private ImageLoader imageLoader;
	private TranslateAnimation slideAnimation;
	
	/**
	 * Both start at 0. They give the width of every popup and the height of the area popup.
	 */
	int popupWidth = 0;
	int screenHeight = 0;

	List<StoreInfo> shops = new ArrayList<StoreInfo>(); //门店
	/**
	 * This has no initializer, so it stays null until assigned. applyFilters and updateShopStats
	 * both need it set first.
	 */
	List<SaleServiceInfo> saleServices; //商品
	private List<CouponInfo> coupons = new ArrayList<CouponInfo>();
	
	/**
	 * Holds one entry per open store that has at least one visible service, in sorted store order.
	 */
	List<ShopGroup> shopGroups = new ArrayList<ShopGroup>();

	/**
	 * onCreate overwrites this with the application's default city code.
	 */
	int areaId=360100;
	/**
	 * Selects the sort in applyFilters: 0 is distance, 1 is sales, 2 is lowest price and 3 is
	 * highest price. Any other value leaves the lists unsorted.
	 */
	int sortMode = 0;
	boolean filterCoupon = false;
	boolean filterIntegral = false;
	
	int packageType = PACKAGE_ALL;

	/**
	 * Pairs a store with the visible services that applyFilters selected for it, in the order they
	 * have in saleServices.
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
	 * Exposes shopGroups as groups, with each group's services as children. It reads the outer
	 * list live, so a refresh after applyFilters shows the new grouping.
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
			// The group object is the store's name, not the store.
			return shopGroups.get(groupPosition).shop.getName();
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, so child ids repeat across groups.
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
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			// A new store row is inflated on every call instead of reusing convertView.
			convertView = inflater.inflate(R.layout.list_item_car_washing_main_shop, null);

			StoreInfo shop = shopGroups.get(groupPosition).shop;
			((TextView) convertView.findViewById(R.id.tvName)).setText(shop.getName());
			((TextView) convertView.findViewById(R.id.tvAddress)).setText(shop.getAddress());
			((TextView) convertView.findViewById(R.id.tvDistance)).setText(shop.getDistanceText(getActivity()));

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Child rows are reused when the list passes one back.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.list_item_car_washing_main_package, null);
			}

			SaleServiceInfo service = shopGroups.get(groupPosition).services.get(childPosition);

			View contentView = convertView.findViewById(R.id.llContent);

			// Setting a background resource can replace the view's padding with the drawable's
			// padding. The left and right padding are saved here and reapplied afterwards with top
			// and bottom set to 0.
			int paddingLeft = contentView.getPaddingLeft();
			int paddingRight = contentView.getPaddingRight();
			// The last child gets the bottom-shaped background. For example, with 3 services,
			// child 2 matches because 3 == 2 + 1.
			if (getChildrenCount(groupPosition) == childPosition + 1) {
				contentView.setBackgroundResource(R.drawable.bg_shape_bottom_white);
			} else {
				contentView.setBackgroundResource(R.drawable.bg_shape_middle_white);
			}
			contentView.setPadding(paddingLeft, 0, paddingRight, 0);
			// 商品
			ImageView serviceImage = (ImageView) convertView.findViewById(R.id.ivService);
			// The image path is the one applyFilters copied from the store's small picture. The
			// requested size of 120 x 100 dp is converted to pixels.
			imageLoader.display(serviceImage, "http://api.carwash.example:11000/" + service.getImageUrl(),
					CommonUtils.dpToPx(getActivity(), 120.0F), CommonUtils.dpToPx(getActivity(), 100.0F));
			((TextView) convertView.findViewById(R.id.tvName)).setText(service.getTitle());
			((TextView) convertView.findViewById(R.id.tvVipPrice)).setText("VIP用户专享 ¥" + CommonUtils.formatNumber(service.getVipPrice()));
			((TextView) convertView.findViewById(R.id.tvOrdinaryUserPrice)).setText("¥" + CommonUtils.formatNumber(service.getOrdinaryUserPrice()));
			TextView marketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
			marketPrice.setText("市场价¥" + CommonUtils.formatNumber(service.getMarketPrice()));
			// Strikes through the market price to set it apart from the two prices shown above it.
			marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// 销量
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
		this.setContentView(R.layout.activity_car_wash_01_main);
		// The image loader is set up before the list can draw child rows, because getChildView
		// uses it.
		imageLoader = ImageLoader.getInstance(getActivity());
		imageLoader.setTimeout(20);
		imageLoader.setDefaultImage(R.drawable.car_wash_default);

		initViews();

		// This runs after initViews, which has already shown the default city name.
		areaId = CwbApplication.getInstance().getDefaultCityCode();

		if (CommonUtils.isNetworkAvailable(getActivity())) {
			// On failure no load starts, so the left loading bar that initViews made visible stays
			// visible.
			loadData();
		} else {
			new SweetAlertDialog(getActivity()).setContentText("亲~您的网络状况貌似不太好！").show();
		}
		
	}

	private void loadData() {
		// The thread receives this activity and works on its fields.
		MainInitThread thread = new MainInitThread(this);
		thread.start();
	}

	/**
	 * Over the visible services with the same store id, this takes the highest sold count and the
	 * lowest and highest ordinary price. It stores them through setVisitCount, setRating and
	 * setScore, which the shop comparators read. Example: services priced 30 and 50 with sales of
	 * 12 and 7 give visitCount 12, rating 30 and score 50. A store with no visible service keeps 0
	 * and the two sentinels. The cost is stores times services.
	 */
	protected void updateShopStats() {
		for (int sIdx = 0; sIdx < shops.size(); sIdx++) {
			StoreInfo shop = shops.get(sIdx);

			int storeSold = 0; // 门店商品销量
			// These are sentinels. Float.MIN_VALUE is the smallest positive float, not the most
			// negative one.
			float storeLowPrice = Float.MAX_VALUE, storeHighPrice = Float.MIN_VALUE;
			for (int i = 0; i < saleServices.size(); i++) {
				SaleServiceInfo service = saleServices.get(i);
				if (!service.getIsShow()) {
					continue;
				}
				if (shop.getStoreId() == service.getStoreId()) {
					// 销量
					if (service.getSoldCount() > storeSold) {
						storeSold = service.getSoldCount();
					}
					// 价格
					if (service.getOrdinaryUserPrice() < storeLowPrice) {
						storeLowPrice = service.getOrdinaryUserPrice();
					}
					if (service.getOrdinaryUserPrice() > storeHighPrice) {
						storeHighPrice = service.getOrdinaryUserPrice();
					}
				}
			}
			shop.setVisitCount(storeSold);
			shop.setRating(storeLowPrice);
			shop.setScore(storeHighPrice);

		}
	}

	/**
	 * It must run in this order: set the visibility flags first, because the stats and the
	 * grouping both read them, then sort, then rebuild the groups.
	 */
	final void applyFilters() {

		for (int sIdx = 0; sIdx < saleServices.size(); sIdx++) {
			SaleServiceInfo service = saleServices.get(sIdx);

			boolean matchPackage = false;
			switch (packageType) {
			case PACKAGE_ALL:
				matchPackage = true;
				break;
			case PACKAGE_FINE_WASH:
				if (service.getWashPackage() == PACKAGE_FINE_WASH) {
					matchPackage = true;
				}
				break;
			case PACKAGE_STANDARD_WASH:
				if (service.getWashPackage() == PACKAGE_STANDARD_WASH) {
					matchPackage = true;
				}
				break;
			default:
				break;
			}

			// Starting from matchPackage keeps a package miss hidden whatever the other filters
			// say.
			boolean matchCouponIntegral = matchPackage;
			if (matchPackage) {
				// With both boxes checked, either ability is enough. Example: a service that
				// allows coupons but not integral is shown here, but hidden when only the integral
				// filter is on. With neither box checked, every package match passes.
				if (filterCoupon && filterIntegral) {
					// 使用积分或者优惠券的都显示
					if (!service.getCanUseCoupon() && !service.getCanUseIntegral()) {
						matchCouponIntegral = false;
					}
				} else if (filterCoupon) {
					if (!service.getCanUseCoupon()) {
						matchCouponIntegral = false;
					}
				} else if (filterIntegral) {
					if (!service.getCanUseIntegral()) {
						matchCouponIntegral = false;
					}
				}
			}

			// The flag is stored on the shared service object itself, so it lasts until the next
			// call.
			service.setIsShow(matchCouponIntegral);
		}

		// 更新门店的商品统计
		updateShopStats();

		// 排序
		switch (sortMode) {
		// Case 0 sorts only the stores, so services keep whatever order an earlier sort left them
		// in.
		case 0:
			Collections.sort(shops, new ShopDistanceComparator());
			break;
		case 1:
			// Stores go by their highest sold count in descending order, and services by sold
			// count in descending order.
			Collections.sort(shops, new ShopSoldCountComparator());
			Collections.sort(saleServices, new ServiceSoldComparator());
			break;
		case 2:
			// Stores go by their lowest price in ascending order, and services by price in
			// ascending order.
			Collections.sort(shops, new ShopRatingComparator());
			Collections.sort(saleServices, new ServicePriceComparator());
			break;
		case 3:
			// Stores go by their highest price in descending order, and services by price in
			// descending order.
			Collections.sort(shops, new ShopSalesComparator());
			Collections.sort(saleServices, new ServicePriceDescComparator());
			break;

		default:
			break;
		}

		// 更新shopGroups
		shopGroups.clear();
		// Groups follow the sorted store order. Within a group, services follow saleServices
		// order, because the inner loop walks that list.
		for (int i = 0; i < shops.size(); i++) {
			StoreInfo shop = shops.get(i);
			// Stores that are not open never get a group, even if they have visible services.
			if (shop.isOpen()) {
				List<SaleServiceInfo> shopServices = new ArrayList<SaleServiceInfo>();
				for (int j = 0; j < saleServices.size(); j++) {
					SaleServiceInfo service = saleServices.get(j);
					if (!service.getIsShow()) {
						continue;
					}
					if (shop.getStoreId() == service.getStoreId()) {
						// Overwrites the service's image path with the store's small picture,
						// which getChildView then loads.
						service.setImageUrl(shop.getPicsSmall());
						shopServices.add(service);
					}
				}
				// Stores left with no visible services are dropped, so there can be fewer groups
				// than stores.
				if (shopServices.size() > 0) {
					shopGroups.add(new ShopGroup(shop, shopServices));
				}
			}
		}

		// The list refresh is left to uiHandler rather than done here.
		uiHandler.sendEmptyMessage(STATE_LOADED);

	}

	/**
	 * The listener fields used here are set by field initializers when the activity is
	 * constructed, so they are non-null by the time onCreate calls this. shopAdapter is created
	 * here but is not attached to shopList.
	 */
	private void initViews() {
		// 左侧返回按钮
		backLayout = (LinearLayout) super.findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		leftLoadingBar = (ProgressBar) super.findViewById(R.id.pbLoadingLeft);
		leftLoadingBar.setVisibility(View.VISIBLE);
		titleView = (TextView) super.findViewById(R.id.tvTitle);
		titleView.setText("洗车服务");
		rightLoadingBar = (ProgressBar) super.findViewById(R.id.pbLoadingRight);
		moreLayout = (LinearLayout) super.findViewById(R.id.llMore);

		areaLayout = (LinearLayout) super.findViewById(R.id.llSelectArea);
		areaLayout.setOnClickListener(menuClickListener);
		areaText = (TextView) super.findViewById(R.id.tvSelectArea);
		areaText.setText(CwbApplication.getInstance().getDefaultCity());

		sortLayout = (LinearLayout) super.findViewById(R.id.llSort);
		sortLayout.setOnClickListener(menuClickListener);

		filterLayout = (LinearLayout) super.findViewById(R.id.llFilter);
		filterLayout.setOnClickListener(menuClickListener);

		packageLayout = (LinearLayout) super.findViewById(R.id.llPackage);
		packageLayout.setOnClickListener(menuClickListener);
		packageText = (TextView) super.findViewById(R.id.tvPackage);

		shopList = (ExpandableListView) super.findViewById(R.id.elvShop);
		shopList.setOnChildClickListener(childClickListener);

		shopAdapter = new ShopAdapter(getActivity());

		dataLayout = (LinearLayout) super.findViewById(R.id.llOnData);
	}

	/**
	 * 显示商户弹框
	 * @param position 是选择的商户的下标 
	 */
	private void showShopPopup(int position) {
		// Guards against a stale position after shopGroups has been rebuilt with fewer groups.
		if (shopGroups.size() <= position) {
			LogUtils.e("下标越界，商户不存在。");
			return;
		}
		StoreInfo shopInfo = shopGroups.get(position).shop;

		LayoutInflater inflater = LayoutInflater.from(Activity_01_Main.this);
		View view = inflater.inflate(R.layout.pop_wash_map, null);

		// 宽高
		mapPopup = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		mapPopup.setBackgroundDrawable(new BitmapDrawable());
		mapPopup.update();
		mapPopup.setTouchable(true);
		mapPopup.setFocusable(true);
		view.setFocusableInTouchMode(true);

		((TextView) view.findViewById(R.id.tvName)).setText(shopInfo.getName());
		((TextView) view.findViewById(R.id.tvAddress)).setText(shopInfo.getAddress());
		((TextView) view.findViewById(R.id.tvDistance)).setText(shopInfo.getDistanceText(getActivity()));

		ListView listView = (ListView) view.findViewById(R.id.listView1);
		CarWashPackageAdapter adapter = new CarWashPackageAdapter(Activity_01_Main.this, shopGroups.get(position).services);
		listView.setAdapter(adapter);
		// The item listener gets the group position, so it can find the store in shopGroups.
		listView.setOnItemClickListener(new StoreServiceItemClickListener(this,position));
		mapPopup.setOnDismissListener(dismissListener);
		// The popup is anchored to the bottom of the parent view.
		parentView = getActivity().findViewById(R.id.parent);
		mapPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Measures the view at its natural size with unspecified specs, lays it out at 0,0 and returns
	 * its drawing cache bitmap. The old cache is destroyed first so a stale bitmap is not
	 * returned.
	 */
	public static Bitmap captureView(View view){
		view.destroyDrawingCache();  
        view.measure(View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,  
                View.MeasureSpec.UNSPECIFIED));  
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
        view.setDrawingCacheEnabled(true);  
        return view.getDrawingCache(true);  
    } 

	/**
	 * Expands every current group. The group click listener returns true, which consumes group
	 * clicks, so the groups cannot be collapsed.
	 */
	final void expandAllGroups() {
		for (int i = 0; i < shopAdapter.getGroupCount(); i++) {
			shopList.expandGroup(i);
		}

		shopList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// 不允许再执行codeOnGroupClickListener
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
	}

	/**
	 * Sums the measured height of each row in the flat adapter, then adds the dividers and 30 px.
	 * Example: 3 rows of 100 px with a 2 px divider give 300 + 4 + 30 = 334. measure(0, 0)
	 * measures each row with an unspecified size in both directions.
	 */
	private void measureListHeight(ExpandableListView lv) {
		ListAdapter adapter = lv.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		if (count == 0) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1)) + 30;
		lv.setLayoutParams(params);
		lv.requestLayout();
	}


	final void showSortPopup() {

		// The popup is built once and reused. The dismiss listener is set again on each show.
		if (sortPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(Activity_01_Main.this);
			View view = inflater.inflate(R.layout.pop_wash_car_sort, null);

			// 宽高
			sortPopup = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			sortPopup.setBackgroundDrawable(new BitmapDrawable());
			sortPopup.update();
			sortPopup.setTouchable(true);
			sortPopup.setFocusable(true);
			view.setFocusableInTouchMode(true);

			ListView listView = (ListView) view.findViewById(R.id.listView1);
			final GroupStringAdapter adapter = new GroupStringAdapter(Activity_01_Main.this, sortNames);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SortOptionClickListener(this, adapter));
		}

		sortPopup.setOnDismissListener(dismissListener);
		sortPopup.showAsDropDown(sortLayout, -5, 0);

	}
	
	/**
	 * One listener object is shared by every popup in the activity.
	 */
	private PopupWindow.OnDismissListener dismissListener = new FilterDismissListener(this);

	/**
	 * Marks the tapped city as selected, then posts what = 2 with the city index in arg1 for
	 * uiHandler to handle.
	 */
	class AreaClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			areaAdapter.setSelectedPosition(position);

			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = position;
			uiHandler.sendMessage(msg);
		}
	}
	
	final void showFilterPopup() {
		// couponCheckBox, integralCheckBox and finishFilterButton stay null until this popup is
		// first built. All three share filterClickListener.
		if (filterPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(Activity_01_Main.this);
			View view = inflater.inflate(R.layout.pop_wash_car_filter, null);

			// 宽高
			filterPopup = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.update();
			filterPopup.setTouchable(true);
			filterPopup.setFocusable(true);
			view.setFocusableInTouchMode(true);

			couponCheckBox = (CheckBox) view.findViewById(R.id.cbIsFilterCanCoupon);
			couponCheckBox.setOnClickListener(filterClickListener);

			integralCheckBox = (CheckBox) view.findViewById(R.id.cbIsFilterCanIntegral);
			integralCheckBox.setOnClickListener(filterClickListener);

			finishFilterButton = (Button) view.findViewById(R.id.btnFinishFilter);
			finishFilterButton.setOnClickListener(filterClickListener);
		}

		filterPopup.setOnDismissListener(dismissListener);
		filterPopup.showAsDropDown(filterLayout, -5, 0);

	}

	final void showPackagePopup() {

		if (packagePopup == null) {
			LayoutInflater inflater = LayoutInflater.from(Activity_01_Main.this);
			// Reuses the sort popup layout, but fills it with packageTypes.
			View view = inflater.inflate(R.layout.pop_wash_car_sort, null);

			// 宽高
			packagePopup = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			packagePopup.setBackgroundDrawable(new BitmapDrawable());
			packagePopup.update();
			packagePopup.setTouchable(true);
			packagePopup.setFocusable(true);
			view.setFocusableInTouchMode(true);

			ListView listView = (ListView) view.findViewById(R.id.listView1);
			final GroupStringAdapter adapter = new GroupStringAdapter(Activity_01_Main.this, packageTypes);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MealTypeItemClickListener(this, adapter));
		}

		packagePopup.setOnDismissListener(dismissListener);
		packagePopup.showAsDropDown(packageLayout, -5, 0);

	}
	

	final void showAreaPopup() {
		// If the application returns no cities, this shows a toast and returns. areas stays empty,
		// so the next open tries again.
		if (areas == null || areas.size() == 0) {
			areas = CwbApplication.getInstance().getOpenCities();
			if(areas.size() > 0){
				String parentName = areas.get(0).getName();
				subAreas = CwbApplication.getInstance().getAreasByCity(parentName);
			}else{
				Toast.makeText(getActivity(), "数据获取失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				return;
			}
			
		}

		LayoutInflater inflater = LayoutInflater.from(Activity_01_Main.this);
		View view = inflater.inflate(R.layout.bottom_layout, null);

		int[] location = new int[2];
		areaLayout.getLocationOnScreen(location);
		// The popup fills the screen below the area tab. Example: screenHeight 1920, tab top 300
		// and tab height 96 give 1524.
		int h = screenHeight - location[1] - areaLayout.getHeight();

		areaPopup = new PopupWindow(view, popupWidth, h);
		areaPopup.setBackgroundDrawable(new BitmapDrawable());
		areaPopup.update();
		areaPopup.setTouchable(true);
		areaPopup.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// The popup and its adapters are rebuilt on every open. The previous adapter's selected
		// city is carried over.
		int areaPos = 0;
		if (areaAdapter != null) {
			areaPos = areaAdapter.getSelectedPosition();
		}

		areaListView = (ListView) view.findViewById(R.id.listView1);
		subAreaListView = (ListView) view.findViewById(R.id.listView2);

		areaAdapter = new AreaGroupAdapter(Activity_01_Main.this, areas);
		areaAdapter.setSelectedPosition(areaPos);
		areaListView.setAdapter(areaAdapter);
		String parentName = areas.get(areaPos).getName();
		subAreas = CwbApplication.getInstance().getAreasByCity(parentName);

		subAreaAdapter = new AreaChildAdapter(getActivity());
		// The sub-area list shows the districts of the selected city.
		subAreaAdapter.setAreas(CwbApplication.getInstance().getAreasByCity(parentName));
		subAreaListView.setAdapter(subAreaAdapter);

		areaListView.setOnItemClickListener(new AreaClickListener());
		subAreaListView.setOnItemClickListener(new AreaItemClickListener(this));

		areaPopup.setOnDismissListener(dismissListener);
		areaPopup.showAsDropDown(areaLayout, -5, 0);
	}

	/**
	 * A static entry point, so code outside this class can highlight a tab given the activity.
	 */
	static void updateMenuHighlight(Activity_01_Main main, View v) {
		main.highlightMenu(v);
	}

	/**
	 * Resets all four tabs to grey with a down arrow, then turns the tab that matches v by
	 * reference red with an up arrow. A v that matches no tab leaves all four reset.
	 */
	void highlightMenu(View v) {
		// 恢复原状
		areaText.setTextColor(0xff666666);
		ImageView ivArea = (ImageView) findViewById(R.id.ivSelectArea);
		ivArea.setImageResource(R.drawable.bg_arrow_down);

		TextView sortText = (TextView) findViewById(R.id.tvSort);
		sortText.setTextColor(0xff666666);
		ImageView ivSort = (ImageView) findViewById(R.id.ivSort);
		ivSort.setImageResource(R.drawable.bg_arrow_down);

		TextView filterText = (TextView) findViewById(R.id.tvFilter);
		filterText.setTextColor(0xff666666);
		ImageView ivFilter = (ImageView) findViewById(R.id.ivFilter);
		ivFilter.setImageResource(R.drawable.bg_arrow_down);
		
		packageText.setTextColor(0xff666666);
		ImageView ivPackage = (ImageView) findViewById(R.id.ivPackage);
		ivPackage.setImageResource(R.drawable.bg_arrow_down);

		// 当前点击的为大大的红色
		if (v == areaLayout) {
			areaText.setTextColor(0xffff0000);
			ivArea.setImageResource(R.drawable.bg_arrow_up_hightlight);
		} else if (v == sortLayout) {
			sortText.setTextColor(0xffff0000);
			ivSort.setImageResource(R.drawable.bg_arrow_up_hightlight);
		} else if (v == filterLayout) {
			filterText.setTextColor(0xffff0000);
			ivFilter.setImageResource(R.drawable.bg_arrow_up_hightlight);
		} else if(v == packageLayout){
			packageText.setTextColor(0xffff0000);
			ivPackage.setImageResource(R.drawable.bg_arrow_up_hightlight);
		}
	}

	@Override
	protected void onPause() {
		// Analytics page end and pause are recorded before the superclass pause runs.
		Analytics.onPageEnd("Activity_01_Main");
		Analytics.onPause(Activity_01_Main.this); 
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The image loader timeout is set again on every resume.
		imageLoader.setTimeout(20);
		Analytics.onPageStart("Activity_01_Main"); 
		Analytics.onResume(Activity_01_Main.this);  
		super.onResume();
	}
	
	/**
	 * Sorts stores by distance, nearest first. The distance is computed again on each comparison.
	 */
	class ShopDistanceComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			StoreInfo a = (StoreInfo) lhs;
			StoreInfo b = (StoreInfo) rhs;
			return Double.compare(a.computeDistance(Activity_01_Main.this.getActivity()), b.computeDistance(Activity_01_Main.this.getActivity()));
		}
	};

	/**
	 * Sorts by the highest sold count from updateShopStats, most first.
	 */
	class ShopSoldCountComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			StoreInfo a = (StoreInfo) lhs;
			StoreInfo b = (StoreInfo) rhs;
			return b.getVisitCount() - a.getVisitCount();
		}
	};

	/**
	 * Sorts by rating, which updateShopStats set to the store's lowest visible price, lowest
	 * first.
	 */
	class ShopRatingComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			StoreInfo a = (StoreInfo) lhs;
			StoreInfo b = (StoreInfo) rhs;
			return Double.compare(a.getRating(), b.getRating());
		}
	};

	/**
	 * Sorts by score, which updateShopStats set to the store's highest visible price, highest
	 * first.
	 */
	class ShopSalesComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			StoreInfo a = (StoreInfo) lhs;
			StoreInfo b = (StoreInfo) rhs;
			return Double.compare(b.getScore(), a.getScore());
		}
	};

	/**
	 * Sorts services by sold count, highest first.
	 */
	class ServiceSoldComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			SaleServiceInfo a = (SaleServiceInfo) lhs;
			SaleServiceInfo b = (SaleServiceInfo) rhs;
			return b.getSoldCount() - a.getSoldCount();
		}
	};

	class ServicePriceComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			SaleServiceInfo a = (SaleServiceInfo) lhs;
			SaleServiceInfo b = (SaleServiceInfo) rhs;
			return Double.compare(a.getOrdinaryUserPrice(), b.getOrdinaryUserPrice());
		}
	};
	class ServicePriceDescComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			SaleServiceInfo a = (SaleServiceInfo) lhs;
			SaleServiceInfo b = (SaleServiceInfo) rhs;
			return Double.compare(b.getOrdinaryUserPrice(), a.getOrdinaryUserPrice());
		}
	};
	
	/**
	 * These are 1 and 2.
	 */
	private final int loadingState = STATE_LOADED, emptyState = STATE_LOADED + 1;

	/**
	 * Like the listeners below, this is built by a field initializer that receives this activity
	 * during construction.
	 */
	private Handler uiHandler = new MainUiHandler(this);
	
	private View.OnClickListener menuClickListener = new FilterTabClickListener(this);

	private View.OnClickListener filterClickListener = new FilterOptionClickListener(this);

	private ExpandableListView.OnChildClickListener childClickListener = new StoreServiceChildClickListener(this);
	

}

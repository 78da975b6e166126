/*
 * Lists the user's orders in a ListView, with two popup filters for status and category. onCreate
 * sets up the shared ImageLoader and the views. If the network is up, it starts a LoadOrdersThread
 * for status 0 and category 0, and an OrdersIdleThread. buildServiceItems joins every order's
 * service-item id string, fetches the matching ServiceItem records into serviceItems, and then
 * signals the OrdersHandler with message 1. OrderListAdapter.getView reads both orders and
 * serviceItems to bind each row and attach the detail and delete listeners.
 */
package com.evderen.cwb.carwash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import analytics.Analytics;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.maintaincar.CuringOrderDetailsActivity;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.OrderAllInfo;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;
import imageloader.ImageLoader;
import app.image.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Activity_03_My_Orders extends BaseActivity implements View.OnClickListener {
	private static final String TAG_FILE_NAME = "Activity_03_My_Orders.java";
	private static final boolean DEBUG = false;
	
	private static final int STATUS_ALL = 0;
	private static final int STATUS_UNPAID = 1;
	private static final int STATUS_UNUSED = 2;
	private static final int CATEGORY_ALL = 0;
	private static final int CATEGORY_WASH = 1;

	private static final int FIRST_PAGE_INDEX = 3;
	private static final int PAGE_SIZE = 2;
	
	private ImageLoader imageLoader;
	private LinearLayout backLayout;
	private TextView titleView;
	/**
	 * Visible while a page load is running; onClick checks it so the filters cannot be opened
	 * during a load.
	 */
	ProgressBar leftLoading;
	private ProgressBar rightLoading;
	private LinearLayout moreLayout;
	TextView statusView;
	TextView categoryView;
	ListView ordersList;
	LinearLayout onOrderLayout;

	/**
	 * Created on the first tap and then reused, so later taps only show it again.
	 */
	PopupWindow statusPopup = null;
	private String[] statusOptions = new String[]{"所有订单", "未支付", "未使用", "已使用"};
	PopupWindow categoryPopup = null;
	private String[] categoryOptions = new String[]{"全部", "洗车", "保养"};
	
	/**
	 * Shared list of order records: buildServiceItems reads it, and OrderListAdapter rows are
	 * bound from order records.
	 */
	List<OrderAllInfo> orders = new ArrayList<OrderAllInfo>();
	
	/**
	 * Replaced as a whole by buildServiceItems; every row in getView picks its own items out of
	 * this one list.
	 */
	private List<ServiceItem> serviceItems = new ArrayList<ServiceItem>();
	
	/**
	 * Both indices start at 0, the first entry of categoryOptions and statusOptions.
	 */
	int categoryIndex = 0;
	int statusIndex = 0;
	
	private final int itemType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_03_my_orders);
		
		// The loader is a per-context singleton; the settings apply to every image it shows, and
		// car_wash_default is the fallback image for store pictures.
		imageLoader = ImageLoader.getInstance(getContext());
		imageLoader.setThreadPoolSize(20);
		imageLoader.setDefaultImage(R.drawable.car_wash_default);
		
		initViews();
		
		// Without a network no load starts, so the list stays empty and only the alert is shown.
		if(CommonUtils.isNetworkAvailable(getContext())) {
			loadOrders();
		} else {
			new SweetAlertDialog(getContext()).
				setTitleText("亲~您的网络状况貌似不太好！").show();
		}
	}
	
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		
		leftLoading = (ProgressBar) findViewById(R.id.pbLoadingLeft);
		
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("我的订单");
		
		rightLoading = (ProgressBar) findViewById(R.id.pbLoadingRight);
		
		moreLayout = (LinearLayout) findViewById(R.id.llMore);
		
		statusView = (TextView) findViewById(R.id.tvStatus);
		statusView.setOnClickListener(this);
		
		categoryView = (TextView) findViewById(R.id.tvCategory);
		categoryView.setOnClickListener(this);
		
		ordersList = (ListView) findViewById(R.id.lvOrders);
		
		onOrderLayout = (LinearLayout) findViewById(R.id.llOnOrder);
	}
	
	public void onClick(View v) {
		// Taps on statusView or categoryView are ignored while leftLoading is visible, so a filter
		// cannot change during a load.
		if(leftLoading.getVisibility() != View.VISIBLE) {
			if(v == statusView) {
				showStatusPopup();
			} else if(v == categoryView) {
				showCategoryPopup();
			}
		}
	}
	
	@Override
    protected void onPause() {
    	super.onPause();
    	// The page name must match the one passed to onPageStart in onResume so the analytics
    	// start and end events pair up.
    	Analytics.onPageEnd("Activity_03_My_Orders");
		Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	Analytics.onPageStart("Activity_03_My_Orders");
		Analytics.onResume(this);
    }
	/**
	 * 加载订单
	 */
	final void loadOrders() {
		// Arguments 0 and 0 equal STATUS_ALL and CATEGORY_ALL, so the first load is unfiltered.
		loadOrderPage(0, 0);

		new OrdersIdleThread(this).start();
	}
	
	final void loadOrderPage(int status, int category) {
		// The spinner is shown before the thread starts, so the onClick guard already applies
		// while the thread runs.
		leftLoading.setVisibility(View.VISIBLE);
		new LoadOrdersThread(this, status, category).start();
	}
	
	//根据所有订单的服务项目id加载服务项目信息
	final void buildServiceItems() {
		// Each order adds its own comma-separated id string plus a comma. For example, "3,5" and
		// "7" give "3,5,7,", and the trailing comma is cut off to give "3,5,7". With no orders the
		// string stays empty and nothing is cut.
		StringBuffer allItems = new StringBuffer();

		for(int i = 0; i < orders.size(); i++) {
			allItems.append(String.valueOf(orders.get(i).getOrder().getServiceItems()) + ",");
		}
		
		String ids = allItems.toString();
		if(ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		// The fetched list replaces serviceItems before message 1 is sent, so the handler always
		// sees the new list.
		serviceItems = CarWashApi.parseServiceItems(CarWashApi.getSaleServiceItemById(ids));
		handler.sendEmptyMessage(1);
	}
	 /**
	  * The OrdersHandler is bound to this activity; buildServiceItems posts message 1 to it.
	  */
	 private Handler handler = new OrdersHandler(this);
	    
	private void showStatusPopup() {
		if(statusPopup == null) {
			View popupView = LayoutInflater.from(this).inflate(R.layout.pop_wash_car_sort, null);
			// Width is the anchor width plus 12dp. showAsDropDown then shifts it 6dp left, so the
			// popup reaches 6dp past each side of statusView and sits 8dp below it.
			statusPopup = new PopupWindow(popupView, statusView.getWidth() + dpToPx(12), ViewGroup.LayoutParams.WRAP_CONTENT);
			// On Android, a background drawable together with setFocusable(true) lets a touch
			// outside the popup dismiss it.
			statusPopup.setBackgroundDrawable(new BitmapDrawable());
			statusPopup.update();
			statusPopup.setTouchable(true);
			statusPopup.setFocusable(true);
			popupView.setFocusableInTouchMode(true);
			
			ListView popupList = (ListView) popupView.findViewById(R.id.listView1);
			GroupStringAdapter adapter = new GroupStringAdapter(this, statusOptions);
			popupList.setAdapter(adapter);
			// The listener gets the adapter as well as the activity, so it can act on the option
			// the user picked.
			popupList.setOnItemClickListener(new OrderStatusItemClickListener(this, adapter));
		}
		statusPopup.showAsDropDown(statusView, -dpToPx(6), dpToPx(8));
	}
	
	/**
	 * Works like showStatusPopup, but anchors to categoryView, lists categoryOptions and uses
	 * OrderTypeItemClickListener.
	 */
	private void showCategoryPopup() {
		if(categoryPopup == null) {
			View popupView = LayoutInflater.from(this).inflate(R.layout.pop_wash_car_sort, null);
			categoryPopup = new PopupWindow(popupView, categoryView.getWidth() + dpToPx(12), ViewGroup.LayoutParams.WRAP_CONTENT);
			categoryPopup.setBackgroundDrawable(new BitmapDrawable());
			categoryPopup.update();
			categoryPopup.setTouchable(true);
			categoryPopup.setFocusable(true);
			popupView.setFocusableInTouchMode(true);
			
			ListView popupList = (ListView) popupView.findViewById(R.id.listView1);
			GroupStringAdapter adapter = new GroupStringAdapter(this, categoryOptions);
			popupList.setAdapter(adapter);
			popupList.setOnItemClickListener(new OrderTypeItemClickListener(this, adapter));
		}
		categoryPopup.showAsDropDown(categoryView, -dpToPx(6), dpToPx(8));
	}
	
	/**
	 * 订单列表的适配器
	 */
	public class OrderListAdapter extends BaseAdapter {
		/**
		 * Holds the list passed to the constructor, not a copy, so changes to that list show up on
		 * the next getView.
		 */
		private List<OrderAllInfo> orders = new ArrayList<OrderAllInfo>();
		private LayoutInflater mInflater;
		final Activity_03_My_Orders activity = Activity_03_My_Orders.this;

		public OrderListAdapter(Context cxt, List<OrderAllInfo> orders) {
			mInflater = LayoutInflater.from(cxt);
			this.orders = orders;
		}

		public int getCount() {
			return orders.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
		
		/**
		 * These view fields are shared by all rows and set again on every getView call, so they
		 * only refer to the row currently being bound.
		 */
		private TextView storeNameView;
		private TextView storeAddressView;
		private ImageView storeImageView;
		private TextView titleView;
		private TextView payView;
		private TextView refundView;
		private TextView statusView;
		private TextView detailView;
		private TextView deleteView;

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows are reused, so every view below is set on each call, including the
			// delete button's listener and visibility.
			if(view == null) {
				view = mInflater.inflate(R.layout.list_item_car_washing_my_orders, null);
			}
			final Order order = orders.get(position).getOrder();
			final StoreInfo store = orders.get(position).getStore();
			final SaleServiceInfo service = orders.get(position).getService();
			
			//本订单包含的服务项目
			final List<ServiceItem> serviceItems2 = new ArrayList<ServiceItem>();
			// A service item is kept when its id equals one of the order's ids. For example, with
			// order ids "3,5" and serviceItems ids 3, 4 and 5, items 3 and 5 are kept. The result
			// follows the order of serviceItems, and an id listed twice adds the item twice.
			String[] osi = order.getServiceItems().split(",");
			for(int j = 0; j < serviceItems.size(); j++) {
				ServiceItem item = serviceItems.get(j);
				for(int i = 0; i < osi.length; i++) {
					if(osi[i].equals(String.valueOf(item.getId()))) {
						serviceItems2.add(item);
					}
				}
			}
			storeNameView = (TextView)view.findViewById(R.id.tvStoreName);
			storeNameView.setText(store.getName());
			
			storeAddressView = (TextView)view.findViewById(R.id.tvStoreAddress);
			storeAddressView.setText(store.getAddress());
			
			storeImageView = (ImageView) view.findViewById(R.id.ivStore);
			// Appends the store's small-picture path to a fixed server base; until the image
			// arrives, the loader shows its default image.
			imageLoader.display(storeImageView, "http://api.shop.example:11000/" + store.getPicsSmall());
			
			((TextView) view.findViewById(R.id.tvCreateTime)).setText(CommonUtils.reformatDate(
					order.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
			
			titleView = (TextView) view.findViewById(R.id.tvTitle);
			titleView.setText(service.getTitle());
			
			((TextView) view.findViewById(R.id.tvRealPayment)).setText(CommonUtils.formatNumber(order.getTotalMoney()));
			
			statusView = (TextView) view.findViewById(R.id.tvStatus);
			statusView.setText(order.getStatusSummary());
			
			detailView = (TextView) view.findViewById(R.id.tvDetail);
			// Each row gets its own listener, holding that row's order, store, service and matched
			// items.
			detailView.setOnClickListener(new OrderDetailListener(order, store, service, serviceItems2));
			
			deleteView = (TextView) view.findViewById(R.id.tvDelete);
			
			//只有状态为19的订单显示删除按钮
			if(order.getStatus() == 19) {
				deleteView.setOnClickListener(new DeleteOrderListener(order));
				deleteView.setVisibility(View.VISIBLE);
			} else {
				// Clearing the listener matters because the row may be recycled from one that had
				// a delete listener.
				deleteView.setOnClickListener(null);
				deleteView.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Confirms a refund for one order; confirming hands the order id and pay cash to
		 * UpdateStatusConfirmListener, and "返回" only closes the dialog.
		 */
		class RefundOrderListener implements View.OnClickListener {
			private Order order;
			final OrderListAdapter adapter = OrderListAdapter.this;
			public RefundOrderListener(Order order) {
				this.order = order;
			}

			public void onClick(View v) {
				showRefundDialog(order.getId(), order.getPayCash());
				Analytics.onEvent(getContext(), "WoDeDingDan_TuiKuan");
			}
			
			private void showRefundDialog(final int id, final float cash) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("申请退款").setMessage("您确认申请退款吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new UpdateStatusConfirmListener(this, id, cash))
				.setNegativeButton("返回", null).show();
			}
		}
		
		/**
		 * Confirms deleting one order; confirming hands the order code to
		 * RemoveOrderConfirmListener.
		 */
		class DeleteOrderListener implements View.OnClickListener {
			private Order order;
			final OrderListAdapter adapter = OrderListAdapter.this;
			public DeleteOrderListener(Order order) {
				this.order = order;
			}

			public void onClick(View v) {
				showDeleteDialog(order.getOrderCode());
				Analytics.onEvent(getContext(), "WoDeDingDan_ShanChu");
			}
			
			private void showDeleteDialog(final String orderCode) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("订单删除").setMessage("您确定要删除这条订单吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new RemoveOrderConfirmListener(this, orderCode))
				.setNegativeButton("返回", null).show();
			}
		}

		class OrderDetailListener implements View.OnClickListener {
			private Order order;
			private StoreInfo store;
			private SaleServiceInfo service;
			private List<ServiceItem> serviceItems;
			public OrderDetailListener(Order order, StoreInfo store, SaleServiceInfo service, List<ServiceItem> serviceItems) {
				this.order = order;
				this.store = store;
				this.service = service;
				this.serviceItems = serviceItems;
			}

			public void onClick(View v) {
				Intent intent = new Intent();
				
				// Only type ids 1 and 2 set a target class: 1 opens Activity_05_Successful_Payment
				// and 2 opens CuringOrderDetailsActivity.
				if(service.getTypeId() == 1){
				   intent.setClass(getContext(), Activity_05_Successful_Payment.class);
					
				}else if(service.getTypeId() == 2) {
					intent.setClass(getContext(), CuringOrderDetailsActivity.class);
				}
				intent.putExtra("OrderInfo", order);
				intent.putExtra("StoreInfo", store);
				intent.putExtra("ServiceInfo", service);
				// serviceItems2 is built as an ArrayList, which is Serializable, so the cast
				// succeeds.
				intent.putExtra("ServiceItemInfo", (Serializable)serviceItems);
				startActivity(intent);
				Analytics.onEvent(getContext(), "WoDeDingDan_ChaKanXiangQing");
			}
		}
	}
}

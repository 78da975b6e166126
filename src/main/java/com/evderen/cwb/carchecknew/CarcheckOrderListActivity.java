/*
 * Shows the user's inspection orders. loadOrders shows a loading dialog, empties the four order
 * lists and sends a query keyed by the stored customer id, passing this activity to
 * OrderListResponseHandler. The adapter renders only shownOrders, so whatever fills the lists must
 * also put the chosen subset into shownOrders and notify orderAdapter. Tab clicks go to
 * OrderTabClickListener, loadHandler is an OrderTabHandler bound to this activity, and payments
 * run on an AlipayThread, with payHandler set up beside it. Rows whose status is "10" get a
 * payment action.
 */
package com.evderen.cwb.carchecknew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.Analytics;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.CarcheckOrder;
import com.evderen.cwb.model.RequestParams;
import data.CustomerUtils;
import dialog.LoadingDialog;
import app.image.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;

public class CarcheckOrderListActivity extends BaseActivity {
	/* tab */
	private static final int		TAB_ALL			= 1;
	private static final int		TAB_UNPAID		= 2;
	private static final int		TAB_PAID		= 3;
	private static final int		TAB_REFUND		= 3;

	private final int				initialTab		= TAB_ALL;

	private LinearLayout			backLayout, moreLayout;
	private TextView				titleView;

	OrderAdapter					orderAdapter;

	/* 订单列表 */
	private ListView				orderList;

	/* 数据源 */
	ArrayList<CarcheckOrder>		shownOrders, allOrders, unpaidOrders, paidOrders;

	/* tab默认选中项 */
	int								currentTab		= TAB_ALL;

	/**
	 * Tab containers, all sharing tabClickListener.
	 */
	RelativeLayout					allOrdersLayout, unusedOrdersLayout, usedOrdersLayout;

	/**
	 * Built when the activity object is created, so it exists before any request is sent.
	 */
	Handler							loadHandler		= new OrderTabHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The four lists are created after the layout and before loadOrders, which only clears
		// them; every reload reuses the same list objects.
		setContentView(R.layout.activity_carcheck_order_list);

		// 初始化数据源
		shownOrders = new ArrayList<CarcheckOrder>();
		allOrders = new ArrayList<CarcheckOrder>();
		unpaidOrders = new ArrayList<CarcheckOrder>();
		paidOrders = new ArrayList<CarcheckOrder>();

		// 初始化组件
		initViews();

		// 加载订单
		loadOrders();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("CarcheckOrderListActivity");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("CarcheckOrderListActivity");
		Analytics.onResume(this);
	}

	/**
	 * Clears all lists before sending the request but does not notify orderAdapter, so rows
	 * already on screen stay until the list is next refreshed.
	 */
	final void loadOrders() {
		LoadingDialog.show(CarcheckOrderListActivity.this, "正在加载...", true);

		// 初始化数据源
		shownOrders.clear();
		allOrders.clear();
		unpaidOrders.clear();
		paidOrders.clear();

		LiteHttpClient client = LiteHttpClient.newApacheHttpClient(CwbApplication.getInstance());
		HashMap<String, String> parameter = new HashMap<String, String>();
		// Uses the id of the customer stored for this app context as the query key.
		parameter.put("customerId", CustomerUtils.getCustomer(getApplicationContext()).getId());

		RequestParams params = new RequestParams(CwbApplication.getInstance(), "com.carCheck.queryCarcheckOrders", parameter);
		Request req = new Request("http://api.service.example:11000/api", params).addUrlSuffix("/api.action");

		// The asynchronous response goes to OrderListResponseHandler with this activity, which
		// then has access to the lists, the adapter and loadHandler.
		HttpAsyncExecutor.newInstance(client).execute(req, new OrderListResponseHandler(this));

	}

	private void initViews() {
		// 头部组件
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("我的年检订单");
		moreLayout = (LinearLayout) findViewById(R.id.llMore);

		// 订单列表视图
		orderList = (ListView) findViewById(R.id.lvOrders);
		orderAdapter = new OrderAdapter();
		orderList.setAdapter(orderAdapter);

		// 订单tab
		allOrdersLayout = (RelativeLayout) findViewById(R.id.rlAllOrders);
		allOrdersLayout.setOnClickListener(tabClickListener);

		unusedOrdersLayout = (RelativeLayout) findViewById(R.id.rlUnusedOrders);
		unusedOrdersLayout.setOnClickListener(tabClickListener);

		usedOrdersLayout = (RelativeLayout) findViewById(R.id.rlUsedOrders);
		usedOrdersLayout.setOnClickListener(tabClickListener);

	}

	/**
	 * Field initializers run when the activity object is created, so this is set before onCreate
	 * calls initViews, even though it is declared below it.
	 */
	private View.OnClickListener	tabClickListener	= new OrderTabClickListener(this);

	/**
	 * Builds the map on every call and returns null for any code it does not list; for example,
	 * "99" gives null.
	 */
	public String getStatusText(String status) {
		// 业务状态
		HashMap<String, String> statusMap = new HashMap<String, String>();
		statusMap.put("10", "未支付");
		statusMap.put("20", "已支付");
		statusMap.put("21", "未使用并已过期");
		statusMap.put("22", "退单待处理");
		statusMap.put("23", "退单正处理中");
		statusMap.put("29", "未消费已完结");
		statusMap.put("30", "已服务");
		statusMap.put("31", "已转账");
		statusMap.put("39", "已完结");
		statusMap.put("-1", "订单异常");
		return statusMap.get(status);
	}

	/**
	 * Created with this activity when the object is built; no code in this class posts to it.
	 */
	Handler	payHandler	= new OrderListPayResultHandler(this);

	/**
	 * Starts a new thread for each call, so the payment work runs off the UI thread.
	 */
	public void startPayment(final String orderNo, final String subject, final String body, final String price, final String timeout) {
		new AlipayThread(this, orderNo, subject, body, price, timeout).start();
	}

	/**
	 * tab data adapter
	 */
	public class OrderAdapter extends BaseAdapter {
		final CarcheckOrderListActivity activity = CarcheckOrderListActivity.this;

		@Override
		public Object getItem(int position) {
			return getOrder(position);
		}

		@Override
		public int getCount() {
			// Counts shownOrders only; allOrders, unpaidOrders and paidOrders are never read by
			// the adapter.
			return shownOrders.size();
		}

		public CarcheckOrder getOrder(int position) {
			return shownOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CarcheckOrderListActivity.this).inflate(R.layout.item_carcheck_order_item, parent, false);
			}

			final CarcheckOrder order = getOrder(position);

			// 车牌号
			TextView carNumView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_carnum);
			carNumView.setText(order.getCarNum());

			// 检测站
			TextView stationView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_checkstation);
			stationView.setText(order.getName());

			// 预约日期
			TextView executeDateView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_checkdate);
			executeDateView.setText("预约场次：" + order.getRoundTime());

			// 检测站名称
			stationView.setText(order.getName());

			// 订单状态
			TextView statusView = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_status);
			// The status is trimmed before lookup, so "10 " maps the same as "10".
			statusView.setText(getStatusText(order.getStatus().trim()));

			// 取消预约
			TextView refundView = (TextView) ViewFinder.findViewCached(convertView, R.id.tvRefund);

			// 退款
			ImageView refundIcon = (ImageView) ViewFinder.findViewCached(convertView, R.id.ivRefund);

			// Both markers are hidden first because a recycled row may still show them from an
			// earlier unpaid order.
			refundView.setVisibility(View.GONE);
			refundIcon.setVisibility(View.GONE);

			// "10" is the code getStatusText maps to 未支付 (unpaid).
			if (order.getStatus().trim().equals("10")) {
				refundView.setVisibility(View.VISIBLE);
				refundIcon.setVisibility(View.VISIBLE);
			}

			// 查看详情
			ViewGroup llDetail = (ViewGroup) ViewFinder.findViewCached(convertView, R.id.llDetail);
			// A new listener per bind ties the click to this row's current order, even on a
			// recycled view.
			llDetail.setOnClickListener(new OrderDetailClickListener(this, order));

			// 取消订单
			ViewGroup ll = (ViewGroup) ViewFinder.findViewCached(convertView, R.id.llRefund);
			// Passing null clears a payment listener left over from an earlier unpaid order on a
			// recycled row.
			ll.setOnClickListener(order.getStatus().trim().equals("10") ? new OrderPayClickListener(this, order) : null);
			return convertView;
		}
	}

	/**
	 * Shows one order's code, plate, creation time and total. The view is built in onCreate from
	 * the order given to the constructor, so that order must be set before the dialog is shown.
	 */
	public class OrderDetailDialog extends Dialog {
		private Context			context;
		private CarcheckOrder	order;

		public OrderDetailDialog(Context context, int theme, CarcheckOrder order) {
			super(context, theme);
			this.context = context;
			this.order = order;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated with no parent because setContentView below attaches it to the dialog
			// window.
			View view = inflater.inflate(R.layout.model_carcheck_order_1, null);

			// 订单编号
			TextView tvOrderNum = (TextView) view.findViewById(R.id.tv_orderid);
			tvOrderNum.setText(order.getOrderCode());

			// 车牌号
			TextView tvCarNum = (TextView) view.findViewById(R.id.tvnum);
			tvCarNum.setText(order.getCarNum());

			// 下单时间
			TextView tvDate = (TextView) view.findViewById(R.id.tvczxm);
			tvDate.setText(order.getCreateTime());

			// 支付总额
			TextView tvPay = (TextView) view.findViewById(R.id.tvpay);
			tvPay.setText(order.getTotalMoney());

			Button btnOrderPay = (Button) view.findViewById(R.id.btn_order_pay);
			// The button's listener dismisses this dialog.
			btnOrderPay.setOnClickListener(new DialogDismissClickListener(this));

			setContentView(view);
		}
	}
}

/*
 * Shows a maintenance order (oil, filter and labour items) for payment, lets the user pick a
 * voucher and a payment method, and submits the order. onCreate reads the car, store, service info
 * and item list from intent extras, binds views with ordinary-user prices, and starts
 * CuringPaymentLoadThread only when the network is up. Items are sorted into oil, filter and
 * hourly slots by type id. priceLevel picks which price column the getters and getTotalPrice read,
 * and recalculateTotal subtracts voucherDiscount from that total. Load, submit, Alipay and
 * order-parse threads are started here with this activity, which holds the shared order state they
 * work on.
 */
package com.evderen.cwb.maintaincar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import data.CustomerUtils;
import analytics.Analytics;
import dialog.LoadingDialog;
import app.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CuringPaymentActivity extends BaseActivity implements OnClickListener {
	Car car;

	SaleServiceInfo serviceInfo;

	/**
	 * These start as empty instances and are replaced by classifyServiceItems, so the price
	 * getters and buildOrderDescription still have an object when a slot gets no matching item.
	 */
	ServiceItem oilItem = new ServiceItem();
	ServiceItem filterItem = new ServiceItem();
	ServiceItem hourlyItem = new ServiceItem();
	/**
	 * Replaced by the "serviceItems" extra when present; the empty default lets the size() checks
	 * in bindViews run without that extra.
	 */
	List<ServiceItem> serviceItems = new ArrayList<ServiceItem>();

	private final int headerFlag = 1;
	private final int footerFlag = 3;
	// 标题
	private LinearLayout headLayout;
	private TextView headName;

	private TextView modelsText;
	private TextView oilText;
	private TextView oilNumText;
	TextView oilMoneyText;
	private TextView filterText;
	private TextView filterNumText;
	TextView filterMoneyText;
	private TextView hourlyText;
	private TextView hourlyNumText;
	TextView hourlyMoneyText;

	// 低部支付
	private LinearLayout voucherLayout;
	private LinearLayout payLayout;
	private Button confirmButton;
	// 订单总价
	TextView totalPriceText;
	/**
	 * Set in bindViews to the ordinary-price sum, then overwritten by recalculateTotal with the
	 * amount due after the voucher, clamped at zero.
	 */
	float totalPrice = 0;
	// 代金券抵扣
	TextView voucherText;
	ImageView voucherIcon;
	/**
	 * Amount taken off the level-based total in recalculateTotal; 0 means no voucher is applied.
	 */
	float voucherDiscount = 0;
	// 支付方式
	private TextView payIcon;
	private ImageView payMethodIcon;
	TextView payAmountText;
	TextView pointsText;
	/**
	 * Static multiplier from the amount due to the points shown; with ratio 1, paying 280 shows
	 * 280积分.
	 */
	public static float pointsRatio = 1;
	public static float pointsValueRate = 0.01f;
	// vip用户提示
	TextView vipHintText;
	// 支付方式：1-支付宝在线支付，2-其它线下支付
	int payMethod = 1;
	// 选择代金券
	Dialog voucherDialog;
	private ListView voucherList;
	private Button voucherCancelButton;
	private VoucherAdapter voucherAdapter;
	// 选择支付方式
	private Dialog payDialog;
	private RadioGroup payRadioGroup;
	public static int paymentType = 0;
	private RadioButton onlineRadio;
	private RadioButton offlineRadio;
	private Button payConfirmButton;
	private Button payCancelButton;
	// 代金券
	ServiceInfo selectedVoucher;
	List<ServiceInfo> vouchers = new ArrayList<ServiceInfo>();
	// 价格类型：0、4 普通价，1、2、3 VIP价，5 团购价
	int priceLevel = 0;
	private static final int PRICE_LEVEL_VIP_A = 3;
	private static final int PRICE_LEVEL_ORDINARY = 4;

	private static final int PRICE_LEVEL_GROUP = 5;

	Customer customer;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CuringPaymentUpdateHandler(this);

	@SuppressLint("HandlerLeak")
	Handler payHandler = new CuringPaymentResultHandler(this);

	// 门店服务
	StoreInfo saleStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loadIntentExtras must run before bindViews, because bindViews reads serviceInfo and
		// serviceItems from the extras.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_payment);
		// 初始化顾客数据信息
		customer = CustomerUtils.getCustomer(this);

		loadIntentExtras();
		bindViews();

		if (CommonUtils.isNetworkAvailable(getContext())) {
			loadData();
		} else {
			new SweetAlertDialog(getContext()).setTitleText("亲~您的网络状况貌似不太好！").show();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("CuringPaymentActivity");
		Analytics.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("CuringPaymentActivity");
		Analytics.onPause(this);
	}

	/**
	 * Each extra is optional; a missing one leaves the field at its default, which is null for
	 * car, saleStore and serviceInfo, and the empty list for serviceItems.
	 */
	private void loadIntentExtras() {
		if (getIntent().hasExtra("car")) {
			car = (Car) getIntent().getExtras().get("car");
		}

		if (getIntent().hasExtra("saleStore")) {
			saleStore = (StoreInfo) getIntent().getExtras().get("saleStore");
		}

		if (getIntent().hasExtra("serviceInfo")) {
			serviceInfo = (SaleServiceInfo) getIntent().getExtras().get("serviceInfo");
		}

		if (getIntent().hasExtra("serviceItems")) {
			// Unchecked cast: the extra is trusted to hold ServiceItem elements, and a wrong
			// element type only fails later when an element is used.
			serviceItems = (List<ServiceItem>) getIntent().getExtras().getSerializable("serviceItems");
		}
	}

	/**
	 * Wires the header, voucher row, payment row and confirm button to onClick, then fills the
	 * item rows; it needs serviceInfo, since getSubTitle is called on it directly.
	 */
	private void bindViews() {
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headName = (TextView) findViewById(R.id.head_name);
		modelsText = (TextView) findViewById(R.id.curing_payment_models);
		totalPriceText = (TextView) findViewById(R.id.curing_payment_totalPrice_tv);
		oilText = (TextView) findViewById(R.id.curing_payment_oil_text);
		oilNumText = (TextView) findViewById(R.id.curing_payment_oilNum);
		oilMoneyText = (TextView) findViewById(R.id.curing_payment_oilMoneny);
		filterText = (TextView) findViewById(R.id.curing_payment_filter_text);
		filterNumText = (TextView) findViewById(R.id.curing_payment_filterNum);
		filterMoneyText = (TextView) findViewById(R.id.curing_payment_filterMoneny);
		hourlyText = (TextView) findViewById(R.id.curing_payment_hourly_text);
		hourlyNumText = (TextView) findViewById(R.id.curing_payment_hourlyNum);
		hourlyMoneyText = (TextView) findViewById(R.id.curing_payment_hourlyMoneny);
		voucherText = (TextView) findViewById(R.id.curing_payment_yhj_tv);
		voucherLayout = (LinearLayout) findViewById(R.id.curing_payment_yhj_linear);
		payLayout = (LinearLayout) findViewById(R.id.curing_payment_zf_linear);
		payIcon = (TextView) findViewById(R.id.curing_payment_zf_iv);
		payAmountText = (TextView) findViewById(R.id.curing_payment_zfje_tv);

		pointsText = (TextView) findViewById(R.id.curing_payment_hqjf_tv);
		confirmButton = (Button) findViewById(R.id.curing_payment_btnConfirmPayment);
		voucherIcon = (ImageView) findViewById(R.id.curing_payment_yhj_img);
		payMethodIcon = (ImageView) findViewById(R.id.curing_payment_zffs_iv_lift);
		vipHintText = (TextView) findViewById(R.id.curing_payment_vip_hint);

		headLayout.setOnClickListener(this);
		voucherLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		headName.setText("支付订单");
		modelsText.setText(serviceInfo.getSubTitle());

		if (serviceItems.size() > 0) {
			classifyServiceItems();
		}

		if (oilItem != null) {
			oilText.setText(oilItem.getTitle());
			oilNumText.setText(serviceInfo.getMi() + "L");

			oilMoneyText.setText(CommonUtils.formatNumber(oilItem.getOrdinaryUserPrice()));
		}
		if (filterItem != null) {
			filterText.setText(filterItem.GetConSpec());
			filterMoneyText.setText(CommonUtils.formatNumber(filterItem.getOrdinaryUserPrice()));
		}
		if (hourlyItem != null) {
			hourlyMoneyText.setText(CommonUtils.formatNumber(hourlyItem.getOrdinaryUserPrice()));
		}
		// The first total always uses ordinary-user prices, whatever priceLevel is; e.g. 200 + 50
		// + 80 shows 330 as both total and amount due until recalculateTotal runs.
		if (serviceItems.size() > 0) {
			totalPrice = oilItem.getOrdinaryUserPrice() + filterItem.getOrdinaryUserPrice() + hourlyItem.getOrdinaryUserPrice();
			totalPriceText.setText(new StringBuilder().append(CommonUtils.formatNumber(totalPrice)).toString());
			payAmountText.setText(new StringBuilder().append(CommonUtils.formatNumber(totalPrice)).toString());
		}

		// The payment-method arrow appears only when both online and offline payment are allowed,
		// the same condition onClick checks before opening the payment dialog.
		if (serviceInfo != null && serviceInfo.getCanOnlinePay() && serviceInfo.getCanOfflinePay()) {
			payMethodIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Type id 6 goes to oil, 7 to filter and 8 to hourly; other ids are ignored, and a later item
	 * with the same id overwrites an earlier one.
	 */
	private void classifyServiceItems() {
		for (ServiceItem item : serviceItems) {
			float typeId = item.getTypeId();
			if (typeId == 6) {
				oilItem = item;
			} else if (typeId == 7) {
				filterItem = item;
			} else if (typeId == 8) {
				hourlyItem = item;
			}
		}
	}

	private void loadData() {
		(new CuringPaymentLoadThread(this)).start();
	}

	/**
	 * Looks up the labour item's price in the column chosen by priceLevel; e.g. level 2 returns
	 * getVipPrice().
	 */
	final float getHourlyPrice() {
		float price = 0;

		switch (priceLevel) {
		case 0:
			price = hourlyItem.getOrdinaryUserPrice();
			break;
		case 1:
			price = hourlyItem.getVipPrice();
			break;
		case 2:
			price = hourlyItem.getVipPrice();
			break;
		case PRICE_LEVEL_VIP_A:
			price = hourlyItem.getVipPrice();
			break;
		case PRICE_LEVEL_ORDINARY:
			price = hourlyItem.getOrdinaryUserPrice();
			break;
		case PRICE_LEVEL_GROUP:
			price = hourlyItem.getGroupPurchasePrice();
			break;
		}

		return price;
	}

	/**
	 * Same level-to-column mapping as getHourlyPrice, applied to the oil item.
	 */
	final float getOilPrice() {
		float price = 0;

		switch (priceLevel) {
		case 0:
			price = oilItem.getOrdinaryUserPrice();
			break;
		case 1:
			price = oilItem.getVipPrice();
			break;
		case 2:
			price = oilItem.getVipPrice();
			break;
		case PRICE_LEVEL_VIP_A:
			price = oilItem.getVipPrice();
			break;
		case PRICE_LEVEL_ORDINARY:
			price = oilItem.getOrdinaryUserPrice();
			break;
		case PRICE_LEVEL_GROUP:
			price = oilItem.getGroupPurchasePrice();
			break;
		}

		return price;
	}

	/**
	 * Same level-to-column mapping, applied to the filter item.
	 */
	final float getFilterPrice() {
		float price = 0;

		switch (priceLevel) {
		case 0:
			price = filterItem.getOrdinaryUserPrice();
			break;
		case 1:
			price = filterItem.getVipPrice();
			break;
		case 2:
			price = filterItem.getVipPrice();
			break;
		case PRICE_LEVEL_VIP_A:
			price = filterItem.getVipPrice();
			break;
		case PRICE_LEVEL_ORDINARY:
			price = filterItem.getOrdinaryUserPrice();
			break;
		case PRICE_LEVEL_GROUP:
			price = filterItem.getGroupPurchasePrice();
			break;
		}

		return price;
	}

	/**
	 * Sums all three items in one price column; e.g. level 5 with group prices 150, 30 and 50
	 * gives 230.
	 */
	final float getTotalPrice() {
		float price = 0;

		switch (priceLevel) {
		case 0:
			price = oilItem.getOrdinaryUserPrice() + filterItem.getOrdinaryUserPrice() + hourlyItem.getOrdinaryUserPrice();
			break;
		case 1:
			price = oilItem.getVipPrice() + filterItem.getVipPrice() + hourlyItem.getVipPrice();
			break;
		case 2:
			price = oilItem.getVipPrice() + filterItem.getVipPrice() + hourlyItem.getVipPrice();
			break;
		case PRICE_LEVEL_VIP_A:
			price = oilItem.getVipPrice() + filterItem.getVipPrice() + hourlyItem.getVipPrice();
			break;
		case PRICE_LEVEL_ORDINARY:
			price = oilItem.getOrdinaryUserPrice() + filterItem.getOrdinaryUserPrice() + hourlyItem.getOrdinaryUserPrice();
			break;
		case PRICE_LEVEL_GROUP:
			price = oilItem.getGroupPurchasePrice() + filterItem.getGroupPurchasePrice() + hourlyItem.getGroupPurchasePrice();
			break;
		}

		return price;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		// 选择代金券
		case R.id.curing_payment_yhj_linear:
			// The dialog opens only when vouchers has entries; otherwise a warning is shown and
			// nothing changes.
			if (vouchers.size() > 0) {
				showVoucherDialog();
			} else {
				new SweetAlertDialog(CuringPaymentActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("暂无代金券")
						.setConfirmText("确定").show();
			}
			break;
		// 选择支付方式
		case R.id.curing_payment_zf_linear:
			// When only one payment method is allowed, tapping this row does nothing.
			if (serviceInfo.getCanOnlinePay() && serviceInfo.getCanOfflinePay()) {
				showPayDialog();
			}
			break;
		// 确认下单
		case R.id.curing_payment_btnConfirmPayment:
			if (CommonUtils.isNetworkAvailable(getContext())) {
				submitOrder();
			} else {
				new SweetAlertDialog(getContext()).setTitleText("亲~您的网络状况貌似不太好！").show();
			}

			// The analytics event is recorded on every confirm tap, including when the network
			// check fails and no order is submitted.
			Analytics.onEvent(this, "BangYangZhiFu_ZhiFu");
			break;
		}
	}

	/**
	 * Joins the item ids with commas and drops the trailing comma; ids 11, 12 and 13 give
	 * "11,12,13", and a null or empty list gives "".
	 */
	final String buildServiceIds() {
		StringBuffer text = new StringBuffer();

		if (serviceItems != null && serviceItems.size() > 0) {
			for (ServiceItem item : serviceItems) {
				text.append(item.getId()).append(",");
			}
		}

		int len = text.length();
		if (len > 0) {
			--len;
			text.deleteCharAt(len);
		}

		return text.toString();
	}

	/**
	 * Shows a blocking loading dialog before starting the submit thread on this activity.
	 */
	private void submitOrder() {
		LoadingDialog.show(this, "正在提交订单，用户请稍等", true);
		(new CuringPaymentSubmitThread(this)).start();
	}

	/**
	 * Builds a one-line summary from the order plus the three slot titles; it dereferences
	 * saleStore, so it requires the "saleStore" extra.
	 */
	String buildOrderDescription(Order order) {
		return "订单号:" + order.getOrderCode() + ","
				+ "车型:" + order.getCarType() + ","
				+ "服务清单:" + oilItem.getTitle() + "+" + filterItem.getTitle() + "+" + hourlyItem.getTitle() + ","
				+ "商家服务:" + saleStore.getName() + ","
				+ "总价:" + order.getTotalMoney() + "元,"
				+ "支付金额:" + order.getPayCash() + "元，"
				+ "代金券:" + order.getPayCouponTitle() + ","
				+ "积分:" + order.getPayIntegralValue() + "积分,"
				+ "下单时间:" + order.getPayTime();
	}

	/**
	 * Starts PaymentAlipayThread for the given order.
	 */
	void startOrderRequest(Order order) {
		(new PaymentAlipayThread(this, order)).start();
	}

	/**
	 * Starts OrderParseThread with the raw JSON response text.
	 */
	void startPaymentRequest(String respJsonData) {
		(new OrderParseThread(this, respJsonData)).start();
	}

	/**
	 * 显示支付对话框
	 */
	private void showPayDialog() {
		// A new dialog and new view references are created on each call, so
		// PayMethodConfirmListener always reads the radio group of the latest dialog.
		payDialog = new Dialog(this, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_payments_layout, null);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setCanceledOnTouchOutside(true);
		payDialog.setContentView(view);

		Window dialogWindow = payDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		payDialog.show();

		payRadioGroup = (RadioGroup) view.findViewById(R.id.dialog_payments_radioGroup);
		onlineRadio = (RadioButton) view.findViewById(R.id.dialog_payments_radio1);
		offlineRadio = (RadioButton) view.findViewById(R.id.dialog_payments_radio2);
		payConfirmButton = (Button) view.findViewById(R.id.dialog_payments_sureButton);
		payConfirmButton.setOnClickListener(new PayMethodConfirmListener());
		payCancelButton = (Button) view.findViewById(R.id.dialog_payments_cancelButton);
		payCancelButton.setOnClickListener(new PayDialogCloseListener());

		// Preselects the radio matching the current payMethod, so reopening the dialog shows the
		// last confirmed choice.
		if (payMethod == 1) {
			onlineRadio.setChecked(true);
			offlineRadio.setChecked(false);
		} else if (payMethod == 2) {
			onlineRadio.setChecked(false);
			offlineRadio.setChecked(true);
		}
	}

	/**
	 * Maps radio1 to payMethod 1 with the Alipay logo, and radio2 to payMethod 2 with the text
	 * "线下支付"; with no radio checked the dialog closes and payMethod stays as it was.
	 */
	class PayMethodConfirmListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			payDialog.dismiss();

			int checkedId = payRadioGroup.getCheckedRadioButtonId();

			if (checkedId == R.id.dialog_payments_radio1) {
				payMethod = 1;
				payIcon.setBackgroundResource(R.drawable.zfb_logo);
				payIcon.setText("");
			} else if (checkedId == R.id.dialog_payments_radio2) {
				payMethod = 2;
				// Passing 0 removes the logo background so that only the text shows.
				payIcon.setBackgroundResource(0);
				payIcon.setText("线下支付");
			}
		}
	}

	class PayDialogCloseListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			payDialog.dismiss();
		}
	}

	/**
	 * Recomputes the amount due from the current priceLevel; e.g. total 330 with voucher 50 gives
	 * 280 and 280积分, while a voucher of 400 clamps the amount to 0.
	 */
	final void recalculateTotal() {
		totalPrice = getTotalPrice();

		if (totalPrice - voucherDiscount >= 0) {
			totalPrice = totalPrice - voucherDiscount;
		} else {
			totalPrice = 0;
		}

		payAmountText.setText(new StringBuilder().append(CommonUtils.formatNumber(totalPrice)).toString());
		pointsText.setText(new StringBuilder().append(CommonUtils.formatNumber(totalPrice * pointsRatio)).append("积分").toString());
	}

	/**
	 * 显示代金券选择对话框
	 */
	private void showVoucherDialog() {
		// Builds a fresh centred, title-less dialog on each call, dismissed by its cancel button
		// or a touch outside.
		voucherDialog = new Dialog(this, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_vouchers_layout, null);
		voucherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voucherDialog.setCanceledOnTouchOutside(true);
		voucherDialog.setContentView(view);

		Window dialogWindow = voucherDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		voucherDialog.show();

		voucherList = (ListView) view.findViewById(R.id.vouchersChoiceList);
		voucherCancelButton = (Button) view.findViewById(R.id.vouchers_negativeButton);
		voucherCancelButton.setOnClickListener(new VoucherDialogCloseListener());

		// The adapter holds this same vouchers list rather than a copy, so addVoucher changes the
		// activity's list too.
		voucherAdapter = new VoucherAdapter(this, vouchers);
		voucherList.setAdapter(voucherAdapter);
	}

	class VoucherDialogCloseListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			voucherDialog.dismiss();
		}
	}

	/**
	 * Lists vouchers in the dialog, reusing the car-selection row layout with its delete icon
	 * hidden.
	 */
	public class VoucherAdapter extends BaseAdapter {
		final CuringPaymentActivity activity = CuringPaymentActivity.this;
		private List<ServiceInfo> vouchers;
		private LayoutInflater inflater;
		private Context context;

		public VoucherAdapter(Context context, List<ServiceInfo> vouchers) {
			this.context = context;
			this.vouchers = vouchers;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return vouchers.size();
		}

		@Override
		public Object getItem(int position) {
			return vouchers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void removeVoucher(String type) {
			vouchers.remove(type);
			notifyDataSetChanged();
		}

		/**
		 * Inserts at the given index; per List.add, an index above the current size throws
		 * IndexOutOfBoundsException.
		 */
		public void addVoucher(ServiceInfo type, int position) {
			vouchers.add(position, type);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused through the tag holder, so every field has to
			// be reset on each bind.
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.curing_select_cars_item, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.curing_select_cars_item_name);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.curing_select_cars_item_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ServiceInfo voucher = vouchers.get(position);

			holder.deleteButton.setVisibility(View.GONE);
			// The label is the formatted deduction, "元 ", the title and the remaining uses; e.g. a
			// voucher with 3 uses ends "，还可使用3次。".
			String name = new StringBuilder().append(CommonUtils.formatNumber(voucher.getDeduction())).append("元 ").append(voucher.getTitle()).append("，还可使用").append(voucher.getAvailableNumber()).append("次。")
					.toString();

			holder.nameText.setText(name);

			// A new listener is attached on each bind, so a recycled row acts on the voucher it
			// currently shows.
			convertView.setOnClickListener(new CuringCouponClickListener(this, voucher));
			return convertView;
		}

		class ViewHolder {
			public TextView nameText;
			public ImageView deleteButton;
		}
	}
}

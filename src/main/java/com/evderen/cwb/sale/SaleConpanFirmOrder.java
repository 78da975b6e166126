/*
 * Order confirmation screen for the single coupon passed in the intent as CouponInfo. onCreate
 * shows the coupon's title and price, and IntegralInitThread loads the user's points.
 * IntegralTextWatcher keeps the points field within its limits and updates the cash to pay. The
 * confirm button runs submitOrder, and the worker threads report back through handler, a
 * PayResultHandler.
 */
package com.evderen.cwb.sale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import analytics.Analytics;
import dialog.LoadingDialog;
import app.image.CommonUtils;

import com.evderen.cwb.R;
import com.evderen.cwb.carwash.BaseFragmentActivity;
import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.model.CouponInfo;
import com.evderen.cwb.model.IntegralRule;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

/**
 * 确定订单
 */
public class SaleConpanFirmOrder extends BaseFragmentActivity {

	private LinearLayout backLayout;
	private TextView titleText;
	private LinearLayout moreLayout;
	/**
	 * Stays visible until IntegralHintRunnable hides it once the points are loaded.
	 */
	ProgressBar leftLoading;
	private ProgressBar rightLoading;
	private TextView serviceTitleText;
	private TextView totalMoneyText;
	/**
	 * calculatePayCash, submitOrder and the watcher all read the points amount from this field's
	 * text.
	 */
	EditText integralEdit;
	private TextWatcher integralWatcher = new IntegralTextWatcher(this);
	TextView payCashText;
	TextView integralDeductionText;
	private Button confirmButton;

	/**
	 * Taken from the intent extra; initViews dereferences it, so the extra must be present.
	 */
	CouponInfo coupon;
	private static final boolean DEBUG3 = false;
	private static final String FILE_NAME = "SaleConpanFirmOrder.java";
	private static final int MSG_PAY_RESULT = 3;
	private static final int MSG_PAY_SUCCESS = 4;
	private static final int MSG_PAY_ERROR = 5;
	private static final int MSG_ORDER_SUCCESS = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conpan_firm_order);

		Intent intent = getIntent();
		coupon = (CouponInfo) intent.getSerializableExtra("CouponInfo");

		initViews();

		if (CommonUtils.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			new SweetAlertDialog(getActivity())
					.setTitleText("亲~您的网络状况貌似不太好！").show();
		}

	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(bClickListener);
		leftLoading = (ProgressBar) findViewById(R.id.pbLoadingLeft);
		leftLoading.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("支付订单");
		rightLoading = (ProgressBar) findViewById(R.id.pbLoadingRight);
		moreLayout = (LinearLayout) findViewById(R.id.llMore);

		serviceTitleText = (TextView) findViewById(R.id.tvServiceTitle);
		serviceTitleText.setText(coupon.getCouponTitle());
		totalMoneyText = (TextView) findViewById(R.id.tvTotalMoney);
		totalMoneyText.setText(CommonUtils.formatNumber(coupon.getPriceFloat()));
		integralEdit = (EditText) findViewById(R.id.etUseIntegral);
		// The watcher is attached before any text is set, so every later setText passes through
		// it, including the watcher's own corrections.
		integralEdit.addTextChangedListener(integralWatcher);
		payCashText = (TextView) findViewById(R.id.tvPayCash);
		payCashText.setText(CommonUtils.formatNumber(calculatePayCash()));
		integralDeductionText = (TextView) findViewById(R.id.tvIntegralDeduction);
		confirmButton = (Button) findViewById(R.id.btnConfirmPayment);
		confirmButton.setOnClickListener(confirmListener);
	}

	private void loadData() {
		LoadingDialog.show(getActivity(), "数据加载中...", false);
		new IntegralInitThread(this).start();
	}

	Handler handler = new PayResultHandler(this);

	private View.OnClickListener confirmListener = new ConfirmClickListener(this);

	/**
	 * Shows a loading dialog and reads the points, counting an empty field as 0. It converts the
	 * points to a formatted money string before the worker starts, e.g. an empty field gives
	 * integral 0 and money "0".
	 */
	final void submitOrder() {
		LoadingDialog.show(SaleConpanFirmOrder.this, "正在下单请稍等。。。", true);
		String integralText = integralEdit.getText().toString();
		int tempIntegral = 0;
		if (integralText.equals("")) {
			tempIntegral = 0;
		} else {
			tempIntegral = Integer.valueOf(integralText);
		}
		final int integral = tempIntegral;
		final String integralMoney = integralText.equals("") ? "0" : CommonUtils
				.formatNumber(IntegralRule.getInstance().getMoneyByIntegral(
						integral));
		new OrderSubmitThread(this, integralMoney, integral).start();
	}

	/**
	 * Called from OrderSubmitThread when cash is still due; it hands the queried order to
	 * PaymentStartThread.
	 */
	void startPayment(ServiceInfo order) {
		new PaymentStartThread(this, order).start();
	}

	/**
	 * Called by PayResultHandler after a successful payment result, with the order number taken
	 * from the message.
	 */
	void completePayment(String orderNum) {
		new PaymentCompleteThread(this, orderNum).start();
	}

	/**
	 * 获取支付的现金
	 */
	final float calculatePayCash() {
		// Returns the price minus the money value of the entered points, e.g. a price of 30 with
		// points worth 5 gives 25. An empty field or zero or negative points returns the full
		// price.
		String integralText = integralEdit.getText().toString();
		int tempIntegral = 0;
		if (integralText.equals("")) {
			tempIntegral = 0;
		} else {
			tempIntegral = Integer.valueOf(integralText);
		}
		if (tempIntegral > 0) {
			return coupon.getPriceFloat()
					- IntegralRule.getInstance().getMoneyByIntegral(
							tempIntegral);
		} else {
			return coupon.getPriceFloat();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("SaleConpanFirmOrder");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("SaleConpanFirmOrder");
		Analytics.onResume(this);
	}

}

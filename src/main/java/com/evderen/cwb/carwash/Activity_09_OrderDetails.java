/*
 * Shows the details of one car-wash order, built from the order, store, sale-service and
 * service-item objects passed as intent extras. onCreate reads the extras, then initViews fills
 * each text view, putting a not-used label in place of empty coupon data and a dash in place of
 * the pay time for unpaid orders. The action button starts payment for an order with status 10,
 * closes the screen for other statuses, and is hidden for status 30. Payment runs behind a loading
 * dialog in OrderPaymentThread, while reloadOrder and sendMessage let other code refresh the order
 * and post to the OrderDetailsHandler.
 */
package com.evderen.cwb.carwash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;
import dialog.LoadingDialog;
import app.image.CommonUtils;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;

import java.util.List;

public class Activity_09_OrderDetails extends BaseActivity implements View.OnClickListener {
    private static final String TAG_FILE_NAME = "Activity_09_OrderDetails.java";
    private static final boolean DEBUG = false;
    private LinearLayout backLayout, moreLayout;
    private TextView titleText, orderCodeText, carTypeText, serviceListText, storeNameText, payTypeText;
    private TextView totalMoneyText, payCashText, payCouponTitleText, payCouponText;
    private TextView createTimeText, payTimeText, expiredTimeText, orderStatusText;
    private Button seeButton;

    StoreInfo storeInfo;
    SaleServiceInfo saleServiceInfo;
    ServiceItem serviceItem;
    Order order;
    private final int STATE_PENDING_CODE = 1, STATE_PAID_CODE = 2, STATE_DONE_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_09_order_details);
        // Each extra is cast without a check, so the caller must put all four under these exact
        // keys with matching types.
        order = (Order) getIntent().getSerializableExtra("OrderInfo");
        storeInfo = (StoreInfo) getIntent().getSerializableExtra("StoreInfo");
        saleServiceInfo = (SaleServiceInfo) getIntent().getSerializableExtra("ServiceInfo");
        List<ServiceItem> serviceItems;
        serviceItems = (List<ServiceItem>) getIntent().getSerializableExtra("ServiceItemInfo");
        // Only the first service item is shown, and an empty or missing list fails here before any
        // view is set up.
        serviceItem = serviceItems.get(0);
        initViews();
        initListeners();
    }

    /**
     * Fills the views from the fields set in onCreate, so it must run after the extras are read.
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        backLayout.setOnClickListener(backClickListener);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("洗车服务");
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        
        orderCodeText = (TextView) findViewById(R.id.tvOrderCode);
        orderCodeText.setText(order.getOrderCode());
        carTypeText = (TextView) findViewById(R.id.tvCarType);
        carTypeText.setText(serviceItem.getCarType());
        serviceListText = (TextView) findViewById(R.id.tvServiceList);
        serviceListText.setText(serviceItem.getTitle());
        storeNameText = (TextView) findViewById(R.id.tvStoreName);
        storeNameText.setText(storeInfo.getName());
        payTypeText = (TextView) findViewById(R.id.tvPlayType);
        payTypeText.setText(order.getPayTypeStr());
        totalMoneyText = (TextView) findViewById(R.id.tvTotalMoney);
        // The total and the cash part both go through CommonUtils.formatNumber and get the yuan
        // sign appended.
        totalMoneyText.setText(CommonUtils.formatNumber(order.getTotalMoney()) + "元");
        payCashText = (TextView) findViewById(R.id.tvPayCash);
        payCashText.setText(CommonUtils.formatNumber(order.getPayCash()) + "元");
        payCouponTitleText = (TextView) findViewById(R.id.tvPayCouponTitle);
        String payCouponTitle = order.getPayCouponTitle();
        // An empty coupon title is shown as the not-used label, and a null title would throw on
        // equals.
        payCouponTitle = payCouponTitle.equals("") ? "未使用" : payCouponTitle;
        payCouponTitleText.setText(payCouponTitle);
        payCouponText = (TextView) findViewById(R.id.tvPayConpan);
        String payCoupon = CommonUtils.formatNumber(order.getPayCoupon());
        // The amount is formatted first but is replaced by the not-used label when the coupon
        // amount is exactly zero.
        payCoupon = order.getPayCoupon() == 0 ? "未使用" : payCoupon;
        payCouponText.setText(payCoupon);
        createTimeText = (TextView) findViewById(R.id.tvCreateTime);
        // Times arrive as yyyy-MM-dd HH:mm:ss and are rewritten in a Chinese year-month-day
        // pattern with no seconds and no leading zeros on month and day.
        String createTime = CommonUtils.reformatDate(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");
        createTimeText.setText(createTime);
        payTimeText = (TextView) findViewById(R.id.tvPayTime);
        // The pay time is read only for orders whose status summary is not the unpaid text, and
        // unpaid orders show a dash.
        if (order.getStatusSummary().equals("未支付")) {
            payTimeText.setText("-");
        } else {
            String payTime = CommonUtils.reformatDate(order.getPayTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");
            payTimeText.setText(payTime);
        }
        expiredTimeText = (TextView) findViewById(R.id.tvExpired);
        String expiredTime = CommonUtils.reformatDate(saleServiceInfo.getExpiredTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");
        expiredTimeText.setText(expiredTime);
        orderStatusText = (TextView) findViewById(R.id.tvOrderStatus);
        orderStatusText.setText(order.getStatusSummary());
        seeButton = (Button) findViewById(R.id.curing_order_details_see_btn);
        // status 10: awaiting payment
        if (order.getStatus() == 10) {
        	seeButton.setText("立即支付");
        } else if (order.getStatus() == 30) {
            seeButton.setVisibility(View.GONE);
        }
        seeButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume.
		Analytics.onPageEnd("Activity_09_OrderDetails");
		Analytics.onPause(this);
	}

    @Override
    protected void onResume() {
		super.onResume();
		Analytics.onPageStart("Activity_09_OrderDetails");
		Analytics.onResume(this);
	}

    private void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                this.finish();
                break;
            case R.id.curing_order_details_see_btn:
            	// The same status check as in initViews picks the action, so the button's text and
            	// its behaviour stay in step.
            	if (order.getStatus() == 10) {
            		payOrder(order);
            		Analytics.onEvent(getActivity(),"XiChe_DingDanXiangQing_LiJiZhiFu");
            	} else {
            		finish();
            		Analytics.onEvent(getActivity(),"XiChe_DingDanXiangQing_ChaKanXiaoFeiMa");
            	}
            	break;
        }
    }

    /**
     * 订单支付
     * 
     */
    public void payOrder(Order order) {
		// The dialog is shown before the thread starts, so it is already up while the payment work
		// runs.
		LoadingDialog.show(getActivity(), "支付中...", false);
		new OrderPaymentThread(this, order).start();
    }
    
	void reloadOrder(String orderCode) {
    	// Fetches the order by code and parses it into the field, replacing the object the views
    	// were filled from; the views are not refilled here.
    	order = CarWashApi.parseSaleOrder(CarWashApi.getSaleOrderByCode(orderCode));
    }

	/**
	 * Created when the activity object is constructed, so sendMessage can be used from the start.
	 */
	Handler handler = new OrderDetailsHandler(this);

	final void sendMessage(int what, String obj) {
		// obtainMessage takes a Message from the shared pool, already aimed at this handler; the
		// message is queued and handled later on the handler's looper, not at once.
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}

/*
 * Runs the order-confirmation and payment screen for one car-wash service. onCreate reads the
 * store, service and service-item objects from the Intent and binds the views. If the network is
 * available, it then starts a thread that creates the order. getPriceByType and getPayPrice turn
 * payType and the optional selectedCoupon into amounts, and buildPayParams sends both when the
 * order is submitted. handlePayResult signs the order info, pays through the Alipay PayTask,
 * reloads the order to check its status, and reports each outcome to the handler through
 * postMessage and the STATE constants. The worker threads, listener classes and dialog all share
 * the order, selectedCoupon, coupons and payType fields.
 */
package com.evderen.cwb.carwash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.CommonUtils;
import analytics.Analytics;
import dialog.LoadingDialog;
import com.alipay.sdk.app.PayTask;
import com.evderen.cwb.R;
import com.evderen.cwb.model.AlipayResult;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_02_FirmOrder extends BaseFragmentActivity {
    private static final String SOURCE_FILE_NAME = "Activity_02_FirmOrder.java";

    private static final boolean DEBUG2 = false;
    
    public static int defaultPayType = 1;
    
    // 基本地方布局
    private LinearLayout backLayout;
    private TextView titleView;
    ProgressBar leftLoadingBar;
    private ProgressBar rightLoadingBar;
	private LinearLayout moreLayout;
    
    // 信息内容布局部分
    private TextView serviceTitleView;
    TextView totalMoneyView;
	LinearLayout couponLayout;
    TextView couponTitleView;
    ImageView couponIcon;
    private LinearLayout paymentTypeLayout;
    TextView integralView;
    TextView payCashView;
    TextView payHintView;
    private Button confirmButton;
    
    // Intent传递数据部分，包含门店信息和服务信息
    StoreInfo storeInfo;
    SaleServiceInfo serviceInfo;
    ServiceItem serviceItem;
    
    // 业务相关
    Order order;
    ServiceInfo selectedCoupon;
    Dialog voucherDialog;
    /**
     * Chooses the price that getPriceByType returns: 0 gives the ordinary price, 1 to 4 the VIP
     * price and 5 the group price. It starts at 0, so the ordinary price applies until something
     * changes it.
     */
    int payType = 0;
    /**
     * The same list instance is handed to VoucherAdapter without copying, so changes made through
     * the adapter also change this field.
     */
    List<ServiceInfo> coupons = new ArrayList<ServiceInfo>(); // 代金券列表
    
	// 处理点击事件
    private View.OnClickListener payClickListener = new PayMethodClickListener(this);
    private View.OnClickListener couponClickListener = new CouponButtonClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash_02_firm_order);
        
        // All three extras must be present, because initViews dereferences serviceInfo at once and
        // the price methods dereference serviceItem.
        storeInfo = (StoreInfo) getIntent().getSerializableExtra("StoreInfo");
        serviceInfo = (SaleServiceInfo) getIntent().getSerializableExtra("ServiceInfo");
        serviceItem = (ServiceItem) getIntent().getSerializableExtra("ServiceItemInfo");
        
        initViews();
        
        // Without a network no order is created and only an alert is shown.
        if(CommonUtils.isNetworkAvailable(getActivity())){
        	createOrder();
		}else{
			new SweetAlertDialog(getActivity()).setTitleText("亲~您的网络状况貌似不太好！").show();
		}
    }
    
    private void initViews(){
        // 初始化基本布局部分
    	backLayout = (LinearLayout) findViewById(R.id.llBack);
    	backLayout.setOnClickListener(bClickListener);
    	
    	leftLoadingBar = (ProgressBar) findViewById(R.id.pbLoadingLeft);
    	leftLoadingBar.setVisibility(View.VISIBLE);
    	
    	titleView = (TextView) findViewById(R.id.tvTitle);
    	titleView.setText("支付订单");
    	
    	rightLoadingBar = (ProgressBar) findViewById(R.id.pbLoadingRight);
    	
    	moreLayout = (LinearLayout) findViewById(R.id.llMore);

    	/**
         * 初始化信息填写布局
         */
        serviceTitleView = (TextView) findViewById(R.id.tvServiceTitle);
        serviceTitleView.setText(serviceInfo.getTitle());
        
        totalMoneyView = (TextView) findViewById(R.id.tvTotalMoney);
        
        couponLayout = (LinearLayout) findViewById(R.id.llCoupon);
        couponLayout.setOnClickListener(couponClickListener);
        couponTitleView = (TextView) findViewById(R.id.tvCouponTitle);
        couponIcon = (ImageView) findViewById(R.id.ivChooseCoupon);

        paymentTypeLayout = (LinearLayout) findViewById(R.id.llPaymentType);
        integralView = (TextView) findViewById(R.id.tvGetIntegral);
        payCashView = (TextView) findViewById(R.id.tvPayCash);
        payHintView = (TextView) findViewById(R.id.tvPayHint);
        
        confirmButton = (Button) findViewById(R.id.btnConfirmPayment);
        confirmButton.setOnClickListener(payClickListener);
    }
    
    private void createOrder() {
		// Order creation runs on a PointsLoadThread that holds this activity, so nothing is
		// returned here; any results come back through the activity's fields and handler.
		new PointsLoadThread(this).start();
	}
    
    /**
     * 根据当前的付款类型，获取需要支付的价格
     * 
     * @return 待支付的价格
     */
	final float getPriceByType() {
        // Starts at 0, so a payType outside 0 to 5 yields a price of 0.
        float price = 0;
        
        // For example, payType 3 falls through cases 1 and 2 to case 4 and returns the VIP price.
        switch (payType) {
            case 0:
                price = serviceItem.getOrdinaryUserPrice(); // 普通用户价
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                price = serviceItem.getVipPrice(); // VIP会员价
                break;
            case 5:
                price = serviceItem.getGroupPurchasePrice(); // 团购价
                break;
        }
        
        return price;
    }

    /**
     * 获取最终支付价格
     * 
     * @return 待支付的价格
     */
    final float getPayPrice() {
        float originalPrice;
        
        // Example: a VIP price of 30 with a coupon deduction of 10 gives 20, while a deduction of
        // 35 gives -5, which the check below turns into 0.
        if (selectedCoupon != null) {
            originalPrice = getPriceByType() - selectedCoupon.getDeduction();
        } else {
            originalPrice = getPriceByType();
        }
        
        // Keeps the amount from going negative when a coupon is worth more than the price.
        if (originalPrice < 0) return 0;
        
        return originalPrice;
    }

    /**
     * 获取普通用户价与VIP会员价的差额
     * 
     * @return 相对可节约金额
     */
    final float getSavedPrice() {
        // Always compares the ordinary and VIP prices, whatever payType or coupon is set; for
        // example, 40 and 30 give 10.
        return serviceItem.getOrdinaryUserPrice()
                - serviceItem.getVipPrice();
    }
    @Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so the start and end events pair up.
		Analytics.onPageEnd("Activity_02_FirmOrder");
		Analytics.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("Activity_02_FirmOrder");
		Analytics.onResume(this);
	}
    public String buildPayParams(int storeID, int serviceID, String customerMobile, int payMethod) {
    	
    	// Passes the coupon number, or an empty string when no coupon is selected, plus both the
    	// final payable price and the undiscounted price for the current payType; the constants 1,
    	// 0 and 0f go through as they stand.
    	return CarWashApi.addSaleOrder(storeID, serviceID, customerMobile, payMethod, 1, 0, 0f, selectedCoupon!=null?selectedCoupon.getCouponNum():"", getPayPrice(),getPriceByType());
    }
    final void startPay() {
    	// Shows a non-cancelable dialog before the thread starts, so the user cannot trigger a
    	// second payment while OnlineOrderThread runs.
    	LoadingDialog.show(getActivity(), "支付中...", false);
        new OnlineOrderThread(this).start();
    }
    
    public void handlePayResult(Order order) {
    	
    	String code = "1d";
        String productCode = order.getOrderCode();
        String productName = serviceInfo.getTitle();
        String productDescription = null;
        // The charged amount comes from the order argument, but the description below reads
        // this.order, the activity's field, which may be a different object.
        String totalPrice = order.getPayCash()+"";
    	
    	String couponTitle = this.order.getPayCouponTitle();
        // An empty coupon title and an integral value of 0 both become 未使用, and the event
        // selection below compares against that text; getPayCouponTitle must not return null.
        if (couponTitle.equals("")) couponTitle = "未使用";
        String integral = "" + this.order.getPayIntegralValue();
        if (integral.equals("0")) integral = "未使用";
        String createTime = CommonUtils.reformatDate(this.order.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss",
                "yyyy年M月d日 HH:mm");
        productDescription =
                "我的车型：" + this.serviceItem.getCarType() + "，"
                        + "服务清单：" + this.serviceItem.getTitle() + "，"
                        + "服务商家：" + storeInfo.getName() + "，"
                        + "实际总价：" + CommonUtils.formatNumber(this.order.getTotalMoney()) + "元，"
                        + "使用代金券：" + couponTitle + "，"
                        + "使用积分：" + integral + "，"
                        + "下单时间：" + createTime +"。";
        String successEvent;
        
		// 按代金券与积分的使用情况统计事件
		if(couponTitle.equals("未使用")&& integral.equals("未使用"))
		{
			// The confirm event is sent before paying, while the matching success event name is
			// kept in successEvent and sent only after status 9000.
			Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_QueRenZhiFu_DouBuYong");
			successEvent="XiChe_QueRenDingDan_ZhiFuChengGong_DouBuYong";
		}
		else if(!couponTitle.equals("未使用"))
		{
			Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_QueRenZhiFu_DaiJinQuan");
			successEvent="XiChe_QueRenDingDan_ZhiFuChengGong_DaiJinQuan";
		}
		else if(!integral.equals("未使用"))
		{
			Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_QueRenZhiFu_JiFen");
			successEvent="XiChe_QueRenDingDan_ZhiFuChengGong_JiFen";
		}
		else
		{
			Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_QueRenZhiFu_DouShiYong");
			successEvent="XiChe_QueRenDingDan_ZhiFuChengGong_DouShiYong";
		}
        // 构造订单信息并签名
        String orderInfo = AlipaySignUtils.buildOrderInfo(productCode, productName, productDescription,
                totalPrice, code);
        String sign = AlipaySignUtils.sign(orderInfo);
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + AlipaySignUtils.getSignType();
        
        PayTask alipay = new PayTask(getActivity());
        // Blocks until the payment UI returns, then AlipayResult parses the returned string.
        String result = alipay.pay(payInfo);
        AlipayResult payResult = new AlipayResult(result);

        // 此处简单解析结果码
        String resultStatus = payResult.resultStatus;
        // Only resultStatus is checked: 9000 is handled as success, 8000 as awaiting confirmation,
        // and any other value as failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            postMessage(1, "支付成功");
        	// Reloads this.order; if its status is still 10, it waits 5 seconds and reloads once
        	// more. A status still at 10 sends STATE_FOUR, the same state as the 8000 case, and
        	// any other status sends STATE_TWO.
        	loadOrder(this.order.getOrderCode());
        	if(this.order.getStatus()==10){
        		CommonUtils.sleepQuietly(5000L);
        		// 再次请求信息
        		loadOrder(this.order.getOrderCode());
        	}
        	if(this.order.getStatus()!=10){
                handler
                        .sendEmptyMessage(STATE_TWO);
        	}else{
                handler
                        .sendEmptyMessage(STATE_FOUR);
        	}
            
            // The success event carries the display strings, so an unused coupon or integral is
            // reported as 未使用.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Integral", integral);
            params.put("CouponTitle", couponTitle);
            Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_ZhiFuChengGong", params);
            Analytics.onEvent(getActivity(), successEvent);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            postMessage(1, "支付结果确认中");
        	CommonUtils.sleepQuietly(200L); // 支付结果确认中
            handler.sendEmptyMessage(STATE_FOUR);
            Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_QueRenZhong");
        } else {
        	postMessage(1, "支付失败"); // 支付失败
            Analytics.onEvent(getActivity(), "XiChe_QueRenDingDan_ZhiFuShiBai");
        }
	}
	/**
	 * Replaces the order field with a freshly fetched and parsed order; handlePayResult calls
	 * getStatus on it right after, so the parse must produce an object.
	 */
	void loadOrder(String orderCode) {
		String s= CarWashApi.getSaleOrderByCode(orderCode);
    	this.order= CarWashApi.parseSaleOrder(s);
	}
	final void queryOrder() {
		new OfflineOrderThread(this).start();
    }
    final void reset() {
    }
    /**
     * Updates the order field before posting message 2 with the code, so the new order is already
     * stored when the message is queued.
     */
    final void onOrderCodeReceived(String orderNum) {
    	String s= CarWashApi.getSaleOrderByCode(orderNum);
    	this.order= CarWashApi.parseSaleOrder(s);
    	postMessage(2, orderNum);
    }
    
    /**
     * 代金券列表适配器
     */
    public class VoucherAdapter extends BaseAdapter{
    	
    	/**
    	 * Holds the caller's list by reference, so addCoupon and removeCoupon change the
    	 * activity's coupons list.
    	 */
    	private List<ServiceInfo> coupons;
		private LayoutInflater inflater;
		final Activity_02_FirmOrder activity = Activity_02_FirmOrder.this;
		public VoucherAdapter(Context context,List<ServiceInfo> items) {
			super();
			this.coupons = items;
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return coupons.size();
		}
		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so a row's id shifts when addCoupon inserts ahead of it.
			return position;
		}
		
		public void removeCoupon(String address) {
			coupons.remove(address);
			super.notifyDataSetChanged();
		}
		
		public void addCoupon(ServiceInfo coupon, int position) {
			// position must be between 0 and the list size, or List.add throws
			// IndexOutOfBoundsException.
			coupons.add(position, coupon);
			super.notifyDataSetChanged();
		}
		 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			 
	         // A recycled convertView reuses the ViewHolder in its tag and skips the findViewById
	         // calls; a new row is inflated only when convertView is null.
	         if( convertView == null ) {
	             convertView = inflater.inflate(R.layout.curing_select_cars_item, null);
	             holder = new ViewHolder();
	             holder.nameView = (TextView)convertView.findViewById(R.id.curing_select_cars_item_name);
	             holder.buttonView = (ImageView)convertView.findViewById(R.id.curing_select_cars_item_btn);
	             convertView.setTag( holder );
	          } else {
	             holder = (ViewHolder)convertView.getTag();
	          }
	    	 
	         final ServiceInfo coupon = coupons.get( position );
	         // Hidden on every bind, so recycled rows never show the button.
	         holder.buttonView.setVisibility(View.GONE);
	         // The text is the formatted deduction, 元, the title, then the number of uses left.
	         String text = CommonUtils.formatNumber(coupon.getDeduction()) +"元 "+ coupon.getTitle()+
	        		         "，还可使用"+ coupon.getAvailableNumber() +"次。";
	         	holder.nameView.setText(text);

	         // 选择代金券
	         convertView.setOnClickListener(new CouponSelectListener(this, coupon));
	         
	         return convertView;
	    }
	    
	    class ViewHolder {
	    	public TextView nameView;
	        public ImageView buttonView;
	     }
	}
	
	/**
	 * 选择代金券
	 */
	final void showVoucherDialog() {
		
		// Each call builds a new Dialog and stores it in voucherDialog, where
		// DismissClickListener, given this activity, can reach it.
		voucherDialog = new Dialog(getActivity(),R.style.Dialog);

		// 获取Dialog布局
		Activity activity = getActivity();
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_vouchers_layout,null);
		
		// 点击外部时取消
		voucherDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voucherDialog.setCanceledOnTouchOutside(true);
		voucherDialog.setContentView(view);
		
		// 自定义Dialog布局参数
		Window gravity = voucherDialog.getWindow();
		WindowManager.LayoutParams gl = gravity.getAttributes();
		gravity.setGravity(Gravity.CENTER);
		gl.alpha = 1f;
		gravity.setAttributes(gl);
		// 显示Dialog对话框
		voucherDialog.show();
    
		
		// 显示代金券列表
		ListView couponsListView = (ListView) view.findViewById(R.id.vouchersChoiceList);
		// The adapter wraps the coupons field directly, so an empty list shows an empty dialog.
		VoucherAdapter couponAdapter = new VoucherAdapter(getActivity(), coupons);
		couponsListView.setAdapter(couponAdapter);
		
		Button cancelButton = (Button) view.findViewById(R.id.vouchers_negativeButton);
		cancelButton.setOnClickListener(new DismissClickListener(this));
    }
	
	/**
	 * Codes for the handler. handlePayResult sends STATE_TWO and STATE_FOUR, while postMessage
	 * callers pass the raw values 1 and 2, which equal STATE_ONE and STATE_TWO.
	 */
	private final int STATE_ONE = 1;
	private final int STATE_TWO = 2;
	private final int STATE_THREE = 3;
	private final int STATE_FOUR = 4;
	private final int STATE_FIVE = 5;
	
	/**
	 * Built during field initialization with this activity; the worker-thread code shown here
	 * hands its results to it.
	 */
	Handler handler = new OrderResultHandler(this);
	
	void postMessage(int what, String obj) {
        // obtainMessage takes a pooled Message already bound to this handler; sendMessage queues
        // it, so messages are handled in order on the handler's looper.
        Message m = handler.obtainMessage();
        m.what = what;
        m.obj = obj;
        handler.sendMessage(m);
    }
}

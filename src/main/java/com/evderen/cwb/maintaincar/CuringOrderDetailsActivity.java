/*
 * Shows one maintenance order's details, read from the launching Intent, and offers the actions
 * that fit its status. The Intent's order, store, service and service-item extras are loaded, the
 * views are bound, then filled, and finally a background load of any existing evaluation starts;
 * fillViews needs both earlier steps done. Clicks on stars, comment, pay, delete, share, map,
 * phone and the code panel all go to one onClick switch. Payment, comment submission, evaluation
 * loading and deletion each run on a helper thread given this activity. The field evaluate, once
 * non-null, locks the star rating and the comment button.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.ActivityShowLocation;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.model.Evaluate;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.UMeng;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import data.CustomerUtils;
import imageloader.ImageLoader;
import dialog.LoadingDialog;
import analytics.Analytics;
import app.image.GiftDialogHelper;
import app.image.CommonUtils;

import java.util.List;

/**
 * The activity is its own click listener for every clickable view bound in bindViews, so a new
 * button must be registered there and given a case in onClick.
 */
public class CuringOrderDetailsActivity extends Activity implements
		View.OnClickListener {

	private Button shareBtn;
	
	EditText commentEdit;
	Button commentBtn;
	
	private ImageView starImage1;
	private ImageView starImage2;
	private ImageView starImage3;
	private ImageView starImage4;
	private ImageView starImage5;

	private RelativeLayout mapsLayout,phonesLayout;

	private ImageLoader imageLoader;
    private LinearLayout commentLayout;
	Dialog codeDialog;

	/**
	 * The order, store, service info and service items come only from the launching Intent in
	 * loadIntentExtras and stay unchanged afterwards; most click handlers and dialogs read them
	 * directly.
	 */
	Order order;
	StoreInfo store ;
    SaleServiceInfo serviceInfo;
    List<ServiceItem> serviceItems;
    
    /**
     * Stays null until an evaluation exists. While it is non-null, star clicks no longer change
     * the display and the comment button does nothing.
     */
    Evaluate evaluate;
    
    private static final int THREE_STARS = 3;
	private static final int FOUR_STARS = 4;
    
	private LinearLayout headLayout;
	private TextView headName;
	private TextView companyNameText;
	private TextView addressText;
	private TextView statusText;

	private ImageView itemImage;

	private TextView itemNameText;
	private TextView itemDetailsText;
	private TextView itemPriceText;
	
	private LinearLayout businessLayout;
	private TextView codeText;
	private LinearLayout scansLayout;
	private ImageView scansImage;
	
	private TextView orderNumText;
	private TextView timeText;
	private TextView phoneText;
	
	private TextView totalPriceText;
	private TextView zfbPriceText;
	private TextView djqPriceText;
	
	private Button payBtn;
	private Button deleteBtn;
	// 初始化星级
	int starLevel = 0;

	private final int defaultStatus = 1;

	
	/**
	 * The steps run in a fixed order: extras first, then views, then filling, then the evaluation
	 * load, because fillViews reads both the extras and the bound views.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.curing_order_details);
		//初始化ImageLoader
        imageLoader = ImageLoader.getInstance(CuringOrderDetailsActivity.this);
        imageLoader.setRadius(20);
        imageLoader.setLoadingImage(R.drawable.by);//设置加载图
        UMeng.getInstance().configPlatforms(this);
		loadIntentExtras();
		bindViews();
		fillViews();
		loadEvaluate();
	}
	 @Override
    public void onResume() {
        super.onResume();

        // The loader comes from getInstance, so its corner radius is set to 20 again here on each
        // resume, not only in onCreate.
        imageLoader.setRadius(20);
        Analytics.onPageStart("CuringOrderDetailsActivity");
        Analytics.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("CuringOrderDetailsActivity");
        Analytics.onPause(this);

    }
	/**
	 * Assumes the Intent carries extras; getExtras() is dereferenced with no null check. The keys
	 * must match those the caller puts.
	 */
	private void loadIntentExtras() {
		order = (Order) getIntent().getExtras().get("OrderInfo");
		store = (StoreInfo) getIntent().getExtras().get("StoreInfo");
		serviceInfo = (SaleServiceInfo) getIntent().getExtras().get("ServiceInfo");
		// This cast is unchecked; a value of another Serializable type under "ServiceItemInfo"
		// fails only later, when its elements are read.
		serviceItems = (List<ServiceItem>) getIntent().getExtras().
				getSerializable("ServiceItemInfo");
	}

	/**
	 * Looks up every view and registers this activity as listener on the map and phone rows, the
	 * header, the business and scan panels, the pay, delete, share and comment buttons, and all
	 * five stars.
	 */
	private void bindViews() {
		mapsLayout = (RelativeLayout) findViewById(R.id.curing_order_details_maps);
		mapsLayout.setOnClickListener(this);
		phonesLayout = (RelativeLayout) findViewById(R.id.curing_order_details_phones);
		phonesLayout.setOnClickListener(this);
		headLayout = (LinearLayout) findViewById(R.id.head_linear);
		headLayout.setOnClickListener(this);
		headName = (TextView) findViewById(R.id.head_name);
		companyNameText = (TextView) findViewById(R.id.curing_order_details_companyName_tv);
		addressText = (TextView) findViewById(R.id.curing_order_details_address_tv);
		statusText = (TextView) findViewById(R.id.curing_order_details_statuss);
		
		itemImage = (ImageView) findViewById(R.id.curing_myorder_item_img);
		itemNameText = (TextView) findViewById(R.id.curing_order_details_item_name);
		itemDetailsText = (TextView) findViewById(R.id.curing_order_details_item_details);
		itemPriceText = (TextView) findViewById(R.id.curing_order_details_item_price);
		
		businessLayout = (LinearLayout) findViewById(R.id.curing_order_details_busines);
		businessLayout.setOnClickListener(this);
		codeText = (TextView) findViewById(R.id.curing_order_details_code);
		scansLayout = (LinearLayout) findViewById(R.id.curing_order_details_scans);
		scansLayout.setOnClickListener(this);
		commentLayout = (LinearLayout) findViewById(R.id.llComment);
		scansImage = (ImageView) findViewById(R.id.curing_order_details_scans_image);
		
		orderNumText = (TextView) findViewById(R.id.curing_order_details_orderNun);
		timeText = (TextView) findViewById(R.id.curing_order_details_time);
		phoneText = (TextView) findViewById(R.id.curing_order_details_phone_tv);
		
		totalPriceText = (TextView) findViewById(R.id.curing_order_details_totalPrice);
		zfbPriceText = (TextView) findViewById(R.id.curing_order_details_zfbPrice);
		djqPriceText = (TextView) findViewById(R.id.curing_order_details_djqPrice);
		
		payBtn = (Button) findViewById(R.id.curing_order_details_payBtn);
		payBtn.setOnClickListener(this);
		deleteBtn = (Button) findViewById(R.id.curing_order_details_delete);
		deleteBtn.setOnClickListener(this);
		
		shareBtn = (Button)findViewById(R.id.curing_order_details_share);
		shareBtn.setOnClickListener(this);
		
		commentEdit = (EditText) findViewById(R.id.curing_order_details_editText);
		commentBtn = (Button) findViewById(R.id.curing_order_details_commentBtn);
		commentBtn.setOnClickListener(this);
		
		starImage1 = (ImageView) findViewById(R.id.curing_order_details_star_image1);
		starImage1.setOnClickListener(this);
		starImage2 = (ImageView) findViewById(R.id.curing_order_details_star_image2);
		starImage2.setOnClickListener(this);
		starImage3 = (ImageView) findViewById(R.id.curing_order_details_star_image3);
		starImage3.setOnClickListener(this);
		starImage4 = (ImageView) findViewById(R.id.curing_order_details_star_image4);
		starImage4.setOnClickListener(this);
		starImage5 = (ImageView) findViewById(R.id.curing_order_details_star_image5);
		starImage5.setOnClickListener(this);
		//加载头部
		
		headName.setText("我的订单");
	}

	/**
	 * Everything is filled only when an order was passed; with a null order the views keep their
	 * layout defaults. The store, service info and customer values are read inside this same
	 * block.
	 */
	private void fillViews() {
        if(order!=null) {
        	// The image URL is the fixed server base followed by the store's small-picture path.
        	imageLoader.display(itemImage, "http://api.carservice.example:11000/" + store.getPicsSmall());
        	companyNameText.setText(String.valueOf(store.getName()));	
        	addressText.setText(String.valueOf(store.getAddress()));
        	itemNameText.setText(String.valueOf(serviceInfo.getTitle()));
        	String item_content = joinServiceTitles(serviceItems);
        	itemDetailsText.setText( item_content);
        	
            // The status code becomes display text through statusName; a code missing from its
            // switch shows an empty label.
            String status = statusName(order.getStatus());
            statusText.setText(status);
            
            // The item price shows the raw total, while the total price below goes through
            // CommonUtils.formatNumber first.
            itemPriceText.setText(String.valueOf(order.getTotalMoney())+"元");
            
        	codeText.setText(String.valueOf(order.getConsumerCode()));
        	orderNumText.setText(String.valueOf(order.getOrderCode()));
        	timeText.setText(String.valueOf(order.getPayTime()));
        	
        	totalPriceText.setText(String.valueOf(CommonUtils.formatNumber(order.getTotalMoney()))+"元");
        	zfbPriceText.setText(String.valueOf(CommonUtils.formatNumber(order.getPayCash()))+"元");
        	// A coupon amount above zero is shown with a currency sign; zero or less shows "not
        	// used" text.
        	if(order.getPayCoupon()>0){
        		djqPriceText.setText("￥"+String.valueOf(order.getPayCoupon()));
        	}else{
        		djqPriceText.setText("未使用");
        	}
        	// The phone row shows the signed-in customer's mobile number and stays unchanged when
        	// no customer is stored.
        	if(CustomerUtils.getCustomer(this)!=null){
            	phoneText.setText(CustomerUtils.getCustomer(this).getMobile());
        	}
            //非未支付订单不显示支付按钮
        	if(order.getStatus()!=10){
        		// Only status 10, unpaid, keeps the pay button visible.
        		payBtn.setVisibility(View.GONE);
        	}
            //只有已过期订单显示删除按钮
        	if(order.getStatus()!=19){
        		// Only status 19 keeps the delete button.
        		deleteBtn.setVisibility(View.GONE);
        	}
        	//已使用订单显示评论区
        	if(order.getStatus()==30){
        		// Status 30, used, is the only one that shows the comment area; onClick adds the
        		// evaluate check before submitting.
        		commentLayout.setVisibility(View.VISIBLE);
        	}
		}
		
		
		
		
	}
	/**
	 * 订单状态
	 */
	private String statusName(int status) {
		// Codes outside the cases return this empty string. Two pairs share a label: 19 and 21
		// both read as expired, and 29 and 39 both read as finished.
		String statusName = "";
		switch (status) {
		case -1:
			statusName = "订单异常";
			break;
		case 10:
			statusName = "未支付";
			break;
		case 19:
			statusName = "已过期";
			break;
		case 20:
			statusName = "已支付";
			break;
		case 21:
			statusName = "已过期";
			break;
		case 22:
			statusName = "申请退单";
			break;
		case 23:
			statusName = "同意退单";
			break;
		case 29:
			statusName = "已完结";
			break;
		case 30:
			statusName = "已使用";
			break;
		case 31:
			statusName = "已转账";
			break;
		case 39:
			statusName = "已完结";
			break;
		default:
			break;
		}
		return statusName;
	}
	/**
	 * 服务项目
	 */
	private String joinServiceTitles(List<ServiceItem> items) {
		// Titles are appended, each followed by the " + " separator. The trailing step then
		// removes only the buffer's final character; a null or empty list returns an empty string.
		StringBuffer titles = new StringBuffer();
		
		if (items != null && items.size() > 0) {
			for (ServiceItem item : items) {
				titles.append(item.getTitle()).append(" + ");
			}
		}
		int len = titles.length();
		if (len > 0) {
			titles.deleteCharAt(--len);
		}
		return titles.toString();
	}
	@Override
	public void onClick(View v) {
		// The dispatch goes by view id. Each star case first stores its level in starLevel, which
		// happens even when selectStars then leaves the display unchanged.
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		case R.id.curing_order_details_phones:
			// An empty service phone shows a notice instead of dialing.
			if (StringUtils.isEmpty(store.getServerPhone())) {
				new SweetAlertDialog(this).setContentText("该商家没有提供联系电话！").show();
	        } else {
	    	    // ACTION_DIAL only opens the dialer with the number filled in, so no call
	    	    // permission is needed.
	    	    Intent phoneIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + store.getServerPhone()));
	    	    startActivity(phoneIntent);
	    	    Analytics.onEvent(CuringOrderDetailsActivity.this, "BangYangDingDanXiangQing_Phone");
	        }						
			break;
		case R.id.curing_order_details_maps:
			Intent intent1 = new Intent(CuringOrderDetailsActivity.this, ActivityShowLocation.class);
			intent1.putExtra("StoreInfo", store);
			startActivity(intent1);
			Analytics.onEvent(CuringOrderDetailsActivity.this, "BangYangDingDanXiangQing_Map");
			break;
		case R.id.curing_order_details_scans:
			// The consumer-code dialog opens only at status 20, paid. Any other status shows the
			// order's status summary text instead, and the analytics event is logged either way.
			if(order.getStatus()==20){
                // 弹出窗口
                showCodeDialog();
            }else{
                LoadingDialog.show(CuringOrderDetailsActivity.this, order.getStatusSummary()+"！");
            }
			Analytics.onEvent(CuringOrderDetailsActivity.this, "BangYangDingDanXiangQing_ChaKanDingDan");
			break;
		case R.id.curing_order_details_star_image1:
			starLevel = 1;
			selectStars(starLevel);
			break;
		case R.id.curing_order_details_star_image2:
			starLevel = 2;
			selectStars(starLevel);
			break;
		case R.id.curing_order_details_star_image3:
			starLevel = 3;
			selectStars(starLevel);
			break;
		case R.id.curing_order_details_star_image4:
			starLevel = 4;
			selectStars(starLevel);
			break;
		case R.id.curing_order_details_star_image5:
			starLevel = 5;
			selectStars(starLevel);
			break;
		case R.id.curing_order_details_commentBtn:
			// Submits only while no evaluation is loaded, which stops a second comment for the
			// same order.
			if(evaluate==null){
				submitComment();
				Analytics.onEvent(CuringOrderDetailsActivity.this, "BangYangDingDan_pinglun");
			}
			break;
		case R.id.curing_order_details_payBtn:
			// Checks the status again even though fillViews hides the button for other statuses;
			// the warning is shown right after the payment thread starts.
			if(order.getStatus()==10) {
				payOrder(order);
                Analytics.onEvent(CuringOrderDetailsActivity.this, "BangYangDingDanXiangQing_ZhiFu");
                LoadingDialog.showWarning(CuringOrderDetailsActivity.this, "跳转到淘宝支付");
            }
		break;
		case R.id.curing_order_details_delete:
			// The order code is passed on to the confirmation dialog, which holds it until the
			// user confirms.
			if(order!=null){
				String orderCode = order.getOrderCode();
				confirmDelete(orderCode);
			}
		break;
		case R.id.curing_order_details_share:
			share();
		break;
		default:
			break;
		}
	}
	/**
	 * Starts a background thread that is handed this activity; the star level and comment text
	 * stay in this activity's fields and views.
	 */
	private void submitComment(){
		OrderDetailsCommentSubmitThread thread = new OrderDetailsCommentSubmitThread(this);
		thread.start();
	}
	/**
	 * Runs last in onCreate, after the views are filled, on its own thread.
	 */
	private void loadEvaluate(){
		OrderDetailsLoadThread thread = new OrderDetailsLoadThread(this);
		thread.start();
	}
	/**
	 * 星星的选择
	 * @param selectedStar
	 */
	private void selectStars(int selectedStar) {
        // Once an evaluation exists, the stars keep whatever level was last drawn.
        if(evaluate==null){
            showStars(selectedStar);
        }
	}
	/**
	 * 显示星星
	 * @param level
	 */
	public void showStars(int level) {
		// Fills stars 1 through level and empties the rest; for example, level 3 fills stars 1 to
		// 3 and empties 4 and 5. Levels outside 0 to 5 leave every star unchanged.
		switch (level) {
		case 0:
			starImage1.setBackgroundResource(R.drawable.star_empty);
			starImage2.setBackgroundResource(R.drawable.star_empty);
			starImage3.setBackgroundResource(R.drawable.star_empty);
			starImage4.setBackgroundResource(R.drawable.star_empty);
			starImage5.setBackgroundResource(R.drawable.star_empty);
			break;
		case 1:
			starImage1.setBackgroundResource(R.drawable.star_full);
			starImage2.setBackgroundResource(R.drawable.star_empty);
			starImage3.setBackgroundResource(R.drawable.star_empty);
			starImage4.setBackgroundResource(R.drawable.star_empty);
			starImage5.setBackgroundResource(R.drawable.star_empty);
			break;
		case 2:
			starImage1.setBackgroundResource(R.drawable.star_full);
			starImage2.setBackgroundResource(R.drawable.star_full);
			starImage3.setBackgroundResource(R.drawable.star_empty);
			starImage4.setBackgroundResource(R.drawable.star_empty);
			starImage5.setBackgroundResource(R.drawable.star_empty);
			break;
		case 3:
			starImage1.setBackgroundResource(R.drawable.star_full);
			starImage2.setBackgroundResource(R.drawable.star_full);
			starImage3.setBackgroundResource(R.drawable.star_full);
			starImage4.setBackgroundResource(R.drawable.star_empty);
			starImage5.setBackgroundResource(R.drawable.star_empty);
			break;
		case 4:
			starImage1.setBackgroundResource(R.drawable.star_full);
			starImage2.setBackgroundResource(R.drawable.star_full);
			starImage3.setBackgroundResource(R.drawable.star_full);
			starImage4.setBackgroundResource(R.drawable.star_full);
			starImage5.setBackgroundResource(R.drawable.star_empty);
			break;
		case 5:
			starImage1.setBackgroundResource(R.drawable.star_full);
			starImage2.setBackgroundResource(R.drawable.star_full);
			starImage3.setBackgroundResource(R.drawable.star_full);
			starImage4.setBackgroundResource(R.drawable.star_full);
			starImage5.setBackgroundResource(R.drawable.star_full);
			break;
		default:
			break;
		}
	}
	/**
	 * Sets fixed promotional text as the share content, then opens the share panel with a listener
	 * tied to this activity.
	 */
	private void share() {
		UMeng umeng = UMeng.getInstance();
        String content = "还在纠结去哪儿办卡洗车？今天发现一个会员价洗遍全城的神奇APP，爱去哪儿洗就去哪儿洗，就是这么任性！还有很多隐藏功能待你发现噢~~ 快来一场探索之旅吧 >>>http://www.carservice.example";
        umeng.setShareContent(this, content, null);
    	UMSocialService mController = umeng.getController();
        ShareResultListener shareListener = new ShareResultListener(this);
		mController.openShare(this, shareListener);
        // The same listener object given to openShare is also registered on the controller.
        mController.registerListener(shareListener);
		
	}
	/**
	 * Builds a multi-line gift message from the service title, the formatted ordinary-user price,
	 * the consumer code and the store's name and address, then shows it through GiftDialogHelper
	 * and logs the event.
	 */
	final void showGiftDialog() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("保养券赠送：").
        append("\n名称："+serviceInfo.getTitle()).
        append("\n价格："+CommonUtils.formatNumber(serviceInfo.getOrdinaryUserPrice())+"元").
        append("\n消费码："+order.getConsumerCode()).
        append("\n商家："+store.getName()).
        append("\n地点："+store.getAddress()).
        append("\n\n来自畅途App，http://www.carservice.example");
        GiftDialogHelper.show(CuringOrderDetailsActivity.this,
        		buffer.toString());
        Analytics.onEvent(CuringOrderDetailsActivity.this, "BangYangDingDanXiangQing_ZengSongHaoYou");
	}
	/**
	 * 删除订单
	 */
	private void confirmDelete(final String orderCode){
		// Nothing is deleted here; the positive button's listener receives the order code, and the
		// negative button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("订单删除")
    			.setMessage("您确定要删除这条订单吗？")  
				.setIcon(android.R.drawable.ic_dialog_info)  
    			.setPositiveButton("确定", new ConfirmDialogClickListener(this,orderCode))  
    			.setNegativeButton("返回", null).show();
	}
	/**
	 * Both handlers are created when the activity object is constructed and are package-private
	 * fields, reachable by other classes in this package.
	 */
	Handler updateHandler = new OrderDetailsCommentResultHandler(this);
	Handler loadHandler = new PayResultHandler(this);
	/**
	 * 订单信息转换成字符串
	 * @param order
	 * @return
	 */
	String buildOrderDescription(Order order){
		// Joins the fields into one comma-separated line, for example "订单号:X,车型:Y,…,下单时间:T". The
		// payment field ends with a full-width comma, unlike the others.
		String orderText = "";
		orderText = orderText + "订单号:"+order.getOrderCode()+",";
		orderText = orderText + "车型:"+order.getCarType()+",";
		orderText = orderText + "服务清单:"+ joinServiceTitles(serviceItems)+",";
		orderText = orderText + "商家服务:"+ store.getName()+",";
		orderText = orderText + "总价:"+ order.getTotalMoney()+"元,";
		orderText = orderText + "支付金额:"+order.getPayCash()+"元，";
		orderText = orderText + "代金券:"+order.getPayCouponTitle()+",";
		orderText = orderText + "积分:"+order.getPayIntegralValue()+"积分,";
		orderText = orderText + "下单时间:" + order.getPayTime();
		
		return orderText;
	}
	//支付
	private void payOrder(Order order){
		// Hands the whole order to a new payment thread and returns at once; onClick shows its
		// warning right after this call.
		AlipayPayThread thread = new AlipayPayThread(this, order);
		thread.start();
	}
	//删除该订单
	void deleteOrder(String orderCode){
		// Package-private, and nothing in this class calls it; the work runs on a new thread given
		// this activity and the order code.
		FetchOrderThread thread = new FetchOrderThread(this, orderCode);
		thread.start();
	}
	
	/**
	 * 展示二维码
	 */
	private void showCodeDialog(){
        codeDialog = new Dialog(CuringOrderDetailsActivity.this,R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_image_code, null);
        // 设置自定义dialog界面
        codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        codeDialog.setCanceledOnTouchOutside(true);
        // This comes after requestWindowFeature, because Android requires window features to be
        // requested before the content view is set.
        codeDialog.setContentView(layout);
        Window dialogWindow = codeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        // The dialog is shown before its image and text are filled; both are set on the
        // already-inflated layout, so they appear in the open dialog.
        codeDialog.show();
        ImageView ivCode = (ImageView) layout.findViewById(R.id.iv_code);
        TextView tvCode = (TextView) layout.findViewById(R.id.tv_code);
        // Renders the consumer code as a QR image and also shows the same code as text beneath it.
        new QrCodeRenderer().renderQrCode(order.getConsumerCode(), ivCode);
        tvCode.setText(order.getConsumerCode());
        Button sendButton = (Button) layout.findViewById(R.id.sendFriends);
        // The send button gets a listener built with this activity.
        sendButton.setOnClickListener(new ClosePopupClickListener(this));
	}
	
}

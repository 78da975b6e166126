/*
 * Shows the detail screen for one car-wash order. The order, store, service and service-item
 * objects arrive as intent extras and are read in onCreate; initViews then copies them into the
 * views, so it must run after they are set. Slow work runs on separate threads while a
 * LoadingDialog is shown, and those results can reach the shared handler through
 * sendHandlerMessage. Taps go through onClick, which compares the clicked view with stored fields
 * to open the map, the dialer, sharing, payment, a delete confirmation or a QR-code dialog. A star
 * row and a comment box collect a rating, and the stars stop responding once evaluate is set.
 */
package com.evderen.cwb.carwash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.model.Evaluate;
import com.evderen.cwb.model.Order;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.UMeng;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;
import dialog.LoadingDialog;
import imageloader.ImageLoader;
import app.image.GiftDialogHelper;
import app.image.CommonUtils;
import com.evderen.cwb.maintaincar.QrCodeRenderer;

import java.util.List;

public class Activity_05_Successful_Payment extends BaseActivity implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String SOURCE_FILE = "Activity_05_Successful_Payment.java";

    /**
     * 页面布局
     */
    private LinearLayout llBack, llMore;
    private TextView tvTitle;
    private TextView tvStoreName, tvStoreAddress, tvOrderStatus;
    private ImageView ivStore;
    private TextView tvOrderTitle, tvOrderSubTitle, tvPrice;
    private LinearLayout llViewMap, llStorePhone, llConsumerCode;
    private TextView tvConsumerCode;
    private ImageView ivConsumerCode;

    private TextView tvOrderCode;

    private TextView tvPayTime;

    private TextView tvPhone;

    private TextView tvTotalMoney, tvPayCash, tvPayCoupon;
    private TextView tvPay, tvDelete, tvShare;
    LinearLayout llComment;
    private ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
    EditText etComment;
    Button btnSubmit;

    /**
     * While this is null, star taps change the rating; once it is set, onClickStar ignores every
     * tap, so the rating cannot change after an evaluation exists.
     */
    Evaluate evaluate = null;

    /**
     * Attached only to btnSubmit in initViews; the star rating and comment text it can read are
     * held in starRating and etComment.
     */
    private View.OnClickListener commentClickListener = new CommentClickListener(this);

    StoreInfo storeInfo;
    SaleServiceInfo serviceInfo;
    ServiceItem serviceItem;
    Order order;

    private ImageLoader imageLoader;
    Dialog codeDialog;

    /**
     * Message codes for the handler; sendHandlerMessage puts one of them in what and a string in
     * obj.
     */
    private final int MSG_PAY_SUCCESS = 1;
    private final int MSG_PAY_FAILURE = 2;
    private final int MSG_PAY_PENDING = 3;

    /**
     * Shared by every caller of sendHandlerMessage, so any code that queues a message uses this
     * one handler instance.
     */
    Handler handler = new PaymentHandler(this);

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_car_wash_05_successful_payment);

        imageLoader = ImageLoader.getInstance(getContext());
        imageLoader.setThreadPoolSize(20);
        imageLoader.setDefaultImage(R.drawable.car_wash_default);
        
        // 获取传过来的订单信息
        order = (Order) getIntent().getSerializableExtra("OrderInfo");
        // 获取传过来的店家信息
        storeInfo = (StoreInfo) getIntent().getSerializableExtra("StoreInfo");
        // 获取传过来的服务信息
        serviceInfo = (SaleServiceInfo) getIntent().getSerializableExtra("ServiceInfo");
        // The unchecked cast relies on the extra holding ServiceItems, and only the first item is
        // kept: an empty list throws IndexOutOfBoundsException here, and a missing extra returns
        // null, which throws NullPointerException.
        List<ServiceItem> serviceItemList = (List<ServiceItem>) getIntent().getSerializableExtra("ServiceItemInfo");
        serviceItem = serviceItemList.get(0);

        // Runs after all four extras are read because initViews dereferences order, storeInfo and
        // serviceInfo at once.
        initViews();

        // 初始化UM组件
        UMeng.getInstance().configPlatforms(getContext());

        // 测试网络状况
        if (CommonUtils.isNetworkAvailable(getContext())) {
            // The data load starts only when a network is available; otherwise the user sees the
            // alert and the screen keeps only the values taken from the extras.
            loadData();
        } else {
            new SweetAlertDialog(getContext()).setTitleText("亲~您的网络状况貌似不太好！").show();
        }
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // The loading dialog is shown before the loader thread starts, so it is already up while
        // that thread runs.
        LoadingDialog.show(getContext(), "数据加载中...", false);
        // 启动线程
        new OrderInfoLoader(this).start();
    }

    private void initViews() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(backClickListener);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("订单明细");
        llMore = (LinearLayout) findViewById(R.id.llMore);
        tvStoreName = (TextView) findViewById(R.id.tvStoreName);

        tvStoreName.setText(storeInfo.getName());

        tvStoreAddress = (TextView) findViewById(R.id.tvStoreAddress);
        tvStoreAddress.setText(storeInfo.getAddress());

        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        tvOrderStatus.setText(order.getStatusSummary());

        ivStore = (ImageView) findViewById(R.id.ivStore);
        // The store's small-picture path is added to a fixed server base to build the address that
        // the shared image loader fetches.
        imageLoader.display(ivStore, "http://api.carwash-app.example:11000/" + storeInfo.getPicsSmall());

        tvOrderTitle = (TextView) findViewById(R.id.tvOrderTitle);
        tvOrderTitle.setText(serviceInfo.getTitle());

        tvOrderSubTitle = (TextView) findViewById(R.id.tvOrderSubTitle);
        tvOrderSubTitle.setText(serviceInfo.getSubTitle());

        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPrice.setText(CommonUtils.formatNumber(order.getTotalMoney()) + "元");

        llViewMap = (LinearLayout) findViewById(R.id.llViewMap);
        llViewMap.setOnClickListener(this);

        llStorePhone = (LinearLayout) findViewById(R.id.llStorePhone);
        llStorePhone.setOnClickListener(this);

        llConsumerCode = (LinearLayout) findViewById(R.id.llConsumerCode);
        llConsumerCode.setOnClickListener(this);

        tvConsumerCode = (TextView) findViewById(R.id.tvConsumerCode);
        // An empty consumer code is shown as a dash rather than leaving the label's value blank.
        if (order.getConsumerCode().equals("")) {
            tvConsumerCode.setText("消费码：-");
        } else {
            tvConsumerCode.setText("消费码：" + order.getConsumerCode());
        }

        ivConsumerCode = (ImageView) findViewById(R.id.ivConsumerCode);

        tvOrderCode = (TextView) findViewById(R.id.tvOrderCode);
        tvOrderCode.setText(order.getOrderCode());

        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        String payTime = order.getPayTime();
        // An empty pay time becomes a dash. Otherwise the stored timestamp is parsed as
        // year-to-seconds and written back without the seconds field.
        if (payTime.equals("")) {
            payTime = "-";
        } else {
            payTime = CommonUtils.reformatDate(payTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        }
        tvPayTime.setText(payTime);

        tvPhone = (TextView) findViewById(R.id.tvPhone);

        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvTotalMoney.setText("¥" + CommonUtils.formatNumber(order.getTotalMoney()));
        tvPayCash = (TextView) findViewById(R.id.tvPayCash);
        tvPayCash.setText("¥" + CommonUtils.formatNumber(order.getPayCash()));
        tvPayCoupon = (TextView) findViewById(R.id.tvPayConpan);
        String coupon = CommonUtils.formatNumber(order.getPayCoupon());
        // The raw amount is tested, not the formatted string, so rounding in formatNumber does not
        // affect which label appears.
        if(order.getPayCoupon() == 0){
            coupon = "未使用";
        }
        tvPayCoupon.setText("¥" + coupon);

        llComment = (LinearLayout) findViewById(R.id.llComment);
        ivStar1 = (ImageView) findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) findViewById(R.id.ivStar2);
        ivStar3 = (ImageView) findViewById(R.id.ivStar3);
        ivStar4 = (ImageView) findViewById(R.id.ivStar4);
        ivStar5 = (ImageView) findViewById(R.id.ivStar5);
        etComment = (EditText) findViewById(R.id.etComment);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(commentClickListener);

        tvPay = (TextView) findViewById(R.id.tvPay);
        // The pay button is revealed and gets its click listener only when the status is 10, so
        // the tvPay branch in onClick can only run for that status.
        if (order.getStatus() == 10) {
            tvPay.setVisibility(View.VISIBLE);
            tvPay.setOnClickListener(this);
        }

        tvDelete = (TextView) findViewById(R.id.tvDelete);
        // The same applies to the delete button: it is visible and clickable only for status 19.
        if (order.getStatus() == 19) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(this);
        }

        tvShare = (TextView) findViewById(R.id.tvShare);
        // Sharing is offered for every order, whatever its status.
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("Activity_05_Successful_Payment");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("Activity_05_Successful_Payment");
        Analytics.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the view by identity against a field set in initViews, so a view
        // with no matching field does nothing.
        if (v == llViewMap) {
            Intent intent = new Intent(getContext(), ActivityShowLocation.class);
            intent.putExtra("StoreInfo", storeInfo);
            startActivity(intent);
            Analytics.onEvent(getContext(), "XiChe_ChaKanXiaoFeiMa_ChaKanDiTu");
        } else if (v == llStorePhone) {
            // With no service phone, an alert is shown and no dial intent or analytics event is
            // sent. Otherwise ACTION_DIAL opens the dialer with the number filled in, without
            // placing the call.
            if (StringUtils.isEmpty(storeInfo.getServicePhone())) {
                new SweetAlertDialog(getContext()).setTitleText("该商家没有提供联系电话！").show();
            } else {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getServicePhone())));
                Analytics.onEvent(getContext(), "XiChe_ChaKanXiaoFeiMa_DaDianHua");
            }
        } else if (v == tvShare) {
            // 设置分享的文本
            UMeng.getInstance().setShareContent(getContext(), "还在纠结去哪儿办卡洗车？今天发现一个会员价洗遍全城的神奇APP，爱去哪儿洗就去哪儿洗，就是这么任性！还有很多隐藏功能待你发现噢~~ 快来一场探索之旅吧 >>> ", null);

            // The same listener instance is passed to openShare and also registered on the
            // controller, so one object receives both kinds of callback.
            ShareResultListener shareResultListener = new ShareResultListener(this);
            UMeng.getInstance().getController().openShare(getActivity(), shareResultListener);
            UMeng.getInstance().getController().registerListener(shareResultListener);
            Analytics.onEvent(getContext(), "XiChe_ChaKanXiaoFeiMa_FenXiang");
        } else if (v == tvPay) {
            pay(order);
            Analytics.onEvent(getContext(), "XiChe_DingDanXiangQing_LiJiZhiFu");
        } else if (v == tvDelete) {
            // The positive button hands the deletion to DeleteOrderClickListener. The negative
            // button has no listener, so it only closes the dialog.
            new AlertDialog.Builder(getContext()).setTitle("订单删除").setMessage("您确定要删除这条订单吗？")
                    .setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DeleteOrderClickListener(this))
                    .setNegativeButton("返回", null).show();
        } else if(v == llConsumerCode){
            // Status 20 shows the QR dialog, status 30 shows a fixed "already used" message, and
            // any other status shows the order's own status summary text.
            if(order.getStatus() == 20){
                showCodeDialog();
            } else if(order.getStatus() == 30){
                LoadingDialog.show(getContext(),"消费码已使用！");
            } else {
                LoadingDialog.show(getContext(),order.getStatusSummary());
            }
        }
    }

    /**
     * Takes a pooled Message from the handler, fills in the code and string, and queues it, so the
     * handler, not the caller, decides what to do with the result.
     */
    final void sendHandlerMessage(int what, String obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Shows the payment loading dialog and starts the payment thread, which receives the order
     * passed in rather than reading the field.
     */
    public void pay(Order order) {
        LoadingDialog.show(getContext(), "支付中...", false);
        // 启动线程
        new AlipayPaymentThread(this, order).start();
    }

    /**
     * Replaces the order field with the parsed result of looking up the order by its code. The
     * views are not updated here, so labels set in initViews keep their old values until something
     * redraws them.
     */
    void refreshOrder(String orderNo) {
        order = CarWashApi.parseSaleOrder(CarWashApi.getSaleOrderByCode(orderNo));
    }

    /**
     * Starts at 1, so submitting a comment without tapping any star sends a one-star rating.
     */
    int starRating = 1;

    /**
     * Maps each star container id to its count; an id outside the five containers matches no case
     * and changes nothing.
     */
    public void onClickStar(View view) {
        if (evaluate == null) {
            switch (view.getId()) {
                case R.id.llStar1:
                    setStarRating(1);
                    break;
                case R.id.llStar2:
                    setStarRating(2);
                    break;
                case R.id.llStar3:
                    setStarRating(3);
                    break;
                case R.id.llStar4:
                    setStarRating(4);
                    break;
                case R.id.llStar5:
                    setStarRating(5);
                    break;
            }
        }
    }

    /**
     * Fills stars 1 to i and empties the rest, then stores i. For example, 3 gives three full
     * stars, two empty ones and starRating 3. A value outside 1–5 matches no case, so neither the
     * images nor starRating change.
     */
    private void setStarRating(int i) {
        switch (i) {
            case 1:
                ivStar1.setBackgroundResource(R.drawable.star_full);
                ivStar2.setBackgroundResource(R.drawable.star_empty);
                ivStar3.setBackgroundResource(R.drawable.star_empty);
                ivStar4.setBackgroundResource(R.drawable.star_empty);
                ivStar5.setBackgroundResource(R.drawable.star_empty);
                starRating = 1;
                break;
            case 2:
                ivStar1.setBackgroundResource(R.drawable.star_full);
                ivStar2.setBackgroundResource(R.drawable.star_full);
                ivStar3.setBackgroundResource(R.drawable.star_empty);
                ivStar4.setBackgroundResource(R.drawable.star_empty);
                ivStar5.setBackgroundResource(R.drawable.star_empty);
                starRating = 2;
                break;
            case 3:
                ivStar1.setBackgroundResource(R.drawable.star_full);
                ivStar2.setBackgroundResource(R.drawable.star_full);
                ivStar3.setBackgroundResource(R.drawable.star_full);
                ivStar4.setBackgroundResource(R.drawable.star_empty);
                ivStar5.setBackgroundResource(R.drawable.star_empty);
                starRating = 3;
                break;
            case 4:
                ivStar1.setBackgroundResource(R.drawable.star_full);
                ivStar2.setBackgroundResource(R.drawable.star_full);
                ivStar3.setBackgroundResource(R.drawable.star_full);
                ivStar4.setBackgroundResource(R.drawable.star_full);
                ivStar5.setBackgroundResource(R.drawable.star_empty);
                starRating = 4;
                break;
            case 5:
                ivStar1.setBackgroundResource(R.drawable.star_full);
                ivStar2.setBackgroundResource(R.drawable.star_full);
                ivStar3.setBackgroundResource(R.drawable.star_full);
                ivStar4.setBackgroundResource(R.drawable.star_full);
                ivStar5.setBackgroundResource(R.drawable.star_full);
                starRating = 5;
                break;
        }
    }

    /**
     * 分享
     */
    final void shareGift(){
        // Builds the gift text from the first service item's title and price, the order's consumer
        // code and the store's name and address, one line each, and hands it to GiftDialogHelper.
        StringBuffer buffer = new StringBuffer("洗车券赠送：");
        buffer.append("\n名称："+serviceItem.getTitle());
        buffer.append("\n价格："+CommonUtils.formatNumber(serviceItem.getOrdinaryUserPrice())+"元");
        buffer.append("\n消费码："+order.getConsumerCode());
        buffer.append("\n商家："+storeInfo.getName());
        buffer.append("\n地点："+storeInfo.getAddress());
        buffer.append("\n\n来自车友App，http://www.carwash-app.example");
        GiftDialogHelper.show(this, buffer.toString());
        Analytics.onEvent(getContext(), "XiChe_ChaKanXiaoFeiMa_ZengSongHaoYou");
    }

    /**
     * 显示消费码
     */
    private void showCodeDialog() {
        // A new dialog is created on every call and replaces the reference in codeDialog, so the
        // field always points to the most recently opened one.
        codeDialog = new Dialog(this, R.style.Dialog);

        View mContent = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_image_code, null);

        codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog closes it, and the dialog has no other close control.
        codeDialog.setCanceledOnTouchOutside(true);
        codeDialog.setContentView(mContent);
        Window window = codeDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.alpha = 1.0f;  // 设置透明度
        window.setAttributes(wl);
        // The dialog is shown before its views are filled. This works because iv_code and tv_code
        // belong to the already inflated mContent, so later changes appear in the visible dialog.
        codeDialog.show();

        ImageView iv_code = (ImageView) mContent.findViewById(R.id.iv_code);
        TextView tv_code = (TextView) mContent.findViewById(R.id.tv_code);
        // The QR image and the text below it both come from the same consumer code, so the scanned
        // value and the printed value always match.
        new QrCodeRenderer().renderQrCode(order.getConsumerCode(), iv_code);
        tv_code.setText(order.getConsumerCode());
        Button sendFriends = (Button) mContent.findViewById(R.id.sendFriends);
        // The send-to-friends button is handled by DialogConfirmClickListener, which receives this
        // activity.
        sendFriends.setOnClickListener(new DialogConfirmClickListener(this));
    }
}

/*
 * Shows the details of one maintenance service at one store and lets the user pick items and move
 * on to payment. The store and service objects arrive as intent extras and fill the header, the
 * payment-option icons, four HTML panels and an image pager. A background thread fills the three
 * service-item holders, and a local broadcast swaps in a newly chosen engine oil. Both paths post
 * messages to a handler, and updatePrices then sums the three items into ordinary, market and VIP
 * totals. The buy button passes the three items, car, store and service on to the payment screen.
 */
package com.evderen.cwb.maintaincar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.ActivityShowLocation;
import com.evderen.cwb.carwash.StoreInfo;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.model.Car;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.UMeng;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import analytics.Analytics;
import imageloader.ImageLoader;
import app.image.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CuringDetailsActivity extends Activity implements ViewPager.OnPageChangeListener ,View.OnClickListener{

	private ViewPager viewPager;
	/**
	 * Each engine-oil, oil-filter and cost row has a title text and a price text, and three
	 * further texts show the summed totals.
	 */
	private TextView titleText,numeratorText,denominatorText,addressText,distanceText,nameText,dosageText,engineOilText,oilFilterText,costText,engineOilPrice;
	TextView oilFilterPrice,costPrice;
	private TextView ordinaryPriceText,marketPriceText,vipPriceText;
	private RelativeLayout phoneRelative,mapRelative,shareRelative;
	private LinearLayout engineOilLinear,oilFilterLinear,costLinear,headLinear;
	private ImageView integralImage,onlineImage,lineImage,voucherImage;
	private Button addButton;
	private WebView introductionView,constructionView,serviceProcessView,promptView;
	private TextView headName;
	
	private ImageLoader imageLoader;
	private StoreInfo storeInfo;
	SaleServiceInfo serviceInfo;
	private Car car;
	private String shareText = "还在纠结去哪儿保养？今天发现一个会员价保养走遍全城的神奇APP，爱去哪儿保养就去哪保养，就是这么任性！" +
			"还有很多隐藏功能待你发现噢~~ 快来一场探索之旅吧 >>>";

	/**
	 * Pairs a service item with a selection flag, so a holder can exist before its item is known
	 * and have the item replaced later.
	 */
	class ServiceItemHolder {
		boolean selected;
		ServiceItem item;

		public ServiceItemHolder(ServiceItem item) {
			this.item = item;
		}
	}

    /**
     * The three holders start with no item; the load thread and the broadcast receiver fill them,
     * and updatePrices reads all three.
     */
    ServiceItemHolder engineOilHolder = new ServiceItemHolder(null);
    ServiceItemHolder oilFilterHolder = new ServiceItemHolder(null);
    ServiceItemHolder costHolder = new ServiceItemHolder(null);
    
	private MessageReceiver messageReceiver;
	
	/**
	 * Message codes for the handler; the receiver below sends MSG_SERVICE_SELECTED after it
	 * replaces the engine-oil item.
	 */
	private final int MSG_UPDATE_PRICES = 1;
	private final int MSG_SERVICE_SELECTED = 2;

	/**
	 * The handler holds a reference to this activity so that handler messages can drive UI updates
	 * here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CuringDetailsHandler(CuringDetailsActivity.this);

	ScrollView scrollView;
	
	private List<View> pageViews;
	private ImageView[] imageViews;
	/**
	 * Relative picture paths from the store; each is appended to a fixed server base address
	 * before it is loaded.
	 */
	private String[] imageUrls;//图片地址的集合
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curing_details);
	    UMeng.getInstance().configPlatforms(this);
		
		imageLoader = ImageLoader.getInstance(this);
		imageLoader.setDefaultImage(R.drawable.default_details);
		
		// The order matters: initData must run first because initViews reads storeInfo and
		// serviceInfo, and setupViewPager needs both the views and imageUrls.
		initData();
		initViews();
		initImages();
		// The service items are fetched only when a network is available; otherwise a dialog is
		// shown and the holders keep null items.
		if(CommonUtils.isNetworkAvailable(this)){
			loadData();
		}else{
			new SweetAlertDialog(this).setTitleText("亲~您的网络状况貌似不太好！").show();
		}
	}

	@Override
	public void onResume() {  
	    super.onResume();  
	    Analytics.onPageStart("CuringDetailsActivity");  
	    Analytics.onResume(this);
	}  
	   
	@Override
	public void onPause() {  
	    super.onPause();  
	    Analytics.onPageEnd("CuringDetailsActivity");
	    Analytics.onPause(this);
	}  

	@Override
	protected void onDestroy() {
		// Balances the registration made in initData, so the receiver stops getting broadcasts
		// once the activity is gone.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
	
	private void initData(){
		// Both the store and the service extras are required, because initViews dereferences them
		// without checks; the car extra is optional and stays null when absent.
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("StoreInfo");
		serviceInfo = (SaleServiceInfo) getIntent().getSerializableExtra("ServiceInfo");
		if(getIntent().hasExtra("car")){
			car = (Car)getIntent().getExtras().get("car");
		}
		imageUrls = storeInfo.getPics();
		
		// Listens for local broadcasts with the "com.mian" action, which carry the serviceItem the
		// receiver uses as the new engine oil.
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mian");
		LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
	}
	
	private void initViews(){
		headLinear = (LinearLayout)findViewById(R.id.head_linear);
		headName = (TextView) findViewById(R.id.head_name);
		viewPager = (ViewPager)findViewById(R.id.curing_details_viewPage);
		titleText = (TextView)findViewById(R.id.curing_details_title);
		numeratorText = (TextView)findViewById(R.id.curing_details_numerator);
		denominatorText = (TextView)findViewById(R.id.curing_details_denominator);
		addressText = (TextView)findViewById(R.id.curing_details_address);
		distanceText = (TextView)findViewById(R.id.curing_details_distance);
		phoneRelative = (RelativeLayout)findViewById(R.id.curing_details_phone_relative);
		mapRelative = (RelativeLayout)findViewById(R.id.curing_details_map_relative);
		shareRelative = (RelativeLayout)findViewById(R.id.curing_details_share_relative);
		scrollView = (ScrollView)findViewById(R.id.curing_details_scroll);
		nameText = (TextView)findViewById(R.id.curing_details_name);
		dosageText = (TextView)findViewById(R.id.curing_details_dosage);
		engineOilLinear = (LinearLayout)findViewById(R.id.curing_details_engineoil_linear);
		engineOilText = (TextView)findViewById(R.id.curing_details_engineoil_text);
		engineOilPrice = (TextView)findViewById(R.id.curing_details_engineoil_price);
		oilFilterLinear = (LinearLayout)findViewById(R.id.curing_details_oilfilter_linear);
		oilFilterText = (TextView)findViewById(R.id.curing_details_oilfilter_text);
		oilFilterPrice = (TextView)findViewById(R.id.curing_details_oilfilter_price);
		costText = (TextView)findViewById(R.id.curing_details_cost_text);
		costLinear = (LinearLayout)findViewById(R.id.curing_details_cost_linear);
		costPrice = (TextView)findViewById(R.id.curing_details_cost_price);
		ordinaryPriceText = (TextView)findViewById(R.id.curing_details_ordinaryUserPrice_text);
		marketPriceText = (TextView)findViewById(R.id.curing_details_marketPrice_text);
		vipPriceText = (TextView)findViewById(R.id.curing_details_vipPrice_text);
		addButton = (Button)findViewById(R.id.curing_details_addBtn);
		integralImage = (ImageView)findViewById(R.id.curing_details_integral_img);
		onlineImage = (ImageView)findViewById(R.id.curing_details_onLine_img);
		lineImage = (ImageView)findViewById(R.id.curing_details_line_img);
		voucherImage = (ImageView)findViewById(R.id.curing_details_voucher_img);
		introductionView = (WebView)findViewById(R.id.curing_details_introduction);
		constructionView = (WebView)findViewById(R.id.curing_details_constructionProcess);
		serviceProcessView = (WebView)findViewById(R.id.curing_details_serviceProcess);
		promptView = (WebView)findViewById(R.id.curing_details_prompt);
		
		headLinear.setOnClickListener(this);
		phoneRelative.setOnClickListener(this);
		mapRelative.setOnClickListener(this);
		shareRelative.setOnClickListener(this);
		engineOilLinear.setOnClickListener(this);
		oilFilterLinear.setOnClickListener(this);
		costLinear.setOnClickListener(this);
		addButton.setOnClickListener(this);
		// Touches on the pager go to a separate listener that is given this activity.
		viewPager.setOnTouchListener(new CuringTouchListener(this));
		
		headName.setText("保养服务");
		titleText.setText(storeInfo.getName());
		addressText.setText(storeInfo.getAddress());
		distanceText.setText(storeInfo.getDistanceText(this));
		
		nameText.setText(serviceInfo.getSubTitle());
		dosageText.setText("机油用量" + serviceInfo.getMi() + "L");
		
		// Each of the four flags picks a success or error icon, so every icon is always set to one
		// of the two states.
		if(serviceInfo.getCanUseIntegral()){
			integralImage.setImageResource(R.drawable.order_success);
		}else{
			integralImage.setImageResource(R.drawable.order_error);
		}
		// The offline-pay flag drives onlineImage and the online-pay flag drives lineImage; the
		// pairing follows the code, not the field names.
		if(serviceInfo.getCanOfflinePay()){
			onlineImage.setImageResource(R.drawable.order_success);
		}else{
			onlineImage.setImageResource(R.drawable.order_error);
		}
		if(serviceInfo.getCanOnlinePay()){
			lineImage.setImageResource(R.drawable.order_success);
		}else{
			lineImage.setImageResource(R.drawable.order_error);
		}
		if(serviceInfo.getCanUseCoupon()){
			voucherImage.setImageResource(R.drawable.order_success);
		}else{
			voucherImage.setImageResource(R.drawable.order_error);
		}
		// Single-column layout makes the HTML wrap to the WebView width; the content is loaded
		// with no base URL, so relative links in it have nothing to resolve against.
		introductionView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		introductionView.loadDataWithBaseURL(null,serviceInfo.getServiceIntroduction(), "text/html", "utf-8",null);
		constructionView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		constructionView.loadDataWithBaseURL(null,serviceInfo.getConstructionProcess(), "text/html", "utf-8", null);
		serviceProcessView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		serviceProcessView.loadDataWithBaseURL(null,serviceInfo.getServiceProcess(), "text/html", "utf-8", null);
		promptView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		promptView.loadDataWithBaseURL(null,serviceInfo.getPrompt(), "text/html", "utf-8",null);
	}
	
	private void initImages(){
		setupViewPager();
	}
	
	private void setupViewPager(){
		pageViews = new ArrayList<View>();
		// The denominator shows the real picture count, so a store with no pictures shows 0 even
		// though the pager still has one placeholder page.
		int count = imageUrls.length;
		denominatorText.setText(count+"");
		// For example, three paths give three center-cropped image views, each loaded
		// asynchronously with the default image as placeholder, and three pages.
		if(count > 0){
			imageViews = new ImageView[imageUrls.length];
			for (int i = 0; i < imageViews.length; i++) {
				ImageView imgView = new ImageView(this);
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				imageViews[i] = imgView;
				imageLoader.display(imgView, "http://api.autocare.example:11000/"+imageUrls[i]);

				pageViews.add(imgView);
			}
		}else {
			// With no pictures, a single page with the default image as background keeps the pager
			// from being empty.
			imageViews = new ImageView[1];
			ImageView imgView = new ImageView(this);
			imgView.setBackgroundResource(R.drawable.default_details);
			pageViews.add(imgView);
		}
		//设置Adapter
		viewPager.setAdapter(new PagerImageAdapter());	
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_linear:
			finish();
			break;
		case R.id.curing_details_phone_relative:
			// Dialing is offered only when the store has a phone number; an empty number shows a
			// notice instead.
			if (StringUtils.isEmpty(storeInfo.getServerPhone())) {
				new SweetAlertDialog(this).setTitleText("该商家没有提供联系电话！").show();
			} else {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getServerPhone())));
				Analytics.onEvent(this, "BangYangFuWu_Phone");
			}
			break;
		case R.id.curing_details_map_relative:
			Intent showLocation = new Intent(this,ActivityShowLocation.class);
			showLocation.putExtra("StoreInfo", storeInfo);
			startActivity(showLocation);
			Analytics.onEvent(this, "BangYangFuWu_Map");
			break;
		case R.id.curing_details_share_relative:
			share();
			Analytics.onEvent(this, "BangYangFuWu_Share");
			break;
		case R.id.curing_details_engineoil_linear:
			Intent intentEngineoil = new Intent(this,CuringDetailsEngineoilActivity.class);
			// The selection screen gets the store id and the oil quantity as strings; its choice
			// comes back through the "com.mian" broadcast handled by MessageReceiver.
			intentEngineoil.putExtra("storeId", storeInfo.getStoreId()+"");
			intentEngineoil.putExtra("conNum", serviceInfo.getMi()+"");
			startActivity(intentEngineoil);
			Analytics.onEvent(this, "BangYangFuWu_JiYou");
			break;
		case R.id.curing_details_addBtn:
			UserInfo userInfo = CwbApplication.getUserInfo(this);
			// A missing user or a user without a uid counts as logged out and goes to login
			// instead of paying.
			if(userInfo == null || userInfo.getUid() == null){
			
				startActivity(new Intent(this,ActivityLogin.class));
			}else if(CommonUtils.isNetworkAvailable(this)){
				// The items are added in a fixed order: engine oil, oil filter, then cost; the
				// list is passed as a Serializable extra.
				List<ServiceItem> items = new ArrayList<ServiceItem>();
				items.add(engineOilHolder.item);
				items.add(oilFilterHolder.item);
				items.add(costHolder.item);
				
				Intent intent = new Intent(this,CuringPaymentActivity.class);
				intent.putExtra("serviceItems", (Serializable)items);
				intent.putExtra("car", car);
				intent.putExtra("saleStore",storeInfo);
				intent.putExtra("serviceInfo", serviceInfo);
				
				startActivity(intent);
			}else{
				new SweetAlertDialog(this).setTitleText("亲~您的网络状况貌似不太好！").show();
			}
			// This event is recorded on every press of the buy button, whether the user was sent
			// to login, to payment or shown the network dialog.
			Analytics.onEvent(this, "BangYangFuWu_GouMai");
		default:
			break;
		}
	}

	private void share(){
		// The shared image is a capture of the current screen, sent together with the fixed
		// promotional text.
		Bitmap bitmap = ShareBitmapUtil.captureScreen(this); 
    	UMeng socialModule = UMeng.getInstance();
    	 
		socialModule.setShareContent(this,shareText, bitmap);
 
		UMSocialService controller = socialModule.getController();
		ShareListener listener = new ShareListener(this);
		// The same listener instance is passed to openShare and then registered on the controller.
		controller.openShare(this, listener);
		controller.registerListener(listener);
	}

	private void loadData(){
		// The thread gets this activity so it can fill the holders and post results to the handler
		// off the main thread.
		new ServiceLoadThread(this).start();
	}
	
    /**
     * All three holders must have items before this runs, because each one is dereferenced
     * directly.
     */
    public void updatePrices() {
        float engineOilPrice = engineOilHolder.item.getOrdinaryUserPrice();
        float engineOilMarketPrice = engineOilHolder.item.getMarketPrice();
        float engineOilVipPrice = engineOilHolder.item.getVipPrice();
        engineOilText.setText(engineOilHolder.item.getTitle());
        this.engineOilPrice.setText("¥" + CommonUtils.formatNumber(engineOilPrice));

        
        float oilFilterPrice = oilFilterHolder.item.getOrdinaryUserPrice();
        float oilFilterMarketPrice = oilFilterHolder.item.getMarketPrice();
        float oilFilterVipPrice = oilFilterHolder.item.getVipPrice();
        
        
        float costPrice = costHolder.item.getOrdinaryUserPrice();
        float costMarketPrice = costHolder.item.getMarketPrice();
        float costVipPrice = costHolder.item.getVipPrice();

        // Each tier adds up the three items; for example, ordinary prices of 200, 30 and 50 show
        // as ¥280 through formatNumber.
        this.ordinaryPriceText.setText("¥" + CommonUtils.formatNumber(engineOilPrice + oilFilterPrice + costPrice));
        marketPriceText.setText("¥" + CommonUtils.formatNumber(engineOilMarketPrice + oilFilterMarketPrice + costMarketPrice));
        // The market total is drawn struck through as a reference price, and anti-aliasing is set
        // again because setFlags replaces every existing paint flag.
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // The VIP line is built as HTML so the label and the amount get two different colors in
        // one TextView.
        vipPriceText.setText(Html.fromHtml("<font color=#666666 >VIP用户专享 </font><font color=#FF6900> ¥" + 
        		CommonUtils.formatNumber(engineOilVipPrice + oilFilterVipPrice + costVipPrice) + "</font>"));
    }
    
	/**
	 * Every matching broadcast replaces only the engine-oil item; the oil-filter and cost items
	 * are kept, and the redraw goes through the handler.
	 */
	public class MessageReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			ServiceItem serviceItem = (ServiceItem) bundle.get("serviceItem");
			engineOilHolder.item = serviceItem;
			handler.sendEmptyMessage(MSG_SERVICE_SELECTED);
		}
	}
	
	/**
	 * The pages are built in advance, so the adapter only attaches and detaches views from
	 * pageViews and never creates new ones.
	 */
	public class PagerImageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Each page's key object is the view itself, as returned by instantiateItem, so an
			// identity check is enough.
			return view == obj;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));			
			return pageViews.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// The counter is one-based and wraps by modulo; for example, position 2 of 3 pages shows
		// "3", and position 3 would show "1" again.
		numeratorText.setText((position % pageViews.size() + 1)+"");
	}

}

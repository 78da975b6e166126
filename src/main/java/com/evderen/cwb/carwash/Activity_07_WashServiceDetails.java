/*
 * Shows one store's car-wash service: a swipeable photo pager with a page counter, call, map and
 * share actions, payment-option icons, four HTML description panels and per-car-type prices.
 * onCreate reads the store and service objects from the launching Intent, builds the views, and
 * then sets up the pager. That order matters because setupPager writes into views that only
 * initViews looks up. The store's picture paths in imageUrls are shared by the pager adapter, the
 * page counter and the cache cleanup in onDestroy. loadCarTypes starts a background thread;
 * selectCarType reads carTypeItems by position, stores the chosen item in selectedServiceItem and
 * fills the price views.
 */
package com.evderen.cwb.carwash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.Analytics;
import imageloader.ImageLoader;
import app.image.CommonUtils;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.common.utils.StringUtils;
import com.evderen.cwb.model.SaleServiceInfo;
import com.evderen.cwb.model.ServiceItem;
import com.evderen.cwb.model.UMeng;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车服务详情
 */
public class Activity_07_WashServiceDetails extends BaseActivity implements OnPageChangeListener, OnClickListener {

	private static final String TAG = "Activity_07_WashServiceDetails.java";
	private static final boolean DEBUG = false;

	/* 控件初始化 */
	// 通用标题栏
	private LinearLayout backLayout;
	private TextView titleView;
	private LinearLayout moreLayout;

	// 商家的图片播放布局
	/** 商家详情图片列表 */
	private ViewPager viewPager;

	/**
	 * Page counter: the numerator shows the 1-based current page, and the denominator shows how
	 * many picture paths the store has.
	 */
	private TextView pageNumeratorView;
	private TextView pageDenominatorView;

	/* 计算出viewpager的高度 */
	private int imageHeight = 0;

	private ImageLoader imageLoader;

	/** 商家名称 **/
	private TextView detailTitleView;

	/** 商家地址 **/
	private TextView addressView;
	/** 跟距离 **/
	private TextView distanceView;

	private RelativeLayout callStoreLayout;
	private RelativeLayout mapLayout;
	private RelativeLayout shareLayout;

	/**
	 * Relative picture paths. instantiateItem and onDestroy both prepend the same fixed server
	 * prefix, so loading and cache clearing use identical keys.
	 */
	private String[] imageUrls;

	StoreInfo storeInfo;
	SaleServiceInfo serviceInfo;

	private TextView ordinaryPriceView;
	private TextView marketPriceView;
	private TextView vipPriceView;
	private TextView soldCountView;

	private Button buyNowButton;

	RelativeLayout sedanLayout;
	private ImageView sedanImage;
	private ImageView sedanSelectedImage;
	RelativeLayout suvLayout;
	private ImageView suvImage;
	private ImageView suvSelectedImage;
	RelativeLayout commercialVehicleLayout;
	private ImageView commercialVehicleImage;
	private ImageView commercialVehicleSelectedImage;

	/**
	 * selectCarType reads index 0 as sedan, 1 as SUV and 2 as commercial vehicle, so the list
	 * order carries meaning.
	 */
	List<CarTypeItem> carTypeItems = new ArrayList<CarTypeItem>();

	private ImageView onlinePayImage;
	private ImageView offlinePayImage;
	private ImageView couponImage;
	private ImageView integralImage;

	private WebView introductionView;
	private WebView constructionProcessView;
	private WebView serviceProcessView;
	private WebView promptView;

	private int screenWidth;
	/**
	 * Screenshot handed to the share content; it is kept so the next share or recycleShareBitmap
	 * can recycle it.
	 */
	private Bitmap shareBitmap;

	/**
	 * Service item of the car type last picked in selectCarType; it stays null until an available
	 * type is chosen.
	 */
	ServiceItem selectedServiceItem;

	private final int initialCarTypeIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_wash_07_wash_service_details);

		imageLoader = ImageLoader.getInstance(getContext());
		// 默认图片
		imageLoader.setLoadingImage(R.drawable.default_details);
		// Both extras must be present: storeInfo and serviceInfo are dereferenced directly here
		// and throughout initViews.
		storeInfo = (StoreInfo) getIntent().getSerializableExtra("StoreInfo");
		serviceInfo = (SaleServiceInfo) getIntent().getSerializableExtra("ServiceInfo");

		imageUrls = storeInfo.getPics();

		// 获取屏幕的大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in pixels; every pager page is laid out at exactly this width.
		screenWidth = dm.widthPixels;

		// initViews must run before initData, because setupPager writes into viewPager and
		// pageDenominatorView, which only initViews assigns.
		initViews();
		initData();

		UMeng.getInstance().configPlatforms(getContext());

		// Starts a background thread and returns at once, so no car type is selected when onCreate
		// finishes.
		loadCarTypes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 保存在缓存中的图片要全部删除
		viewPager.removeAllViews();
		// Clears each picture's cache entry using the same prefix-plus-path key that
		// instantiateItem displayed it with.
		for (int i = 0; i < imageUrls.length; i++) {
			imageLoader.clearCache("http://api.service.example:11000/" + imageUrls[i]);
		}
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("洗车服务详情");
		moreLayout = (LinearLayout) findViewById(R.id.llMore);

		// 中间的图片布局
		viewPager = (ViewPager) findViewById(R.id.curing_details_viewPage);
		// 标题布局
		detailTitleView = (TextView) findViewById(R.id.curing_details_title);
		detailTitleView.setText(storeInfo.getAddress());

		// 地址布局
		addressView = (TextView) findViewById(R.id.tvAddress);
		addressView.setText(storeInfo.getAreaName());
		// 距离布局
		distanceView = (TextView) findViewById(R.id.tvDistance);
		distanceView.setText(storeInfo.getDistanceText(getContext()));

		callStoreLayout = (RelativeLayout) findViewById(R.id.rlCallStore);
		callStoreLayout.setOnClickListener(this);
		mapLayout = (RelativeLayout) findViewById(R.id.rlMap);
		mapLayout.setOnClickListener(this);
		shareLayout = (RelativeLayout) findViewById(R.id.rlShare);
		shareLayout.setOnClickListener(this);

		sedanLayout = (RelativeLayout) findViewById(R.id.rlCarSedan);
		sedanLayout.setOnClickListener(carTypeClickListener);
		sedanImage = (ImageView) findViewById(R.id.ivCarSedan);
		sedanSelectedImage = (ImageView) findViewById(R.id.ivSelectCarSedan);
		suvLayout = (RelativeLayout) findViewById(R.id.rlCarSuv);
		suvLayout.setOnClickListener(carTypeClickListener);
		suvImage = (ImageView) findViewById(R.id.ivCarSuv);
		suvSelectedImage = (ImageView) findViewById(R.id.ivSelectCarSuv);
		commercialVehicleLayout = (RelativeLayout) findViewById(R.id.rlCarCommercialVehicle);
		commercialVehicleLayout.setOnClickListener(carTypeClickListener);
		commercialVehicleImage = (ImageView) findViewById(R.id.ivCarCommercialVehicle);
		commercialVehicleSelectedImage = (ImageView) findViewById(R.id.ivSelectCarCommercialVehicle);

		ordinaryPriceView = (TextView) findViewById(R.id.tvOrdinaryUserPrice);
		marketPriceView = (TextView) findViewById(R.id.tvMarketPrice);
		// Sets the strike-through flag on the market price's Paint, so that price is drawn crossed
		// out next to the member prices.
		marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		vipPriceView = (TextView) findViewById(R.id.tvVipPrice);
		soldCountView = (TextView) findViewById(R.id.tvSoldCount);
		soldCountView.setText("已售" + serviceInfo.getSoldCount());

		buyNowButton = (Button) findViewById(R.id.btnBuyNow);
		buyNowButton.setOnClickListener(buyClickListener);

		onlinePayImage = (ImageView) findViewById(R.id.ivCanOnlinePay);
		// Each of the four flags from serviceInfo picks a success or error icon through
		// setPayStatusIcon.
		setPayStatusIcon(onlinePayImage, serviceInfo.getCanOnlinePay());
		offlinePayImage = (ImageView) findViewById(R.id.ivCanOfflinePay);
		setPayStatusIcon(offlinePayImage, serviceInfo.getCanOfflinePay());
		couponImage = (ImageView) findViewById(R.id.ivCanUseCoupon);
		setPayStatusIcon(couponImage, serviceInfo.getCanUseCoupon());
		integralImage = (ImageView) findViewById(R.id.ivCanUseIntegral);
		setPayStatusIcon(integralImage, serviceInfo.getCanUseIntegral());

		introductionView = (WebView) findViewById(R.id.wvIntroduction);
		// SINGLE_COLUMN fits the HTML to the view width; the same setup is repeated for the other
		// three panels.
		introductionView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		introductionView.loadDataWithBaseURL(null, serviceInfo.getServiceIntroduction(), "text/html", "utf-8", null);
		constructionProcessView = (WebView) findViewById(R.id.wvConstructionProcess);
		constructionProcessView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		constructionProcessView.loadDataWithBaseURL(null, serviceInfo.getConstructionProcess(), "text/html", "utf-8",
				null);
		serviceProcessView = (WebView) findViewById(R.id.wvServiceProcess);
		serviceProcessView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		serviceProcessView.loadDataWithBaseURL(null, serviceInfo.getServiceProcess(), "text/html", "utf-8", null);
		promptView = (WebView) findViewById(R.id.wvPrompt);
		promptView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		promptView.loadDataWithBaseURL(null, serviceInfo.getPrompt(), "text/html", "utf-8", null);

		pageNumeratorView = (TextView) findViewById(R.id.curing_details_numerator);
		pageDenominatorView = (TextView) findViewById(R.id.curing_details_denominator);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("Activity_07_WashServiceDetails");
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("Activity_07_WashServiceDetails");
		Analytics.onResume(this);
	}

	private void animateText(final TextView textView, final String html) {
		// Hands the HTML and its target view to an HtmlLoadThread and returns without waiting.
		Thread htmlThread = new HtmlLoadThread(Activity_07_WashServiceDetails.this, html, textView);
		htmlThread.start();
	}

	private void setPayStatusIcon(final ImageView imgView, final boolean available) {
		// true gives the success drawable and false the error drawable, applied as the background
		// rather than the image.
		if (available) {
			imgView.setBackgroundResource(R.drawable.order_success);
		} else {
			imgView.setBackgroundResource(R.drawable.order_error);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		setupPager();
	}

	private void setupPager() {
		// Denominator is the picture count as text; for example, 5 paths gives "5".
		pageDenominatorView.setText(imageUrls.length + "");
		// 设置适配器
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 商家详情的图片适配器
	 * 
	 */
	public class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per picture path, so every position the pager passes in is below
			// imageUrls.length.
			return imageUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the ImageView itself, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			// Removes the page's view when it leaves the range of pages the pager keeps built.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(getContext());
			view.setAdjustViewBounds(true);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);

			ViewGroup.LayoutParams params;
			if (imageUrls.length > 0) {
				// Height is captured once. The first time a page past index 1 is built while
				// imageHeight is 0, the container's current height is stored and the pager is
				// pinned to screenWidth by that height. Example: pages 0 and 1 use wrap-content
				// height; if page 2 is built when the container is 600 high on a 1080-wide screen,
				// later pages get 1080×600.
				if (imageHeight == 0 && position > 1) {
					imageHeight = container.getHeight();
					viewPager.setLayoutParams(new android.widget.FrameLayout.LayoutParams(screenWidth, imageHeight));
				}
				if (imageHeight == 0) {
					params = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				} else {
					params = new ViewGroup.LayoutParams(screenWidth, imageHeight);
				}
				// The full URL is the fixed prefix plus the relative path; onDestroy clears this
				// same key.
				imageLoader.display(view, "http://api.service.example:11000/" + imageUrls[position]);
			} else {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// With no picture paths, the placeholder drawable is shown at full width instead.
				view.setImageResource(R.drawable.default_details);
			}
			view.setLayoutParams(params);
			container.addView(view);
			return view;
		}
	}

	/**
	 * Created when the activity instance is constructed and given a reference to this activity.
	 */
	Handler handler = new CarTypeHandler(this);

	/**
	 * 加载服务项目
	 */
	private void loadCarTypes() {
		// The worker thread receives this activity instance.
		Thread loadServiceItemsThread = new LoadServiceItemsThread(Activity_07_WashServiceDetails.this);
		loadServiceItemsThread.start();
	}

	private OnClickListener buyClickListener = new BuyNowClickListener(this);

	private OnClickListener carTypeClickListener = new CarTypeClickListener(this);

	SnsPostListener shareListener = new DetailShareListener(this);

	@Override
	public void onClick(View v) {
		if (v == callStoreLayout) {
			Analytics.onEvent(getContext(), "XiCheXiangQing_DaDianHua");
			// A store without a phone number gets an alert dialog instead of the dialer.
			if (StringUtils.isEmpty(storeInfo.getServicePhone())) {
				new SweetAlertDialog(getContext()).setTitleText("该商家没有提供联系电话！").show();
			} else {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getServicePhone())));
			}
		} else if (v == mapLayout) {
			Intent intent = new Intent(getContext(), ActivityShowLocation.class);
			// The store is passed on under the same "StoreInfo" key this screen reads in onCreate.
			intent.putExtra("StoreInfo", storeInfo);
			startActivity(intent);

			Analytics.onEvent(getContext(), "XiCheXiangQing_KanDiTu");
		} else if (v == shareLayout) {
			// 获取当前屏幕的截图，并设置share所需要的图片
			View view = findViewById(R.id.parent);
			// The previous screenshot is recycled first, so repeated shares release the earlier
			// bitmap.
			recycleShareBitmap();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			// Captures the view with id parent from its drawing cache, then destroys the cache and
			// turns caching off again.
			shareBitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(false);
			// 开始分享
			UMeng.getInstance()
					.setShareContent(getContext(), "还在纠结去哪儿办卡洗车？今天发现一个会员价洗遍全城的神奇APP，爱去哪儿洗就去哪儿洗，就是这么任性！还有很多隐藏功能待你发现噢~~ 快来一场探索之旅吧 >>> ",
							shareBitmap);
			// Opens the share panel and registers shareListener with the sharing controller.
			UMeng.getInstance().getController().openShare(getActivity(), shareListener);
			UMeng.getInstance().getController().registerListener(shareListener);

			Analytics.onEvent(getContext(), "XiCheXiangQing_FenXiang");
		}
	}

	/**
	 * 回收分享图片占用的资源
	 */
	final void recycleShareBitmap() {
		// 回收之前先检查是否已经被回收了
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			// The null and isRecycled guard makes repeated calls harmless.
			shareBitmap.recycle();
			LogUtils.e("释放图片资源");
		}
	}

	void selectCarType(int carType) {
		// Taps before any car-type items exist are ignored.
		if (carTypeItems.size() == 0) {
			return;
		}
		// Car-type codes 3, 4 and 5 map to list indices 0, 1 and 2; any other code does nothing.
		// The list must reach that index, or get throws.
		if (carType == 3) {// 轿车
			// When available, the item becomes selectedServiceItem, all highlights are cleared,
			// this type is highlighted, and its three prices are shown.
			if (carTypeItems.get(0).available) {
				selectedServiceItem = carTypeItems.get(0).serviceItem;
				resetCarTypeBackgrounds();
				sedanImage.setImageResource(R.drawable.car_sedan);
				sedanLayout.setBackgroundResource(R.drawable.bg_stroke_green);
				sedanSelectedImage.setBackgroundResource(R.drawable.bg_select);
				showPrices(selectedServiceItem.getOrdinaryUserPrice(), selectedServiceItem.getMarketPrice(),
						selectedServiceItem.getVipPrice());
			} else {
				// When unavailable, only the greyed "_null" image is set; the previous selection
				// and prices stay as they were.
				sedanImage.setImageResource(R.drawable.car_sedan_null);
			}
		} else if (carType == 4) {// SUV
			if (carTypeItems.get(1).available) {
				selectedServiceItem = carTypeItems.get(1).serviceItem;
				resetCarTypeBackgrounds();
				suvImage.setImageResource(R.drawable.car_suv);
				suvLayout.setBackgroundResource(R.drawable.bg_stroke_green);
				suvSelectedImage.setBackgroundResource(R.drawable.bg_select);
				showPrices(selectedServiceItem.getOrdinaryUserPrice(), selectedServiceItem.getMarketPrice(),
						selectedServiceItem.getVipPrice());
			} else {
				suvImage.setImageResource(R.drawable.car_suv_null);
			}
		} else if (carType == 5) {// 商务车
			if (carTypeItems.get(2).available) {
				selectedServiceItem = carTypeItems.get(2).serviceItem;
				resetCarTypeBackgrounds();
				commercialVehicleImage.setImageResource(R.drawable.car_business_purpose_vehicle);
				commercialVehicleLayout.setBackgroundResource(R.drawable.bg_stroke_green);
				commercialVehicleSelectedImage.setBackgroundResource(R.drawable.bg_select);
				showPrices(selectedServiceItem.getOrdinaryUserPrice(), selectedServiceItem.getMarketPrice(),
						selectedServiceItem.getVipPrice());
			} else {
				commercialVehicleImage.setImageResource(R.drawable.car_business_purpose_vehicle_null);
			}
		}
	}

	private void resetCarTypeBackgrounds() {
		// Every layout and check mark gets the same plain color, so only the one highlighted
		// afterwards appears selected.
		sedanLayout.setBackgroundColor(0xFFFFFF);
		suvLayout.setBackgroundColor(0xFFFFFF);
		commercialVehicleLayout.setBackgroundColor(0xFFFFFF);

		sedanSelectedImage.setBackgroundColor(0xFFFFFF);
		suvSelectedImage.setBackgroundColor(0xFFFFFF);
		commercialVehicleSelectedImage.setBackgroundColor(0xFFFFFF);
	}

	private void showPrices(float ordinaryPrice, float marketPrice, float vipPrice) {
		// Each price is formatted with CommonUtils.formatNumber after a ¥ sign; the VIP line adds
		// a label in front.
		ordinaryPriceView.setText("¥" + CommonUtils.formatNumber(ordinaryPrice));
		marketPriceView.setText("¥" + CommonUtils.formatNumber(marketPrice));
		vipPriceView.setText("VIP用户专享" + " ¥" + CommonUtils.formatNumber(vipPrice));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Converts the 0-based position to 1-based; for example, position 2 shows "3".
		pageNumeratorView.setText((position % imageUrls.length + 1) + "");
		// Records each picture switch as an analytics event.
		Analytics.onEvent(getContext(), "XiCheXiangQing_QieHuanTuPian");
	}

	class CarTypeItem {
		/**
		 * Availability of this car type together with its service item; selectCarType only selects
		 * it when available is true.
		 */
		boolean available;
		ServiceItem serviceItem;

		public CarTypeItem(boolean avaiable, ServiceItem serviceItem) {
			this.available = avaiable;
			this.serviceItem = serviceItem;
		}
	}

}

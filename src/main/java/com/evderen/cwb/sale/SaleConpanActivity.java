/*
 * Coupon screen with two tabs, one for coupons on sale and one for the user's own coupons, each
 * shown in its own ListView. onCreate builds the views and, when the network is up, starts
 * CouponLoadThread, whose runnables bind both lists and choose the starting tab. Every resume
 * after a pause starts RefreshCouponThread to refetch the user's coupons. The left progress bar
 * serves as a busy flag: it is shown at start and before each refresh, taps on the tabs are
 * ignored while it is visible, and CouponHandler hides it on message 1.
 */
package com.evderen.cwb.sale;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.Analytics;
import imageloader.ImageLoader;
import app.image.CommonUtils;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.ServiceInfo;
import com.evderen.cwb.model.CouponInfo;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 */
public class SaleConpanActivity extends BaseActivity {

	private static final int MSG_LOADING_DONE = 1;

	private ListView listView;
	private View headerView;
	private View footerView;
	private LinearLayout backLayout;
	private TextView titleText;
	private LinearLayout moreLayout;
	/**
	 * Package-private so that CouponTabClickListener can read its visibility and CouponHandler can
	 * hide it.
	 */
	ProgressBar leftLoading;
	private ProgressBar rightLoading;
	/**
	 * selectTab tells the two tabs apart by comparing the passed view with these fields by
	 * reference.
	 */
	RelativeLayout merchantServiceLayout;
	RelativeLayout couponLayout;
	ListView buyCouponList;
	ListView myCouponList;
	ImageLoader imageLoader;
	private LinearLayout noDataLayout;

	/**
	 * Both lists are replaced as a whole by the worker threads. They start empty, so size checks
	 * made before loading ends see zero instead of null.
	 */
	List<CouponInfo> buyCoupons = new ArrayList<CouponInfo>();
	List<ServiceInfo> myCoupons = new ArrayList<ServiceInfo>();

	/**
	 * Set in onPause so that onResume refreshes only when the user returns, not on the first
	 * resume after onCreate.
	 */
	private boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_coupon);

		// Shared loader handed to CouponAdapter by BuyCouponListRunnable; it is configured here
		// before any list is bound.
		imageLoader = ImageLoader.getInstance(getContext());
		imageLoader.setRadius(20);
		imageLoader.setDefaultImage(R.drawable.bg_coupon_defult);

		initViews();

		// Without network no load starts, so the progress bar stays visible and tab taps stay
		// ignored.
		if (CommonUtils.isNetworkAvailable(getContext())) {
			loadData();
		} else {
			new SweetAlertDialog(getContext())
					.setTitleText("亲~您的网络状况貌似不太好！").show();
		}
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.llBack);
		backLayout.setOnClickListener(backClickListener);
		leftLoading = (ProgressBar) findViewById(R.id.pbLoadingLeft);
		// Shown from the start so that tab taps are ignored until the first load ends.
		leftLoading.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("代金券");

		rightLoading = (ProgressBar) findViewById(R.id.pbLoadingRight);
		moreLayout = (LinearLayout) findViewById(R.id.llMore);

		merchantServiceLayout = (RelativeLayout) findViewById(R.id.rlMerchantService);
		merchantServiceLayout.setOnClickListener(clickListener);
		couponLayout = (RelativeLayout) findViewById(R.id.rlCoupon);
		couponLayout.setOnClickListener(clickListener);
		buyCouponList = (ListView) findViewById(R.id.lvBuyCoupon);
		myCouponList = (ListView) findViewById(R.id.lvMyCoupon);

		noDataLayout = (LinearLayout) findViewById(R.id.llOnData);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPageEnd("SaleConpanActivity");
		Analytics.onPause(this);
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onPageStart("SaleConpanActivity");
		Analytics.onResume(this);
		// Skipped on the first resume, because onCreate has already started the full load.
		if (paused) {
			paused = false;
			refreshMyCoupons();
		}
	}

	private void loadData() {
		new CouponLoadThread(this).start();
	}

	/**
	 * Shows the busy bar before the worker starts, so tab taps are blocked until
	 * RefreshCouponThread or its runnable sends message 1.
	 */
	private void refreshMyCoupons() {
		leftLoading.setVisibility(View.VISIBLE);
		new RefreshCouponThread(this).start();
	}

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper and
	 * handles its messages there.
	 */
	Handler handler = new CouponHandler(this);

	private View.OnClickListener clickListener = new CouponTabClickListener(this);

	/**
	 * Highlights the chosen tab with an orange label and indicator, and gives the other tab a
	 * black label and a transparent indicator. It shows that tab's list, sets the no-data layout
	 * from that list's size and logs an analytics event. A view that is neither tab changes
	 * nothing.
	 */
	void selectTab(View tabButton) {
		TextView myMerchantServicText = (TextView) findViewById(R.id.tvMerchantService);
		View indicatorMyMerchantService = findViewById(R.id.vMerchantService);
		TextView myCouponText = (TextView) findViewById(R.id.tvCoupon);
		View indicatorMyCoupon = findViewById(R.id.vCoupon);

		if (tabButton == merchantServiceLayout) {
			myMerchantServicText.setTextColor(0xFFFF6633);
			indicatorMyMerchantService.setBackgroundColor(0xFFFF6633);
			myCouponText.setTextColor(0xFF000000);
			indicatorMyCoupon.setBackgroundColor(0x00FFFFFF);

			buyCouponList.setVisibility(View.VISIBLE);
			myCouponList.setVisibility(View.GONE);
			// Both tabs share noDataLayout, so it is recomputed on every switch.
			if (buyCoupons.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
			Analytics.onEvent(getContext(), "DaiJinQuan_GouMaiDaiJinQuan");
		} else if (tabButton == couponLayout) {
			myMerchantServicText.setTextColor(0xFF000000);
			indicatorMyMerchantService.setBackgroundColor(0x00FFFFFF);
			myCouponText.setTextColor(0xFFFF6633);
			indicatorMyCoupon.setBackgroundColor(0xFFFF6633);

			buyCouponList.setVisibility(View.GONE);
			myCouponList.setVisibility(View.VISIBLE);
			if (myCoupons.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
			Analytics.onEvent(getContext(), "DaiJinQuan_WoDeDaiJinQuan");
		}
	}

	/**
	 * Renders the user's coupon orders using a view holder. It keeps a reference to the given
	 * list, so it shows whatever that list holds. As an inner class it is created through an
	 * activity instance.
	 */
	public class MyCouponAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<ServiceInfo> coupons = new ArrayList<ServiceInfo>();
		/**
		 * These hold only the last row that getView rendered and are overwritten for each row.
		 */
		private CouponViewHolder holder;
		private ServiceInfo currentCoupon;

		public MyCouponAdapter(Context context, List<ServiceInfo> coupons) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.coupons = coupons;
		}

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a row and builds its holder only when there is no recycled view; a recycled
		 * view brings its holder in the tag. The row is then styled by the coupon's limit service
		 * types and filled with its text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_my_coupon,
						null);
				holder = new CouponViewHolder();
				holder.background = (ImageView) convertView
						.findViewById(R.id.ivTitle);
				holder.currencyText = (TextView) convertView
						.findViewById(R.id.tvYuan);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.subTitleText = (TextView) convertView
						.findViewById(R.id.tvSubTitle);
				holder.deductionText = (TextView) convertView
						.findViewById(R.id.tvDeduction);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.tvPrice);
				holder.validityText = (TextView) convertView
						.findViewById(R.id.tvValidity);
				convertView.setTag(holder);
			} else {
				holder = (CouponViewHolder) convertView.getTag();
			}

			currentCoupon = coupons.get(position);
			// Several types get the general style. A single type is matched by its code, e.g.
			// {"2"} gets bg_coupon_curing with 0xFF3399CC text. "0" also gets the general style,
			// and unknown codes or an empty array get the other style.
			if (currentCoupon.getLimitServiceTypes().length > 1) {
				holder.background
						.setBackgroundResource(R.drawable.bg_coupon_general);
				holder.currencyText.setTextColor(0xFFFF6666);
				holder.deductionText.setTextColor(0xFFFF6666);
			} else if (currentCoupon.getLimitServiceTypes().length == 1) {
				String[] couponType = currentCoupon.getLimitServiceTypes();
				if (couponType[0].equals("1")) { // 洗车
					holder.background
							.setBackgroundResource(R.drawable.bg_coupon_wash_car);
					holder.currencyText.setTextColor(0xFF00CCCC);
					holder.deductionText.setTextColor(0xFF00CCCC);
				} else if (couponType[0].equals("2")) {
					holder.background
							.setBackgroundResource(R.drawable.bg_coupon_curing);
					holder.currencyText.setTextColor(0xFF3399CC);
					holder.deductionText.setTextColor(0xFF3399CC);
				} else if (couponType[0].equals("0")) {
					holder.background
							.setBackgroundResource(R.drawable.bg_coupon_general);
					holder.currencyText.setTextColor(0xFFFF6666);
					holder.deductionText.setTextColor(0xFFFF6666);
				} else {
					holder.background
							.setBackgroundResource(R.drawable.bg_coupon_other);
					holder.currencyText.setTextColor(0xFFFF9900);
					holder.deductionText.setTextColor(0xFFFF9900);
				}
			} else {
				holder.background
						.setBackgroundResource(R.drawable.bg_coupon_other);
				holder.currencyText.setTextColor(0xFFFF9900);
				holder.deductionText.setTextColor(0xFFFF9900);
			}
			holder.titleText.setText(currentCoupon.getTitle());
			holder.subTitleText.setText(currentCoupon.getSubTitle());
			holder.deductionText.setText(CommonUtils
					.formatNumber(currentCoupon.getDeduction()));
			holder.priceText.setText("¥"
					+ CommonUtils.formatNumber(currentCoupon.getPrice()) + "购买");
			// Both dates are parsed as yyyy-MM-dd HH:mm:ss, shown as yyyy.MM.dd and joined by a
			// hyphen.
			holder.validityText.setText(CommonUtils.reformatDate(
					currentCoupon.getServiceLifeStart(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
					+ "-"
					+ CommonUtils.reformatDate(currentCoupon.getServiceLifeEnd(),
							"yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

			return convertView;
		}

		/**
		 * Views of one row, stored as the row's tag so that recycled rows skip findViewById.
		 */
		class CouponViewHolder {
			public ImageView background;
			public TextView currencyText;
			public TextView titleText;
			public TextView subTitleText;
			public TextView deductionText;
			public TextView priceText;
			public TextView validityText;
		}

	}
}

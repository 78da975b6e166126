/*
 * Shows the account page. On each resume it fills in the name, phone, VIP badge and cached points
 * from the logged-in user, or shows a login prompt when no user is stored. bindViews wires each
 * tappable row to onClick, which routes every tap by view id and sends a logged-out user to the
 * login screen for most protected entries. Points refresh and driver-licence lookup run on helper
 * threads that are given this fragment; the two Handler fields and the package-visible view and
 * points fields are what those helpers can reach. onCreateView must run before onResume, because
 * onResume writes to views that bindViews assigns.
 */
package vip;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;
import data.CustomerUtils;

import com.umeng.socialize.controller.UMSocialService;
import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.SharedPrefs;
import com.evderen.cwb.R;
import com.evderen.cwb.carwash.Activity_03_My_Orders;
import com.evderen.cwb.carwash.Activity_11_PictureEffects;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.home.illegal.HomeVehicleIllegalActivity;
import com.evderen.cwb.mine.ActivityLogin;
import com.evderen.cwb.mine.MineAboutUsActivity;
import com.evderen.cwb.mine.MineAddDriverLicenceActivity;
import com.evderen.cwb.mine.MineChangePwdActivity;
import com.evderen.cwb.mine.MineDriverLicenceActivity;
import com.evderen.cwb.mine.MineFeedbackActivity;
import com.evderen.cwb.mine.MineIntegralActivity;
import com.evderen.cwb.model.UMeng;
import com.evderen.cwb.model.UserInfo;
import com.evderen.cwb.model.Vip;
import com.evderen.cwb.sale.SaleConpanActivity;

public class MineFragment extends TextFragment implements View.OnClickListener {

	// 车主姓名
	TextView nameView;
	TextView telephoneView;
	TextView pointsView;
	ImageView vipView;
	ImageView avatarView;
	private ImageView qrCodeView;
	LinearLayout logoutDetailsLayout;

	/**
	 * Latest points value. PointsHandler copies it into the application and pointsView when it
	 * receives message 1, so it must be written before that message is sent.
	 */
	int points;

	private final int initialState = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_mine, container, false);
		// Sharing setup is done here, before any tap on the share row can reach shareApp.
		UMeng.getInstance().configPlatforms(getActivity());
		bindViews(fragmentView);
		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null user means logged out; that branch hides the details and the badge and turns the
		// name into a login prompt.
		UserInfo userInfo = CwbApplication.getUserInfo(getActivity());
		if (userInfo != null) {
			telephoneView.setText(userInfo.getUsername());
			nameView.setText(userInfo.getName());
			avatarView.setImageResource(R.drawable.ic_launcher);
			logoutDetailsLayout.setVisibility(View.VISIBLE);
			// Defaults to 0 when the local Vip table is empty, and only the first row is read.
			// Values 1 to 5 show the badge and 0 hides it; any other value, for example 7, leaves
			// the badge as it was.
			int isVip = 0;
			if (CwbApplication.getDatabase().queryAll(Vip.class).size() > 0)
				isVip = CwbApplication.getDatabase().queryAll(Vip.class).get(0).getIsVip();
			if (isVip == 1 || isVip == 2 || isVip == 3 || isVip == 4 || isVip == 5) {
				vipView.setVisibility(View.VISIBLE);
			} else if (isVip == 0) {
				vipView.setVisibility(View.GONE);
			}
			// Shows the cached value first, so the label is not blank while loadPoints refreshes
			// it in the background.
			pointsView.setText(CwbApplication.getInstance().getPoints() + "");

			loadPoints();
		} else {
			logoutDetailsLayout.setVisibility(View.GONE);
			nameView.setText("点击登录");
			vipView.setVisibility(View.GONE);
		}
		// Paired with onPageEnd in onPause; both calls must use the same page name.
		Analytics.onPageStart("MineFragment");
	}

	private void loadPoints() {
		// A fresh thread is started on every resume, so returning to the page several times starts
		// several fetches.
		IntegralFetchThread fetchThread = new IntegralFetchThread(this);
		fetchThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("MineFragment");
	}

	private void bindViews(View fragmentView) {
		avatarView = (ImageView) fragmentView.findViewById(R.id.iv_avatar);
		// The view fields assigned in this method are the ones onResume and the handlers write to
		// later.
		avatarView.setOnClickListener(this);

		fragmentView.findViewById(R.id.layout_illegal).setOnClickListener(this);

		telephoneView = (TextView) fragmentView.findViewById(R.id.tv_telphone);

		nameView = (TextView) fragmentView.findViewById(R.id.tv_name);
		nameView.setOnClickListener(this);

		pointsView = (TextView) fragmentView.findViewById(R.id.tv_points);
		vipView = (ImageView) fragmentView.findViewById(R.id.iv_minevip);

		fragmentView.findViewById(R.id.tv_view_points).setOnClickListener(this);

		// 安全退出按钮
		fragmentView.findViewById(R.id.layout_logout).setOnClickListener(this);
		// 我的驾驶证
		fragmentView.findViewById(R.id.layout_driver_license).setOnClickListener(this);
		// 修改密码
		fragmentView.findViewById(R.id.layout_changpwd).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_share).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_feedback).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_conpon).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_orders).setOnClickListener(this);
		fragmentView.findViewById(R.id.layout_about_us).setOnClickListener(this);
		
		// Holds the rows that only a logged-in user sees; onResume shows or hides it as a whole
		// rather than row by row.
		logoutDetailsLayout = (LinearLayout) fragmentView.findViewById(R.id.layout_logout_details);

		qrCodeView = (ImageView) fragmentView.findViewById(R.id.iv_qrcode);
		qrCodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Read again on every tap, so a login or logout since the last resume is taken into
		// account.
		final UserInfo userInfo = CwbApplication.getUserInfo(getActivity());
		switch (view.getId()) {
		case R.id.tv_name:
			if (userInfo == null) {
				startActivity(new Intent(getActivity(), ActivityLogin.class));
				Analytics.onEvent(getActivity(), "WoDe_DengLu");
			}
			break;
		case R.id.layout_illegal:
			if (userInfo != null && userInfo.getUid() != null) {
				startActivity(new Intent(getActivity(), HomeVehicleIllegalActivity.class).putExtra("user", userInfo));
				Analytics.onEvent(getActivity(), "WoDe_WoDeCheLiang");
			} else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		case R.id.tv_view_points:
			// Points, orders and coupons check the stored customer from CustomerUtils instead of
			// userInfo to decide whether to send the user to login.
			if (CustomerUtils.getCustomer(getActivity()) != null) {
				startActivity(new Intent(getActivity(), MineIntegralActivity.class));
			} else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		case R.id.iv_avatar:
			if (userInfo == null) {
				startActivity(new Intent(getActivity(), ActivityLogin.class));
				Analytics.onEvent(getActivity(), "WoDe_DengLu");
			}
			break;
		case R.id.iv_qrcode:
			// The next screen receives the code image's on-screen position and size as extras, and
			// overridePendingTransition(0, 0) turns off the default transition animation.
			Intent intent = new Intent(getActivity(), Activity_11_PictureEffects.class);
			intent.putExtra("type", "3");
			int location[] = new int[2];
			qrCodeView.getLocationOnScreen(location);
			intent.putExtra("locationX", location[0]);
			intent.putExtra("locationY", location[1]);

			intent.putExtra("width", qrCodeView.getWidth());
			intent.putExtra("height", qrCodeView.getHeight());
			startActivity(intent);
			getActivity().overridePendingTransition(0, 0);
			break;
		case R.id.layout_driver_license:
			// For a logged-in user there are three cases. A stored licence opens its details. With
			// no stored licence but the "license" preference already set by ResultHandler, the add
			// form opens. Otherwise checkDriverLicence runs a lookup on a helper thread.
			if (userInfo != null) {
				// 请求获得车主的信息
				if (CwbApplication.getDriverLicense(getActivity()) != null)
					startActivity(new Intent(getActivity(), MineDriverLicenceActivity.class));
				else if (SharedPrefs.getPrefs(getActivity()).getBoolean("license", false))
					startActivity(new Intent(getActivity(), MineAddDriverLicenceActivity.class));
				else
					checkDriverLicence();
				Analytics.onEvent(getActivity(), "WoDe_WoDeJiaShiZheng");
			} else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		case R.id.layout_orders:
			if (CustomerUtils.getCustomer(getActivity()) != null)
				startActivity(new Intent(getActivity(), Activity_03_My_Orders.class));
			else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		case R.id.layout_conpon:
			if (CustomerUtils.getCustomer(getActivity()) != null) {
				Intent mineCouponIntent = new Intent(getActivity(), SaleConpanActivity.class);
				mineCouponIntent.putExtra("IsSwitchMyCoupon", true);
				startActivity(mineCouponIntent);
			} else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		// 我要推荐给朋友
		case R.id.layout_share:
			// Sharing requires a uid, not just a stored user.
			if (userInfo != null && userInfo.getUid() != null) {
				shareApp();
			} else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		// 修改密码
		case R.id.layout_changpwd:
			if (userInfo != null && userInfo.getUid() != null) {
				startActivity(new Intent(getActivity(), MineChangePwdActivity.class));
				Analytics.onEvent(getActivity(), "WoDe_XiuGaiMiMa");
			} else
				startActivity(new Intent(getActivity(), ActivityLogin.class));
			break;
		// 意见反馈
		case R.id.layout_feedback:
			// Feedback and about-us open without any login check.
			getActivity().startActivity(new Intent(getActivity(), MineFeedbackActivity.class));
			Analytics.onEvent(getActivity(), "WoDe_YiJianFanKui");
			break;
		case R.id.layout_about_us:
			startActivity(new Intent(getActivity(), MineAboutUsActivity.class));
			break;
		// Logout happens only after confirmation. The positive button's listener receives this
		// fragment, and the null negative listener just closes the dialog.
		case R.id.layout_logout: {
			// 注销
			new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("您确定要注销吗？").setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new LogoutClickListener(this)).setNegativeButton("取消", null).show();
			break;
		}
		default:
			break;
		}
	}

	private void shareApp() {
		final UMeng umeng = UMeng.getInstance();
		final String shareContent = "查询车辆违法信息再去窗口排队进行处理？OUT了！今天发现了一个可以直接处理违法的APP，duang一下就搞定~ 还有海量优惠等你来拿，快点用起来吧 >>> http://www.sample-app.example";
		// The content is set before openShare, so the share panel opens with this text.
		umeng.setShareContent(getActivity(), shareContent, null);

		final UMSocialService controller = umeng.getController();
		final ShareResultListener resultListener = new ShareResultListener(this);
		controller.openShare(getActivity(), resultListener);
		// The same ShareResultListener object is passed to openShare and also registered on the
		// controller.
		controller.registerListener(resultListener);
	}

	private void checkDriverLicence() {
		LicenceCheckThread licenceThread = new LicenceCheckThread(this);
		licenceThread.start();
	}

	/**
	 * Field initializers run while the fragment is constructed, and Handler() binds to that
	 * thread's Looper. The fragment therefore has to be created on the main thread for these
	 * handlers to update views.
	 */
	final Handler pointsUpdateHandler = new PointsHandler(this);
	private final int firstState = 1;
	private final int secondState = 2;
	private final int thirdState = 3;
	private final int fourthState = 4;

	/**
	 * Receives the licence lookup outcome as message 1 and plain text to toast as message 3.
	 */
	final Handler resultHandler = new ResultHandler(this);
}

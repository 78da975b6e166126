/*
 * Shows the VIP progress steps for a user who already has VIP, through the SMS, bind-car, QR-car
 * and bind-end views. Each time the fragment starts, it queries the server for the bound vehicle
 * and VipInfoResponseHandler takes the reply; updateBindView then styles the steps from vip and
 * attaches the later steps' click listeners. It also binds a vehicle on request, converts between
 * vehicle-type names and their two-digit codes, and checks plate format. A logout broadcast makes
 * it leave the tab.
 */
package vip;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.SharedPrefs;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.Vip;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.Analytics;

public class VipOrderFragment extends TextFragment {

	/**
	 * Registered in onCreate and unregistered in onDestroy. The action it listens for is
	 * update_vehicle, but only intents whose type extra is logout have any effect.
	 */
	private BroadcastReceiver vehicleReceiver = new LogoutReceiver(this);

	private TextView sendSmsText;

	private ImageView bindCarIcon;

	private TextView bindCarText;

	/**
	 * Package-visible so RefreshClickListener can start its animation; updateBindView clears it.
	 */
	ImageView refreshIcon;

	private ImageView qrCarIcon;

	private TextView qrCarText;

	private TextView bindedCarText;

	private TextView bindEndText;

	private ImageView bindEndIcon;

	Animation tipAnimation;

	private ViewGroup bindCarGroup;

	private ViewGroup qrCarGroup;

	private ViewGroup bindEndGroup;

	/**
	 * Read by updateBindView; nothing in this class assigns it, so it is set from outside.
	 */
	Vip vip;

	/**
	 * Package-visible so MarkerHideClickListener can hide this view and markerIcon.
	 */
	View markerView;

	View markerIcon;

	/**
	 * Leaving for tab 2 is the response to logout; nothing happens when no callback is attached.
	 */
	final void handleLogout() {
		if (callback != null)
			callback.switchFragment(2, null, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().registerReceiver(vehicleReceiver,
				new IntentFilter("update_vehicle"));

	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("VIPOrderFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("VIPOrderFragment");
	}

	@Override
	public void onDestroy() {
		// Balances the registration made in onCreate, so the receiver does not outlive the
		// fragment.
		getActivity().unregisterReceiver(vehicleReceiver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vip1, container,
				false);

		markerView = rootView.findViewById(R.id.v_marker);
		markerIcon = rootView.findViewById(R.id.iv_marker);

		// The guide marker is shown only the first time
		SharedPreferences sp = SharedPrefs.getPrefs(getActivity());
		// The flag is read before it is written below. So the first view shows the marker and
		// every later view hides it, whether or not the user ever tapped it.
		Boolean b = sp.getBoolean("usemarker", false);
		if (b) {
			markerView.setVisibility(View.GONE);
			markerIcon.setVisibility(View.GONE);
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("usemarker", true);
		editor.commit();
		markerView.setOnClickListener(new MarkerHideClickListener(this));

		sendSmsText = (TextView) rootView.findViewById(R.id.tv_send_sms);
		bindCarIcon = (ImageView) rootView.findViewById(R.id.iv_bind_car);
		bindCarText = (TextView) rootView.findViewById(R.id.tv_bind_car);
		refreshIcon = (ImageView) rootView.findViewById(R.id.iv_refref);
		qrCarIcon = (ImageView) rootView.findViewById(R.id.iv_qr_car);
		qrCarText = (TextView) rootView.findViewById(R.id.tv_qr_car);
		bindedCarText = (TextView) rootView.findViewById(R.id.tv_binded_car);
		qrCarGroup = (ViewGroup) rootView.findViewById(R.id.vg_qr_car);
		bindEndGroup = (ViewGroup) rootView.findViewById(R.id.vg_bind_end);
		bindEndIcon = (ImageView) rootView.findViewById(R.id.iv_bind_end);
		bindEndText = (TextView) rootView.findViewById(R.id.tv_bind_end);

		// The linear interpolator keeps the animation at an even rate instead of easing in and
		// out.
		tipAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		tipAnimation.setInterpolator(lin);

		refreshIcon.setOnClickListener(new RefreshClickListener(this));

		bindCarGroup = (ViewGroup) rootView.findViewById(R.id.vg_bind_car);
		bindCarGroup.setOnClickListener(new EditVehicleClickListener(this));

		return rootView;
	}

	/**
	 * Sends plate, type and driveNum together with the id of the first saved Customer row; get(0)
	 * throws if none is saved. VipStatusResponseHandler handles the reply.
	 */
	final void bindVehicle(String plate, String type, String driveNum) {
		CwbApplication.getUserInfo(getActivity());

		HttpAsyncExecutor httpAsyncExecutor = HttpAsyncExecutor
				.newInstance(LiteHttpClient.newApacheHttpClient(getActivity()));
		Map<String, Object> rp = new HashMap<>();
		rp.put("customerId", CwbApplication
				.getDatabase().queryAll(Customer.class)
				.get(0).getId());
		rp.put("carType", type);
		rp.put("carNum", plate);
		rp.put("dabh", driveNum);
		RequestParams serviceParams = new RequestParams(
				CwbApplication.getInstance(),
				"com.customer.addVipCustomerByTraffic", rp);
		httpAsyncExecutor
		.execute(new Request("http://api.service.example:11000/api",
				serviceParams)
				.addUrlSuffix("/api.action"),
				new VipStatusResponseHandler(this));
	}

	/**
	 * Maps a vehicle-type name to its two-digit code, e.g. "小型汽车" gives "02"; an unknown name
	 * gives null.
	 */
	final String toCarTypeCode(String carType) {
		Map<String, String> map = new HashMap<>();
		map.put("大型汽车", "01");
		map.put("小型汽车", "02");
		map.put("外籍汽车", "06");
		map.put("两、三轮摩托车", "07");
		map.put("轻便摩托车", "08");
		map.put("农用运输车", "13");
		map.put("拖拉机", "14");
		map.put("挂车", "15");
		return map.get(carType);
	}

	/**
	 * Inverse of toCarTypeCode, e.g. "13" gives "农用运输车"; an unknown code gives null.
	 */
	final String toCarTypeName(String carType) {
		Map<String, String> map = new HashMap<>();
		map.put("01", "大型汽车");
		map.put("02", "小型汽车");
		map.put("06", "外籍汽车");
		map.put("07", "两、三轮摩托车");
		map.put("08", "轻便摩托车");
		map.put("13", "农用运输车");
		map.put("14", "拖拉机");
		map.put("15", "挂车");
		return map.get(carType);
	}

	/**
	 * Selects the first adapter item whose toString equals value; when none matches, the selection
	 * is left unchanged. value must not be null.
	 */
	public static void selectSpinnerItem(Spinner spinner, String value) {
		SpinnerAdapter aspinnerAdapter = spinner.getAdapter();
		int count = aspinnerAdapter.getCount();

		for (int i = 0; i < count; i++) {
			if (value.equals(aspinnerAdapter.getItem(i).toString())) {

				spinner.setSelection(i, true);
				break;
			}
		}
	}

	final Boolean isPlateValid(String plate) {
		plate = plate.trim();
		Pattern pattern = Pattern
				.compile("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$");
		Matcher matcher = pattern.matcher(plate);

		return matcher.matches();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the steps follow changes made on the server since the last
		// visit.
		queryBoundVehicle();
	}

	final void queryBoundVehicle() {
		CwbApplication.getUserInfo(getActivity());
		HttpAsyncExecutor httpAsyncExecutor = HttpAsyncExecutor
				.newInstance(LiteHttpClient.newApacheHttpClient(getActivity()));
		Map<String, Object> rp = new HashMap<>();
		// Requires a signed-in user, because getUserInfo is dereferenced here.
		rp.put("mobile", CwbApplication
				.getUserInfo(getActivity()).getUsername()
				.trim());
		RequestParams serviceParams = new RequestParams(
				CwbApplication.getInstance(),
				"com.customer.queryVipCustomerByTraffic", rp);
		httpAsyncExecutor.execute(new Request("http://api.service.example:11000/api",
				serviceParams)
				.addUrlSuffix("/api.action"), new VipInfoResponseHandler(
						this));
	}

	/**
	 * With yhzt "1", the SMS step is styled as done and the bind-car step as current. A non-empty
	 * car number also marks binding done, makes the QR step current, shows the bound car and
	 * enables the last two steps' listeners. The icon's animation is cleared in every case, even
	 * while vip is still null.
	 */
	final void updateBindView() {
		if (vip != null) {
			LogUtils.d("VIP开通:" + vip.getYhzt());
			if (vip.getYhzt().equals("1")) {
				sendSmsText.setTextColor(Color.parseColor("#9ACA41"));
				bindCarIcon.setImageResource(R.drawable.evderen_vip_3_on);
				bindCarText.setTextColor(Color.parseColor("#FC0F1D"));
				if (!vip.getCarNum().equals("")) {
					bindCarText.setTextColor(Color.parseColor("#9ACA41"));
					qrCarIcon.setImageResource(R.drawable.evderen_vip_4_on);
					qrCarText.setTextColor(Color.parseColor("#FC0F1D"));
					bindEndIcon.setImageResource(R.drawable.evderen_vip_5_on);
					bindEndText.setTextColor(Color.parseColor("#9ACA41"));
					// E.g. carType "02" with carNum "赣A12345" shows 您绑定的是 小型汽车 赣A12345.
					bindedCarText.setText("您绑定的是 " + toCarTypeName(vip.getCarType())
							+ " " + vip.getCarNum());
					qrCarGroup
					.setOnClickListener(new ConfirmVehicleClickListener(
							this));
					bindEndGroup.setOnClickListener(new OpenVipClickListener(
							this));
				}
			}
		}
		refreshIcon.clearAnimation();
	}
}

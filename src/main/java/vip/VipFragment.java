/*
 * Shows the VIP sign-up screen and, on each resume, checks whether the user already has VIP. If
 * so, it asks the host callback to switch to tab 4 when a car number is bound or tab 3 when none
 * is. The VIP state comes from the cached Vip row, but only on the day that row was fetched;
 * otherwise it is asked of the server and VipQueryResponseHandler handles the reply. The order
 * button leads to checkCarrier. Its worker threads report back through showDialogMessage and the
 * Handler, because dialogs must be built on the UI thread.
 */
package vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.litesuits.common.utils.LogUtils;
import com.evderen.cwb.litesuits.http.LiteHttpClient;
import com.evderen.cwb.litesuits.http.async.HttpAsyncExecutor;
import com.evderen.cwb.litesuits.http.request.Request;
import com.evderen.cwb.model.Customer;
import com.evderen.cwb.model.RequestParams;
import com.evderen.cwb.model.Vip;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import dialog.LoadingDialog;

public class VipFragment extends TextFragment {

	private TextView cityText, titleText;
	private Button orderButton;
	private TextView ruleText;

	/**
	 * Latest VIP state, set from the database in onResume or by VipQueryResponseHandler, which is
	 * why it is package-visible.
	 */
	Vip vip;

	private static final int msgShowDialog = 1;

	private Customer customer;

	private static final int requestLogin = 10086;

	private View.OnClickListener ruleClickListener = new VipRulesClickListener(
			this);

	/**
	 * A Handler made with no Looper binds to the thread that constructs this fragment. That
	 * binding is how showDialogMessage moves dialog work off worker threads.
	 */
	private Handler handler = new VipMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart("VIPFragment");

		try {
			// A signed-out user gets no redirect and no query, so the sign-up screen stays.
			if (CwbApplication.getUserInfo(getActivity()) != null) {

				// get(0) throws when no Vip row has been saved yet; the catch below then falls
				// back to a server query.
				vip = (Vip) CwbApplication.getDatabase()
						.queryAll(Vip.class).get(0);
				Calendar calendar = Calendar.getInstance();
				Date date = calendar.getTime();
				LogUtils.d("比较日期:" + date.getDate());
				// The cached VIP state is only trusted on the day it was fetched
				if (vip.getYhzt().equals("1")
						&& date.getDate() == vip.getGetTime().getDate()) {
					// A non-empty car number means a vehicle is already bound, so tab 4 is chosen;
					// otherwise tab 3.
					if (callback != null && !vip.getCarNum().equals("")) {
						callback.switchFragment(4, null, null);
					} else
						callback.switchFragment(3, null, null);

				} else {
					queryVipStatus();
				}

			}
		} catch (Exception e) {
			// Any failure above, such as an empty table or a null field, ends in a fresh server
			// query.
			queryVipStatus();
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd("VIPFragment");
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	private void queryVipStatus() {
		CwbApplication.getUserInfo(getActivity());
		HttpAsyncExecutor httpAsyncExecutor = HttpAsyncExecutor
				.newInstance(LiteHttpClient.newApacheHttpClient(getActivity()));
		Map<String, Object> rp = new HashMap<String, Object>();
		// The trimmed login name is sent as the mobile number.
		rp.put("mobile",
				CwbApplication.getUserInfo(getActivity())
						.getUsername().trim());
		RequestParams serviceParams = new RequestParams(
				CwbApplication.getInstance(), "com.customer.queryIsVip", rp);
		httpAsyncExecutor
				.execute(new Request("http://api.service.example:11000/api",
						serviceParams)
						.addUrlSuffix("/api.action"),
						new VipQueryResponseHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vip, container,
				false);

		cityText = (TextView) rootView.findViewById(R.id.tv_cityname);
		// Every 市 is removed from the default city, e.g. "南昌市" becomes "南昌".
		cityText.setText(CwbApplication.getInstance()
				.getDefaultCity().replaceAll("市", ""));

		titleText = (TextView) rootView.findViewById(R.id.tvTitle);
		titleText.setText("VIP服务");

		orderButton = (Button) rootView.findViewById(R.id.ib_order_service);
		orderButton.setOnClickListener(new VipOpenClickListener(this));

		ruleText = (TextView) rootView.findViewById(R.id.tvVipRule);
		ruleText.setOnClickListener(ruleClickListener);

		return rootView;
	}

	/**
	 * CarrierCheckThread dismisses this loading dialog when it finishes.
	 */
	final void checkCarrier() {
		LoadingDialog.show(getActivity(), "正匹配您的运营商，请稍候", false);

		Thread carrierThread = new CarrierCheckThread(this);
		carrierThread.start();
	}

	/**
	 * Packs the dialog type into arg1 and the text into obj for VipMessageHandler's case 1, which
	 * builds the dialog on the Handler's thread. This lets worker threads call it.
	 */
	final void showDialogMessage(int dialogType, String message) {
		Message msg = handler.obtainMessage();
		msg.what = msgShowDialog;
		msg.arg1 = dialogType;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is ignored, including the one from the login screen opened by
		// VipOpenClickListener; onResume re-checks the user when the fragment comes back.
		switch (resultCode) {
		default:
			break;
		}
	}

}

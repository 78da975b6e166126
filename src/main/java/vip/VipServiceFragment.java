/*
 * Shows the VIP service page: the user's phone number, plus the vehicle type, plate and licence
 * number from the first stored Vip record. Taps on the reference area lead to the detail page, and
 * taps on the rule text go to a separate listener. A broadcast receiver for the "update_vehicle"
 * action is registered on the activity in onCreate and removed in onDestroy. Page timing is
 * reported between onResume and onPause.
 */
package vip;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.R;
import com.evderen.cwb.desktop.TextFragment;
import com.evderen.cwb.model.Vip;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.LinkedHashMap;

import app.image.CommonUtils;
import analytics.Analytics;

public class VipServiceFragment extends TextFragment {
    private TextView titleView;
    private TextView cityNameView;
    private ViewGroup refContainer;
    private TextView ruleView;
    private TextView mobileView;
    private TextView carView;
    private TextView driverView;
    private TextView plateView;
    private BroadcastReceiver logoutReceiver = new VipServiceLogoutReceiver(this);
    /**
     * Maps vehicle type codes to display names; it is built in onCreateView before updateViews
     * reads it.
     */
    private LinkedHashMap<String, String> carTypeNames;


    /**
     * Asks the hosting callback to switch to fragment 2; does nothing when no callback is set.
     */
    final void reload() {
        if (callback != null)
            callback.switchFragment(2, null, null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("update_vehicle");
        getActivity().registerReceiver(logoutReceiver, intentFilter);
    }

    private void refreshInfo() {
    }


    @Override
    public void onDestroy() {
        // Unregisters from the same activity that onCreate registered with, before the superclass
        // teardown.
        getActivity().unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        carTypeNames = new LinkedHashMap<>();
        carTypeNames.put("01", "大型汽车");
        carTypeNames.put("02", "小型汽车");
        carTypeNames.put("06", "外籍汽车");
        carTypeNames.put("07", "两、三轮摩托车");
        carTypeNames.put("08", "轻便摩托车");
        carTypeNames.put("13", "农用运输车");
        carTypeNames.put("14", "拖拉机");
        carTypeNames.put("15", "挂车");
        // 两、三轮摩托车 07 轻便摩托车 08 农用运输车 13 拖拉机 14 挂车 15

        View rootView = inflater.inflate(R.layout.fragment_vip2, container,
                false);
        cityNameView = (TextView) rootView.findViewById(R.id.tv_cityname);
        // The default city is shown without the 市 character.
        cityNameView.setText(CwbApplication.getInstance().getDefaultCity().replaceAll("市", ""));

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        titleView.setText("VIP服务");
        mobileView = (TextView) rootView.findViewById(R.id.tv_vip_mobile);
        carView = (TextView) rootView.findViewById(R.id.tv_vip_car);
        plateView = (TextView) rootView.findViewById(R.id.tvLicencePlate);
        driverView = (TextView) rootView.findViewById(R.id.tv_vip_driver);
        ruleView = (TextView) rootView.findViewById(R.id.tvVipRule);
        refContainer = (ViewGroup) rootView.findViewById(R.id.vg_ref);
        updateViews();
        // updateViews runs before the network check, so stored data is shown even offline.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            refreshInfo();
        } else {
            new SweetAlertDialog(getActivity())
                    .setTitleText("亲~您的网络状况貌似不太好！").show();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("VIPRoleFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("VIPRoleFragment");
    }

    public void updateViews() {
        // Without a logged-in user, the text views keep their layout defaults, but the click
        // listeners are still attached.
        if (CwbApplication.getUserInfo(getActivity()) != null) {
            Vip vip = CwbApplication.getDatabase().queryAll(Vip.class)
                    .get(0);
            mobileView.setText("手机："
                    + CwbApplication.getUserInfo(getActivity()).getUsername());
            // A type code missing from carTypeNames, such as "03", is shown as "null".
            carView.setText("车辆类型：" + carTypeNames.get(vip.getCarType()));
            plateView.setText("车牌：" + vip.getCarNum());
            driverView.setText("驾驶证：" + vip.getDabh()
                    + "   点击修改");
        }

        refContainer.setOnClickListener(detailClickListener);
        ruleView.setOnClickListener(rulesClickListener);
    }

    /**
     * Field initialisers run when the fragment is constructed, so both listeners exist before
     * onCreateView calls updateViews.
     */
    private View.OnClickListener detailClickListener = new ViewDetailClickListener(this);
    private View.OnClickListener rulesClickListener = new VipServiceRulesClickListener(this);

}

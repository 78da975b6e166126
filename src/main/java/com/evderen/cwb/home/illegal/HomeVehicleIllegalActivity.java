/*
 * Shows the user's vehicles with their violation counts, points and fines, and lets the user add
 * or unbind vehicles. When the network is up, loadVehicles starts VehicleLoadThread. That thread
 * fetches the data off the UI thread and hands new vehicles and illegalRecords collections to
 * VehicleLoadRunnable on the UI thread. Unbinding runs through showUnbindDialog,
 * UnbindClickListener and VehicleUnbindThread, whose runnable reloads the list on success.
 * VehicleAddReceiver reloads after a vehicle is added. The message field is written by those
 * background threads and read afterwards for toasts.
 */
package com.evderen.cwb.home.illegal;

import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import analytics.Analytics;

import dialog.LoadingDialog;

import app.image.CommonUtils;

import com.evderen.cwb.BaseActivity;
import com.evderen.cwb.R;
import com.evderen.cwb.mine.MineAddVehicleActivity;
import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * vehicles and illegalRecords share indexes: the list at key i belongs to vehicles.get(i), and a
 * vehicle without records has no key. Both are replaced together, never edited in place, so the
 * adapter and the click listeners can look them up by the same list position.
 */
public class HomeVehicleIllegalActivity extends BaseActivity implements OnClickListener {
    /* 添加车按钮布局 */
    LinearLayout addVehicleLayout;
    /* 车辆列表适配器 */
    VehicleAdapter adapter;
    /* 提示信息 */
    String message = "";
    /* 违章记录 */
    HashMap<Integer, List<IllegalRecord>> illegalRecords = new HashMap<Integer, List<IllegalRecord>>();
    /* 车辆列表 */
    ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
    /* 违章布局 */
    LinearLayout illegalLayout;
    /* 对话框 */
    private Dialog dialog;
    /* 列表控件 */
    private ListView listView;
    /* 接收器 */
    private BroadcastReceiver receiver = new VehicleAddReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_illegal);
        initViews();
        // Registered before the first load and unregistered in onDestroy. Broadcasts with action
        // "update_vehicle" and extra type "add_vehicle" reach VehicleAddReceiver, which reloads
        // the list.
        registerReceiver(receiver, new IntentFilter("update_vehicle"));
        // Without a network the load is skipped, so the list stays empty and only the alert is
        // shown.
        boolean networkAvailable = CommonUtils.isNetworkAvailable(getContext());
        if (networkAvailable) {
            loadVehicles();// 加载车辆
        } else {
            new SweetAlertDialog(getContext()).setTitleText("亲~您的网络状况貌似不太好！").show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("HomeVehicleIllegalActivity");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() { // 每次进入这个Activity的时候都会执行，不管是第一次还是重新进入
        super.onResume();
        Analytics.onPageStart("HomeVehicleIllegalActivity");
        Analytics.onResume(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        findViewById(R.id.head_linear).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.head_name);
        textView.setText("交通违法查询");
        illegalLayout = (LinearLayout) findViewById(R.id.layout_illegal);
        addVehicleLayout = (LinearLayout) findViewById(R.id.layout_add_vehicle);
        addVehicleLayout.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lv_vehicle);
        // The adapter is created once and reads the vehicles field on each call. Replacing the
        // field and calling notifyDataSetChanged is therefore enough to show a new list.
        adapter = new VehicleAdapter();
        listView.setAdapter(adapter);
        // Row taps open the violation list for that row's vehicle, or show an error when it has
        // none.
        listView.setOnItemClickListener(new VehicleItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_add_vehicle:
            startActivity(new Intent(HomeVehicleIllegalActivity.this, MineAddVehicleActivity.class));
            break;
        case R.id.head_linear:
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载车辆
     */
    final void loadVehicles() {
        // The dialog shown here is dismissed by VehicleLoadRunnable once the thread posts back.
        // Each call starts another thread, and the last one to finish decides the list that is
        // shown.
        LoadingDialog.show(HomeVehicleIllegalActivity.this, "正在加载数据，请稍等~", true);
        new VehicleLoadThread(this).start();
    }

    /**
     * 显示解除绑定对话框
     * 
     * @param vehicle
     */
    void showUnbindDialog(Vehicle vehicle) {
        // Kept in a field so that CancelClickListener and UnbindClickListener can dismiss it.
        // Calling this again replaces the reference with the new dialog.
        dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_points_layout, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        dialog.show();
        // Reuses the points dialog layout: its dialog_layout block is hidden and a title is shown
        // in its place.
        LinearLayout dialogLayout = (LinearLayout) layout.findViewById(R.id.dialog_layout);
        dialogLayout.setVisibility(View.GONE);
        TextView textView = (TextView) layout.findViewById(R.id.dialog_titles);
        textView.setVisibility(View.VISIBLE);
        textView.setText("确认要解除绑定吗？");
        TextView textView2 = (TextView) layout.findViewById(R.id.dialog_details);
        textView2.setText("解除绑定");
        Button sureButton = (Button) layout.findViewById(R.id.dialog_points_sureButton);
        Button cancelButton = (Button) layout.findViewById(R.id.dialog_points_cancelButton);
        // The listener captures this vehicle, so confirming unbinds exactly the vehicle whose
        // delete icon was tapped.
        sureButton.setOnClickListener(new UnbindClickListener(vehicle));
        cancelButton.setOnClickListener(new CancelClickListener());
    }

    /**
     * 车辆列表适配器
     */
    class VehicleAdapter extends BaseAdapter {
        /** 所属的Activity */
        final HomeVehicleIllegalActivity activity = HomeVehicleIllegalActivity.this;
        private LayoutInflater inflater;

        public VehicleAdapter() {
            inflater = getLayoutInflater();
        }

        /**
         * Reads the current vehicles field, so the count follows whichever list
         * VehicleLoadRunnable last installed.
         */
        public int getCount() {
            return vehicles.size();
        }

        public Object getItem(int position) {
            return vehicles.get(position);
        }

        /**
         * Ids are positions, the same keys illegalRecords uses.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when no recycled row is offered, and stores the holder as the row's
            // tag so later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_vehicle_illegal, null);
                holder = new ViewHolder();
                holder.flapperIdView = (TextView) convertView.findViewById(R.id.tv_flapper_id);
                holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_detele);
                convertView.setTag(holder);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.linear_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Vehicle vehicle = vehicles.get(position);
            holder.flapperIdView.setText(vehicle.getCarNumber()); // 车牌号
            // VehicleLoadThread sets the totals only for vehicles that have records, and leaves
            // the count at "0" otherwise. So for a "0" count the totals are unset, and zeros are
            // written directly instead of reading them.
            if (vehicle.getIllegalCount().equals("0")) {// 无违章记录
                holder.detailView.setText("0");
                holder.scoreView.setText("0");
                holder.moneyView.setText("0");
            } else {// 有违章记录
                holder.detailView.setText(vehicle.getIllegalCount());
                holder.scoreView.setText(vehicle.getTotalScore());
                holder.moneyView.setText(vehicle.getTotalFine());
            }
            // Listeners are rebuilt on every bind, because a recycled row may now show a different
            // vehicle and must not act on the old one.
            holder.deleteView.setOnClickListener(new VehicleDeleteClickListener(this, vehicle));
            // Tapping the right-hand area follows the same path as tapping the row. The position
            // is passed because it is the vehicle's key into illegalRecords.
            holder.rightLayout.setOnClickListener(new VehicleDetailItemClickListener(this, vehicle, position));
            return convertView;
        }

        /**
         * 保存车辆信息的视图组件
         */
        private class ViewHolder {

            /** 车牌号视图 */
            TextView flapperIdView;

            /** 违章记录数视图 */
            TextView detailView;

            /** 扣分视图 */
            TextView scoreView;
            LinearLayout rightLayout;

            /** 罚款金额视图 */
            TextView moneyView;

            /** 删除按钮 */
            ImageView deleteView;
        }
    }

    /**
     * 取消对话框监听器：关闭对话框
     */
    class CancelClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * 解除绑定点击监听器：解除车辆绑定
     * 
     */
    class UnbindClickListener implements OnClickListener {
        /** 所属的Activity */
        final HomeVehicleIllegalActivity activity = HomeVehicleIllegalActivity.this;
        /** 维护正在解除绑定的车 */
        public Vehicle vehicle;

        public UnbindClickListener(Vehicle v) {
            this.vehicle = v;
        }

        @Override
        public void onClick(View v) {
            // The confirm dialog is closed before the loading dialog opens. VehicleUnbindRunnable
            // later dismisses the loading dialog and reloads if the unbind succeeded.
            dialog.dismiss();
            LoadingDialog.show(getContext(), "正在解除绑定，请稍等~", true);
            new VehicleUnbindThread(this).start();
        }
    }
}

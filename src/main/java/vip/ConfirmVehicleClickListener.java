/*
 * Shows a dialog summarising the bound vehicle (its type name converted from its code, its plate
 * number and its driving-licence record number) and logs an analytics event.
 */
package vip;

import android.view.View;

import analytics.Analytics;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class ConfirmVehicleClickListener implements View.OnClickListener {
    final VipOrderFragment owner;

    ConfirmVehicleClickListener(VipOrderFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's vip object directly, so it must already be loaded when this button
        // is clicked.
        new SweetAlertDialog(owner.getActivity()).setConfirmText("确认")
                .setTitleText("确认接收短信提醒的车辆信息")
                .setContentText("您绑定的是 " + owner.toCarTypeName(owner.vip.getCarType())
                        + " " + owner.vip.getCarNum() + " 驾驶证档案编号是："
                        + owner.vip.getDabh() + ",如果您有疑问，随时可以点击上面的完善车辆信息进行修改。")
                .show();
        Analytics.onEvent(owner.getActivity(), "VIP_QueRenCheLiangXinXi");
    }
}

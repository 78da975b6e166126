/*
 * Opens the dialog for editing the vehicle and driving licence that receive SMS reminders,
 * prefilled from the fragment's vip record. The stored plate is split so that its first character
 * selects the prefix spinner and the rest fills the text field. The save button hands the four
 * input views to SaveVehicleDialogListener, and the skip button closes the dialog.
 */
package vip;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.evderen.cwb.R;
import com.evderen.cwb.litesuits.common.utils.StringUtils;

import analytics.Analytics;

class EditVehicleClickListener implements View.OnClickListener {
    final VipOrderFragment owner;

    EditVehicleClickListener(VipOrderFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(owner.getActivity(), "VIP_WanShanCheLiangXinXi");
        View contentView = owner.getActivity().getLayoutInflater()
                .inflate(R.layout.item_vip_select_item_alertdialog, null);
        Spinner sp = (Spinner) contentView.findViewById(R.id.sp_movecar_cplx);
        Spinner sp1 = (Spinner) contentView.findViewById(R.id.sp_movecar_cpjc);
        EditText cpts = (EditText) contentView.findViewById(R.id.et_movecar_hphm);
        EditText driverEdit = (EditText) contentView.findViewById(R.id.et_vip_driver);
        if (owner.vip != null) {
            if (owner.vip.getCarType() != null && !StringUtils.isEmpty(owner.vip
                    .getCarType())) {
                VipOrderFragment.selectSpinnerItem(sp, owner.toCarTypeName(owner.vip.getCarType()));
            }
            String carNum = owner.vip.getCarNum();
            if (carNum != null && !StringUtils.isEmpty(carNum)) {
                // For a plate "X1234", the spinner selects "X" and the field shows "1234".
                String pre = carNum.substring(0, 1);
                cpts.setText(carNum.substring(1, carNum
                        .length()));
                VipOrderFragment.selectSpinnerItem(sp1, pre);
            }
            if (!StringUtils.isEmpty(owner.vip.getDabh())) {
                driverEdit.setText(owner.vip.getDabh());
            }
        }
        // The dialog is shown only when the vip record exists and getYhzt returns the string "1";
        // otherwise the inflated views are discarded.
        if (owner.vip != null && owner.vip.getYhzt().equals("1"))
            new AlertDialog.Builder(owner.getActivity())
                    .setTitle("请输入您需要短信提醒的车辆及驾证")
                    .setView(contentView)
                    .setPositiveButton(
                            "保存",
                            new SaveVehicleDialogListener(this, sp1, cpts, sp, driverEdit))
                    .setNegativeButton("跳过",
                            new SkipDialogListener(this))
                    .show();

    }
}

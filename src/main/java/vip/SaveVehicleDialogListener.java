/*
 * Validates and saves the vehicle entered in the edit dialog. The dialog's mShowing flag is
 * cleared first, so the button press does not close the dialog. On bad plate or licence input a
 * toast is shown and the dialog stays open. Only after bindVehicle is called is the flag restored
 * and the dialog dismissed.
 */
package vip;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.evderen.cwb.CwbApplication;
import com.evderen.cwb.litesuits.common.utils.StringUtils;

import java.lang.reflect.Field;

import analytics.Analytics;

class SaveVehicleDialogListener implements DialogInterface.OnClickListener {
    private final Spinner carPlateSpinner;
    private final EditText carNumInput;
    private final Spinner carTypeSpinner;
    private final EditText driverInput;
    final EditVehicleClickListener owner;

    SaveVehicleDialogListener(EditVehicleClickListener outer,
                              Spinner carPlateSpinner, EditText carNumInput, Spinner carTypeSpinner,
                              EditText driverInput) {
        owner = outer;
        this.carPlateSpinner = carPlateSpinner;
        this.carNumInput = carNumInput;
        this.carTypeSpinner = carTypeSpinner;
        this.driverInput = driverInput;
    }

    @SuppressLint({"NewApi", "DefaultLocale"})
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Analytics.onEvent(owner.owner.getActivity(), "VIP_WanShanCheLiangXinXi_BaoCun");
        try {
            // Keep the dialog open while the input is checked
            Field field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialogInterface, false);
            // The plate is the prefix chosen in the spinner plus the typed part in upper case; for
            // example, "X" and "ab12" give "XAB12".
            String carNum = this.carPlateSpinner.getSelectedItem()
                    .toString();
            carNum += this.carNumInput.getText().toString()
                    .toUpperCase();
            CwbApplication.getUserInfo(owner.owner.getActivity()).getUsername();
            // A blank typed part, or a plate rejected by the fragment's isPlateValid, returns
            // early and leaves the dialog open with mShowing still false.
            if ((carNumInput.getText() == null)
                    || carNumInput.getText().toString().trim()
                    .isEmpty()
                    || !owner.owner.isPlateValid(carNum)) {
                Toast.makeText(owner.owner.getActivity(), "您输入的车牌号码不正确，请重新输入", Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            String carType = owner.owner.toCarTypeCode(carTypeSpinner.getSelectedItem()
                    .toString());

            String driverNum = driverInput.getText()
                    .toString();
            // The licence record number must be exactly 12 characters; with 11 or 13 a toast is
            // shown and the dialog stays open.
            if (driverNum.length() == 12) {
                // Both branches call bindVehicle with the same arguments.
                if (!StringUtils.isEmpty(carNum)
                        && !StringUtils.isEmpty(carType))
                    owner.owner.bindVehicle(carNum, carType, driverNum);
                else if (!StringUtils.isEmpty(driverNum))
                    owner.owner.bindVehicle(carNum, carType, driverNum);


                // Setting mShowing back to true lets the following dismiss() close the dialog.
                Field field3 = dialogInterface.getClass()
                        .getSuperclass().getDeclaredField("mShowing");
                field3.setAccessible(true);
                field3.set(dialogInterface, true);
                dialogInterface.dismiss();
            } else
                Toast.makeText(owner.owner.getActivity(), "您输入的驾证档案编号不正确，请重新输入",
                        Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // A reflection failure, such as no mShowing field on the dialog's superclass, is only
            // logged.
            e.printStackTrace();
        }
    }
}

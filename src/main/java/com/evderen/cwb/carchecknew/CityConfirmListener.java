/*
 * Applies the city picked in the activity's city dialog. It reads the selected index from the
 * CitySelectListener and shows that city's name. It filters stations by the city's area id and
 * logs an analytics event with both values. The index is used on cityNames and cities alike, so
 * both must be filled in the same order, as CityListCallback does.
 */
package com.evderen.cwb.carchecknew;

import android.content.DialogInterface;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

import java.util.HashMap;

import analytics.Analytics;

class CityConfirmListener implements DialogInterface.OnClickListener {
    final CarcheckMainActivity activity;
    private final CarcheckMainActivity.CitySelectListener selector;

    CityConfirmListener(CarcheckMainActivity activity, CarcheckMainActivity.CitySelectListener selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            int selectIndex = selector.getSelectedIndex();
            // Only the names array is checked for emptiness; cities is assumed to be at least as
            // long.
            if (activity.cityNames.length > 0) {
                activity.cityView.setText(activity.cityNames[selectIndex]);
                activity.filterStations(activity.cities.get(selectIndex).getAreaId());
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("Name", activity.cityNames[selectIndex]);
                param.put("AreaId", activity.cities.get(selectIndex).getAreaId());
                Analytics.onEvent(activity.getContext(), "BanNianJian_QieHuanChengShi", param);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(
                    "网络错误").setContentText("哦NO，网络数据同步有错哦，按返回键重开本APP吧！").show();
        }

    }
}

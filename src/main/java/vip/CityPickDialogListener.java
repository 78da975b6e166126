/*
 * Applies the city picked in the dialog. The chosen index is looked up in both the fragment's city
 * list and its name array, which are parallel. Then the static city code and name are set, the
 * label is updated and a shop reload begins.
 */
package vip;

import android.content.DialogInterface;
import android.view.View;

import com.evderen.cwb.widget.sweetalertdialog.SweetAlertDialog;

class CityPickDialogListener implements DialogInterface.OnClickListener {
    final CityPickClickListener owner;
    private final NearbyMapFragment.ChoiceClickListener selector;

    CityPickDialogListener(CityPickClickListener outer,
                           NearbyMapFragment.ChoiceClickListener choiceClickListener) {
        owner = outer;
        selector = choiceClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            int selection = selector.getSelectedIndex();
            // Nothing happens when no names were loaded; the loading bar is made visible before
            // the fetch starts.
            if (owner.owner.cityNameArray.length > 0) {
                NearbyMapFragment.cityCode = owner.owner.cities.get(selection)
                        .getAreaId();
                NearbyMapFragment.cityName = owner.owner.cityNameArray[selection];
                owner.owner.cityNameView.setText(NearbyMapFragment.cityName
                        .replaceAll("市", ""));
                owner.owner.loadingBar.setVisibility(View.VISIBLE);
                owner.owner.fetchNearbyShops();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an index outside the city list, ends in an error dialog instead
            // of a crash.
            new SweetAlertDialog(owner.owner.getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setContentText("哦NO，网络数据同步有错哦，按返回键重开本APP吧！").setTitleText("网络错误").show();
        }
    }
}

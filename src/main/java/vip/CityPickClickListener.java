/*
 * Opens a single-choice dialog of the fragment's city names with the first entry preselected. One
 * selection tracker is shared between the list and the confirm button, so the button's listener
 * can read the chosen index.
 */
package vip;

import android.app.AlertDialog;
import android.view.View;

class CityPickClickListener implements View.OnClickListener {
    final NearbyMapFragment owner;

    CityPickClickListener(NearbyMapFragment outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setTitle("请选择城市");
        NearbyMapFragment.ChoiceClickListener choiceClickListener = owner.new ChoiceClickListener();
        builder.setSingleChoiceItems(owner.cityNameArray, 0,
                choiceClickListener);
        builder.setPositiveButton("确定",
                new CityPickDialogListener(this, choiceClickListener));
        builder.create().show();

    }
}

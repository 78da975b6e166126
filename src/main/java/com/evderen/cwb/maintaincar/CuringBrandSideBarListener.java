/*
 * Scrolls the brand list to the first brand whose first letter matches the sidebar letter; the
 * list stays where it is when the adapter returns -1 for an unused letter.
 */
package com.evderen.cwb.maintaincar;

class CuringBrandSideBarListener implements SideBar.OnLetterChangedListener {
    final CuringSelectBrandActivity activity;

    CuringBrandSideBarListener(CuringSelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        int i = activity.brandAdapter.getPositionForSection(letter.charAt(0));
        if (i != -1)
        {
            activity.countryList.setSelection(i);
        }
    }
}

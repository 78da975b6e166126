/*
 * Switches the bound pager to the clicked tab's page and reports a reselect when that page was
 * already current.
 */
package com.evderen.cwb.component.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener{
	
	final IconTabPageIndicator indicator;
	
	TabClickListener(IconTabPageIndicator indicator){
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
        final IconTabPageIndicator.IconTabView tabView = (IconTabPageIndicator.IconTabView) view;
        // The old page is read before switching, since afterwards the two would match.
        final int oldSelected = indicator.viewPager.getCurrentItem();
        final int newSelected = tabView.getIndex();
        indicator.viewPager.setCurrentItem(newSelected, false);
        if (oldSelected == newSelected && indicator.tabReselectedListener != null) {
            indicator.tabReselectedListener.onTabReselected(newSelected);
        }
		
	}

}

/*
 * Contract for views that mirror a ViewPager's current page and move it when the user picks a
 * page.
 */
package com.evderen.cwb.component.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Extending OnPageChangeListener lets an implementation be set directly as the pager's listener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager and select the given position.
     */
    void setViewPagerAndSelect(ViewPager view, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();

}

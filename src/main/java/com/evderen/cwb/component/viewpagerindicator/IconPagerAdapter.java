package com.evderen.cwb.component.viewpagerindicator;

/**
 * Adapter that supplies an icon resource for each page.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    public int getIconResId(int index);

    // From PagerAdapter
    public int getCount();
}

/*
 * Keeps the banner's dot indicators in step with the ViewPager: when a page is selected, its dot
 * gets the black drawable and every other dot gets the plain one.
 */
package vip;

import android.support.v4.view.ViewPager;

import com.evderen.cwb.R;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    BannerPageListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 页卡滑动，改变indicator
        for (int i = 0; i < fragment.pages.size(); i++) {
            // Relies on indicators having at least pages.size() entries, which buildIndicators
            // creates from the same pages list.
            fragment.indicators[i].setImageResource(
                    i == position ? R.drawable.indicator_dot_bg_black : R.drawable.indicator_dot_bg);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

/*
 * Renders one tab per ViewPager page inside an inner LinearLayout, each tab a TextView with the
 * page title and an optional icon drawn above it. setViewPager registers the indicator as the
 * pager's page change listener, rebuilds the tabs from the adapter, and forwards every page event
 * to an optional outside listener. setCurrentItem is the single point that moves the pager, marks
 * the matching tab selected and posts a scroll toward it. tabWidth is computed in the indicator's
 * onMeasure and read by each tab's onMeasure, which is how tabs share the available width.
 */
package com.evderen.cwb.component.viewpagerindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderen.cwb.R;
import com.evderen.cwb.AttrStyleables;

/**
 * Tab strip bound to a ViewPager, showing a title and an optional icon for each page.
 */
public class IconTabPageIndicator extends LinearLayout implements PageIndicator {
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Interface definition for a callback to be invoked when a tab is
     * reselected.
     */
    public static interface OnTabReselectedListener {
        /**
         * Callback when a tab which is already selected is reselected.
         *
         * @param position Position of the reselected tab.
         */
        void onTabReselected(int position);
    }

    /**
     * Tab view whose index is assigned by addTab and read by TabClickListener to know which page
     * to open.
     */
    class IconTabView extends TextView {
        private int index;
        private int iconWidth;
        private int iconHeight;

        public IconTabView(Context context) {
            this(context, null, R.attr.tabView);
        }

        /**
         * Icon size comes from the TAB_VIEW styleable at indices 1 and 2, in pixels; 0, which is
         * also the default when unset, means the drawable's intrinsic size is used.
         */
        public IconTabView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.TabIndicatorStyleables.TAB_VIEW, defStyle, 0);
            iconWidth = a.getDimensionPixelSize(1, 0);
            iconHeight = a.getDimensionPixelSize(2, 0);
            a.recycle();
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures normally first so height and text are settled, then, when the indicator has
            // computed a positive tabWidth, measures again forcing exactly that width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (tabWidth > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(tabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        public void setIconResource(int resId) {
            // Non-positive ids are ignored, leaving the tab text-only.
            if (resId > 0) {
                Resources res = getContext().getResources();
                Drawable icon = res.getDrawable(resId);
                icon.setBounds(0, 0,
                        (iconWidth == 0) ? icon.getIntrinsicWidth() : iconWidth,
                        (iconHeight == 0) ? icon.getIntrinsicHeight() : iconHeight);
                // The top slot puts the icon above the title; setCompoundDrawables uses the bounds
                // set above rather than the drawable's own size.
                setCompoundDrawables(null, icon, null, null);
            }
        }

        public int getIndex() {
            return index;
        }

    }


    /**
     * One shared listener serves every tab and tells them apart by their index.
     */
    private final View.OnClickListener tabClickListener = new TabClickListener(this);

    private final LinearLayout tabContainer;

    /**
     * Package-private so TabClickListener can read the current page and switch it directly.
     */
    ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int tabWidth;
    private int currentItem;
    OnTabReselectedListener tabReselectedListener;
    /**
     * Last posted scroll, kept so it can be cancelled before a new one or on detach, and posted
     * again on attach.
     */
    Runnable scrollRunnable;

    public IconTabPageIndicator(Context context) {
        this(context, null);
    }

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        tabContainer = new LinearLayout(context, null);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

    }

    /**
     * Set a listener that will be invoked when the current tab is reselected.
     */
    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        final int childCount = tabContainer.getChildCount();
        // Equal split only with more than one tab and a bounded width, e.g. EXACTLY 1080 px over 5
        // tabs gives 216 px each; a single tab or an UNSPECIFIED width yields -1, which
        // IconTabView treats as no override.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            tabWidth = MeasureSpec.getSize(widthMeasureSpec) / childCount;
        } else {
            tabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        // tabWidth is assigned before this call so the children measured inside it already see the
        // new value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // Only in EXACTLY mode and only when the measured width changed, so ordinary re-measures
        // do not trigger selection and scrolling again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Reselect the current tab after the width changed.
            setCurrentItem(currentItem);
        }
    }

    private void scrollToTab(int position) {
        final View tabView = tabContainer.getChildAt(position);
        // Cancelling the pending scroll first means only the latest requested tab is scrolled to
        // when selections arrive quickly.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollRunnable(this, tabView);

        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            // Posts again a scroll that detaching removed, so a selection made while detached
            // still takes effect.
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    private void addTab(int index, CharSequence text, int iconResId) {
        final IconTabView tabView = new IconTabView(getContext());
        tabView.index = index;
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        if (iconResId > 0) {
            tabView.setIconResource(iconResId);
        }

        // Zero width with weight 1 gives every tab an equal share of the container's width.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Tabs are updated before the outside listener hears of the page, so it sees the indicator
        // already in sync.
        setCurrentItem(arg0);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the pager that is already bound does nothing and does not rebuild tabs.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            PagerAdapter adapter = view.getAdapter();
            // An adapter is required at bind time because the tabs are built from it right away.
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            viewPager = view;
            // The indicator takes the pager's listener slot; other code should register through
            // setOnPageChangeListener to keep receiving page events.
            view.setOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // Needs a bound pager; tabs are rebuilt from scratch each call, so any tab state not
        // coming from the adapter is lost.
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        IconPagerAdapter iconAdapter = null;
        // With a plain PagerAdapter every tab gets id 0 and addTab skips the icon.
        if (adapter instanceof IconPagerAdapter) {
            iconAdapter = (IconPagerAdapter) adapter;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = 0;
            if (iconAdapter != null) {
                iconResId = iconAdapter.getIconResId(i);
            }
            addTab(i, title, iconResId);
        }
        if (currentItem > count) {
            currentItem = count - 1;
        }
        // Applies the remembered selection to the new tab views, which start unselected.
        setCurrentItem(currentItem);
        requestLayout();
    }

    @Override
    public void setViewPagerAndSelect(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }


    @Override
    public void setCurrentItem(int item) {
        // Selection needs the pager, so setViewPager must run first.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }

        currentItem = item;
        // false jumps without the slide animation; the pager may report the change back through
        // onPageSelected, which calls this again with the same item.
        viewPager.setCurrentItem(item, false);

        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            // Exactly one tab is marked selected when item is in range; an out-of-range item
            // leaves every tab unselected and posts no scroll.
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(item);
            }
        }

    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }
}

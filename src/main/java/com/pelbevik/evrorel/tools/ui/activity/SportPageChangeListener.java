/*
 * ViewPager listener that records the selected page in SportActivity.currentPage and ignores the
 * scroll callbacks.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps SportActivity.currentPage on the page shown, which the item views step from.
 */
class SportPageChangeListener implements ViewPager.OnPageChangeListener {
    final SportActivity activity;

    SportPageChangeListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPage is static, so one value is shared by every SportActivity instance.
        SportActivity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

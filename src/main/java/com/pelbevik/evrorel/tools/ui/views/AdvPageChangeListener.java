package com.pelbevik.evrorel.tools.ui.views;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the banner's dot indicator to the ad on the selected page.
 */
class AdvPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AdvScrollView view;

    AdvPageChangeListener(AdvScrollView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        int count = view.adapter.getRealCount();
        if (count > 0) {
            // Looping pages fold back onto the ads, e.g. page 40 with 3 ads shows dot 1.
            view.indexView.setPageInfo(count, position % count);
        }
    }
}

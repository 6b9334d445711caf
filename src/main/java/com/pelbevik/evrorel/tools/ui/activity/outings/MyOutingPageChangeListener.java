package com.pelbevik.evrorel.tools.ui.activity.outings;

import androidx.viewpager.widget.ViewPager;

/**
 * Reloads the list of the page the user switches to.
 */
class MyOutingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyOutingActivity activity;

    MyOutingPageChangeListener(MyOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.initialTab = position;
        activity.refreshCurrentList();
    }
}

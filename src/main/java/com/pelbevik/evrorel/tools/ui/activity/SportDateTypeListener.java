package com.pelbevik.evrorel.tools.ui.activity;

import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;

/**
 * Switches SportActivity between day, week and month pages. The tab index is the date type.
 */
class SportDateTypeListener implements ItemSelectView.OnTabSelectListener {
    final SportActivity activity;

    SportDateTypeListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int tab) {
        activity.dateType = tab;
        activity.reloadPages();
    }
}

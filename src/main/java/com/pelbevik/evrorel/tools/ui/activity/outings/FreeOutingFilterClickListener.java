/*
 * Forwards a tapped filter tab's position to the free-outing screen's search view, which toggles
 * that tab.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.ui.views.FreeSearchView;

class FreeOutingFilterClickListener implements FreeSearchView.OnFilterTabListener {
    final FreeOutingActivity activity;

    FreeOutingFilterClickListener(FreeOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterTabSelected(int position) {
        activity.searchView.toggleTab(position);
    }
}

package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.ui.views.BusiSearchView;

class BusinessFilterClickListener implements BusiSearchView.FilterListener {
    final BusinessOutingActivity activity;

    BusinessFilterClickListener(BusinessOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterSelected(int position) {
        // Tapping the open tab again closes the panel (showFilter toggles).
        activity.searchView.showFilter(position);
    }
}

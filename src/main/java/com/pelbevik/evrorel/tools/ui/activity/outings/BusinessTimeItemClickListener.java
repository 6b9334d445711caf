package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterTwoEntity;
import com.pelbevik.evrorel.tools.ui.views.BusiSearchView;

class BusinessTimeItemClickListener implements BusiSearchView.TimeListener {
    final BusinessOutingActivity activity;

    BusinessTimeItemClickListener(BusinessOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(FilterTwoEntity group, FilterEntity entity) {
        // The new filter is put into the condition, then the list reloads with the typed keyword.
        activity.applyTimeFilter(group, entity);
        activity.search(activity.searchEditText.getText().toString().trim());
    }
}

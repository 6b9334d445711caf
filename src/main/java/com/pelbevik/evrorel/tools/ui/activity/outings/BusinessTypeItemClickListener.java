package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterTwoEntity;
import com.pelbevik.evrorel.tools.ui.views.BusiSearchView;

class BusinessTypeItemClickListener implements BusiSearchView.TypeListener {
    final BusinessOutingActivity activity;

    BusinessTypeItemClickListener(BusinessOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(FilterTwoEntity group, FilterEntity entity) {
        // The new filter is put into the condition, then the list reloads with the typed keyword.
        activity.applyBigTypeFilter(group, entity);
        activity.search(activity.searchEditText.getText().toString().trim());
    }
}

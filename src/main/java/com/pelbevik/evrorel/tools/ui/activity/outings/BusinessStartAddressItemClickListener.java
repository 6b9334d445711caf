package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterTwoEntity;
import com.pelbevik.evrorel.tools.ui.views.BusiSearchView;

class BusinessStartAddressItemClickListener implements BusiSearchView.StartAddressListener {
    final BusinessOutingActivity activity;

    BusinessStartAddressItemClickListener(BusinessOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartAddressSelected(FilterTwoEntity group, FilterEntity entity) {
        // The new filter is put into the condition, then the list reloads with the typed keyword.
        activity.applyStartAddressFilter(group, entity);
        activity.search(activity.searchEditText.getText().toString().trim());
    }
}

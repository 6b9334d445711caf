package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.business.models.outing.FilterEntity;
import com.pelbevik.evrorel.tools.business.models.outing.FilterTwoEntity;
import com.pelbevik.evrorel.tools.ui.views.BusiSearchView;

class BusinessEndAddressItemClickListener implements BusiSearchView.EndAddressListener {
    final BusinessOutingActivity activity;

    BusinessEndAddressItemClickListener(BusinessOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndAddressSelected(FilterTwoEntity group, FilterEntity entity) {
        // The new filter is put into the condition, then the list reloads with the typed keyword.
        activity.applyEndAddressFilter(group, entity);
        activity.search(activity.searchEditText.getText().toString().trim());
    }
}

package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.evrorel.tools.ui.views.FreeSearchView;

class FreeOutingFilterResultListener implements FreeSearchView.OnResultListener {
    final FreeOutingActivity activity;

    FreeOutingFilterResultListener(FreeOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConditionChanged(SelectOutingCondition condition) {
        // The filter view owns the condition; the typed keyword is carried over before the list
        // reloads with it.
        condition.keyword = activity.condition.keyword;
        activity.condition = condition;
        activity.searchListView.refresh();
    }
}

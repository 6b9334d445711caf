package com.pelbevik.evrorel.tools.ui.views;

import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.evrorel.tools.list.datasource.OutingListDataSource;

/**
 * Gives the outing list the condition chosen in the select view's condition bar.
 */
class OutingListCallback implements OutingListDataSource.Callback {
    private final OutingSearchSelectView view;

    OutingListCallback(OutingSearchSelectView view) {
        this.view = view;
    }

    @Override
    public SelectOutingCondition getCondition() {
        return view.queryCondition.condition;
    }
}

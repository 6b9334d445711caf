/*
 * Runnable that passes a ready item list to a SearchResultAdapter through setItems when it runs,
 * so the list can be built at one time and applied to the adapter at another.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import java.util.List;

class SearchResultUiUpdater implements Runnable {
    final SearchNearestContactsActivity.SearchResultAdapter adapter;
    final List<Object> items;

    SearchResultUiUpdater(SearchNearestContactsActivity.SearchResultAdapter adapter, List<Object> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        adapter.setItems(items);
    }
}

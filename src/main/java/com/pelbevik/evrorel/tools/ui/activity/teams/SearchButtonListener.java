package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchNearestContactsActivity activity;

    SearchButtonListener(SearchNearestContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title-bar button searches just like the keyboard's search key.
        activity.searchBar.hideSoftInput();
        activity.refreshJoinedMembers();
    }
}

package com.pelbevik.evrorel.tools.ui.activity.teams;

import com.pelbevik.evrorel.tools.ui.widget.SearchTitleBar;

class SearchTextChangeListener implements SearchTitleBar.TitleBarListener {
    final SearchNearestContactsActivity activity;

    SearchTextChangeListener(SearchNearestContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoBackImgBtnClicked() {
        activity.finish();
    }

    @Override
    public void onSearchBtnClicked(String content) {
        // The keyword is read back from the search bar by getKeyword when the search runs.
        activity.searchBar.hideSoftInput();
        activity.refreshJoinedMembers();
    }
}

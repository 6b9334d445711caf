package com.pelbevik.evrorel.tools.ui.activity.outings;

import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

class FreeOutingSearchListener implements SearchEditView.SearchCallback {
    final FreeOutingActivity activity;

    FreeOutingSearchListener(FreeOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String text, boolean realtime) {
        // Only a submitted search reloads the list, not each keystroke.
        if (!realtime) {
            activity.search(text);
        }
    }
}

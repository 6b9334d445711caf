/*
 * Tap handler that passes every publish-button click to FreeOutingSearchListView.openPublishPage,
 * ignoring which view was clicked.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

/**
 * 发起活动按钮
 */
class FreeOutingPublishClickListener implements View.OnClickListener {
    private final FreeOutingSearchListView view;

    FreeOutingPublishClickListener(FreeOutingSearchListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.openPublishPage();
    }
}

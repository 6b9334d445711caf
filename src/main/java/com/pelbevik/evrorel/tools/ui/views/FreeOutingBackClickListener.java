/*
 * Back-to-top tap handler for FreeOutingSearchListView: it scrolls the inner list to position 0,
 * hides the back button, and shows the publish button only when showPublish is set.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

/**
 * 回到顶部：列表滚回第一项，按钮换回发起活动（若可发起）
 */
class FreeOutingBackClickListener implements View.OnClickListener {
    private final FreeOutingSearchListView view;

    FreeOutingBackClickListener(FreeOutingSearchListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.recyclerView.recyclerView.scrollToPosition(0);
        view.backButton.setVisibility(View.GONE);
        if (view.showPublish) {
            view.publishButton.setVisibility(View.VISIBLE);
        }
    }
}

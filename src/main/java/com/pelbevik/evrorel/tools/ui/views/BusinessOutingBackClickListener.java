/*
 * Jumps the inner list of BusinessOutingSearchListView straight to the first item without
 * animation and hides the back-to-top button, which stays hidden until
 * BusinessOutingScrollListener sees a downward scroll.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

/**
 * 回到顶部：列表滚回第一项并隐藏按钮
 */
class BusinessOutingBackClickListener implements View.OnClickListener {
    private final BusinessOutingSearchListView view;

    BusinessOutingBackClickListener(BusinessOutingSearchListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.recyclerView.recyclerView.scrollToPosition(0);
        view.backButton.setVisibility(View.GONE);
    }
}

/*
 * Pauses image loading while an AbsListView is flinging, and resumes it when the list is idle or
 * under touch scrolling.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.widget.AbsListView;

/**
 * 列表滚动时暂停图片加载
 */
public class PauseImageLoaderScrollListener implements AbsListView.OnScrollListener {

    private final Context context;

    public PauseImageLoaderScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Anything else is SCROLL_STATE_FLING; onScroll is left empty because only state changes
        // matter here.
        if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            //停止滑动，继续加载数据
            ImageLoadUtil.resumeRequest(context);
        } else {
            //滑动过程，暂停请求
            ImageLoadUtil.pauseRequest(context);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        
    }
}

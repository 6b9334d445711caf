/*
 * Pauses image loading while a RecyclerView is flinging, and resumes it whenever the list is idle
 * or being dragged by a finger.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时暂停图片加载
 */
public class PauseImageLoaderRecycleViewScrollListener extends RecyclerView.OnScrollListener {

    private final Context context;

    public PauseImageLoaderRecycleViewScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The only other scroll state is SETTLING, the coasting after a fling, so requests pause
        // just then.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            //停止滑动，继续加载数据
            ImageLoadUtil.resumeRequest(context);
        } else {
            //滑动过程，暂停请求
            ImageLoadUtil.pauseRequest(context);
        }
    }
}

/*
 * Click handler bound to one post. Each click is first recorded through Statistics.trackView, and
 * then the video list is launched with the post's data, using the owning SelectDynamicView's
 * context rather than the clicked view's.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity;

/**
 * 点击动态：打开它的视频播放列表
 */
class SelectDynamicClickListener implements View.OnClickListener {
    private final SelectDynamicView view;
    private final DynamicBaseInfo data;

    SelectDynamicClickListener(SelectDynamicView view, DynamicBaseInfo data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Statistics.trackView(v);
        VideoListActivity.launchWithBaseInfo(view.getContext(), data);
    }
}

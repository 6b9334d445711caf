/*
 * Applies the result of the background photo search to the selection activity. It re-enables the
 * time-zone button, switches between the empty view and the grid, and either refreshes the
 * existing adapter or creates and attaches one on the first result. The activity is held weakly,
 * so a pending search does not keep it alive.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.view.View;

import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 照片查找完成：有照片时显示网格，没有时显示空提示；之后可再切换时区
 */
class ImageLoadCallback implements AsyncTaskHelper.TaskCallBack<List<ImageBean>> {
    private final WeakReference<SelectImagesByTackTimeActivity> activityRef;

    ImageLoadCallback(SelectImagesByTackTimeActivity activity) {
        this.activityRef = new WeakReference<SelectImagesByTackTimeActivity>(activity);
    }

    @Override
    public void onSuccess(List<ImageBean> result) {
        SelectImagesByTackTimeActivity activity = activityRef.get();
        // Skips the update when the activity has been collected or is finishing, because its views
        // are no longer shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.changeGmtButton.setEnabled(true);
        // A null result counts as empty; setData turns it into an empty list.
        boolean empty = result == null || result.isEmpty();
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.gridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (activity.adapter != null) {
            activity.adapter.setData(result);
        } else {
            activity.adapter = new ImageGridAdapter(activity, activity.gridView, result);
            activity.gridView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onError(Exception e) {
        SelectImagesByTackTimeActivity activity = activityRef.get();
        // On failure only the button is re-enabled; the grid and the empty view keep their
        // previous state.
        if (activity != null) {
            activity.changeGmtButton.setEnabled(true);
        }
    }
}

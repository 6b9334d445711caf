package com.pelbevik.evrorel.tools.ui.views;

import com.pelbevik.evrorel.tools.stepcounter.model.StepInfo;

import bolts.Continuation;
import bolts.Task;

/**
 * Shows the loaded step totals in SportFragmentItemView, on the UI thread, and runs a request that
 * came in while loading.
 */
class StepInfoLoadedCallback implements Continuation<StepInfo, Object> {
    final SportFragmentItemView itemView;

    StepInfoLoadedCallback(SportFragmentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public Object then(Task<StepInfo> task) throws Exception {
        if (task.getResult() != null) {
            itemView.stepInfo = task.getResult();
        }
        itemView.loading.set(false);
        itemView.refreshStats();
        if (itemView.pendingRefresh.getAndSet(false)) {
            itemView.requestRecords();
        }
        return null;
    }
}

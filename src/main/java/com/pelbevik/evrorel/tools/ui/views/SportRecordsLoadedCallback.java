package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

import com.pelbevik.evrorel.tools.business.models.SportRecord;

import java.util.List;

import bolts.Continuation;
import bolts.Task;

/**
 * Puts the loaded records into the list of SportFragmentItemView, on the UI thread. Without records
 * the no-record hint shows.
 */
class SportRecordsLoadedCallback implements Continuation<List<SportRecord>, Object> {
    final SportFragmentItemView itemView;

    SportRecordsLoadedCallback(SportFragmentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public Object then(Task<List<SportRecord>> task) throws Exception {
        itemView.records.clear();
        if (task.getResult() != null) {
            itemView.records.addAll(task.getResult());
        }
        itemView.noRecordView.setVisibility(itemView.records.isEmpty() ? View.VISIBLE : View.GONE);
        itemView.adapter.notifyDataSetChanged();
        return null;
    }
}

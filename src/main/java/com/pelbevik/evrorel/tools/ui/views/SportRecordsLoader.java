package com.pelbevik.evrorel.tools.ui.views;

import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads, on a background thread, the finished sport records of the period SportFragmentItemView
 * shows.
 */
class SportRecordsLoader implements Callable<List<SportRecord>> {
    final SportFragmentItemView itemView;

    SportRecordsLoader(SportFragmentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public List<SportRecord> call() throws Exception {
        return SportRecordDB.getInstace().getFinishedRecordByYear(itemView.beginTime, itemView.endTime);
    }
}

package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportInputDataDetailActivity;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity;

/**
 * Opens the detail of a record row of SportFragmentItemView: the track detail for a recorded
 * sport, the entered data for a hand-entered or step record.
 */
class SportRecordClickListener implements View.OnClickListener {
    final SportFragmentItemView.SportRecordAdapter.SportRecordViewHolder holder;
    final SportRecord info;

    SportRecordClickListener(SportFragmentItemView.SportRecordAdapter.SportRecordViewHolder holder, SportRecord info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.isNormalTrackSource()) {
            SportRecordDetailActivity.startWithRecord(v.getContext(), info);
        } else if (info.source == SportRecord.SourceManual || info.source == SportRecord.SourceStep) {
            SportInputDataDetailActivity.start(v.getContext(), info.id, info.source);
        }
    }
}

/*
 * The chosen record type arrives as Object and is cast to TrackType before recording starts, so
 * the choice view must supply TrackType values.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import com.pelbevik.evrorel.tools.business.models.TrackType;

/**
 * 开始记录前选择轨迹类型：选中后按该类型开始记录
 */
class TrackStartDialogListener implements RecordTypeChoiceView.OnRecordTypeChangeListener {
    private final TrackCtrlView ctrlView;

    TrackStartDialogListener(TrackCtrlView ctrlView) {
        this.ctrlView = ctrlView;
    }

    @Override
    public void onRecordTypeChanged(Object recordType) {
        ctrlView.startTrackWithType((TrackType) recordType);
    }
}

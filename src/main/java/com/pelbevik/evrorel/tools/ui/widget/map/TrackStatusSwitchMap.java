/*
 * Maps each TrackStatus ordinal to a switch branch number: RECODING gives 1, PAUSE gives 2, and
 * every other status keeps the array default of 0.
 */
package com.pelbevik.evrorel.tools.ui.widget.map;

import com.pelbevik.evrorel.tools.business.models.TrackStatus;

/**
 * TrackStatus 的 switch 分支索引表
 */
public final class TrackStatusSwitchMap {
    public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackStatus = new int[TrackStatus.values().length];

    static {
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackStatus[TrackStatus.RECODING.ordinal()] = 1;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackStatus[TrackStatus.PAUSE.ordinal()] = 2;
    }
}

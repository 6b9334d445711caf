/*
 * Sorts sport records by startTime with the newest first.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import com.pelbevik.evrorel.tools.business.models.SportRecord;

import java.util.Comparator;

/**
 * Orders SportListActivity's records by start time, newest first.
 */
class RecordTimeComparator implements Comparator<SportRecord> {
    final SportListActivity activity;

    RecordTimeComparator(SportListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(SportRecord lhs, SportRecord rhs) {
        // Swapping the arguments gives descending order, e.g. 2000 comes before 1000; Long.compare
        // avoids the overflow that subtracting large times could cause.
        return Long.compare(rhs.startTime, lhs.startTime);
    }
}

/*
 * Integer codes for a point's recording state, matched by record-status checks.
 */
package com.evrorel.common;

public @interface TrackPointRecordStatus {
    int RECORDING = 0;
    int NEWTRACK = 1;
    int PAUSED = 2;
    int RESUMED = 3;
}

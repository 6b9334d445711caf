/*
 * Integer codes that mark a point as part of a recording or as the start of a new track.
 */
package com.pelbevik.evrorel.tools.model;

public @interface TrackPointRecordStatus {

    int RECORDING = 0;//记录过程中
    int NEWTRACK = 1;//新轨迹
}

/*
 * Exposes a track point's position, time, record status and speed; only altitude is writable.
 */
package com.evrorel.common;

public interface ITrackPoint {
    void setAltitude(Double altitude);

    Double getLongitude();

    Double getLatitude();

    Double getAltitude();

    Long getTime();

    Integer getRecordStatus();

    Float getSpeed();
}
